package free.music.player.tube.songs.musicbox.imusic.ui.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import rx.Single;

/**
 * Holds a bitmap and optional save settings for a CropImageView. saveTo pushes the settings into
 * the view, then starts an asynchronous save to the Uri and returns it as an Rx Single.
 */
public class CropSaveBuilder {
    private CropImageView cropView;
    private Bitmap bitmap;
    private Bitmap.CompressFormat format;
    private int quality = -1;

    public CropSaveBuilder(CropImageView cropView, Bitmap bitmap) {
        this.cropView = cropView;
        this.bitmap = bitmap;
    }

    public CropSaveBuilder setFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    /**
     * A null format, or a negative quality such as the default -1, leaves the view's current
     * setting unchanged.
     */
    private void applySettings() {
        if ( format != null )
            cropView.setCompressFormat(format);

        if ( quality >= 0 )
            cropView.setCompressQuality(quality);
    }

    public Single<Uri> saveTo(Uri uri) {
        applySettings();
        return cropView.saveAsync(bitmap, uri);
    }

}
