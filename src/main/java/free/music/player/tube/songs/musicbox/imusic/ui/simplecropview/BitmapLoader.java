package free.music.player.tube.songs.musicbox.imusic.ui.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import rx.Single;

/**
 * Collects crop settings for a CropImageView. load pushes them into the view, then starts an
 * asynchronous crop of the source Uri and returns the bitmap as an Rx Single.
 */
public class BitmapLoader {
    private CropImageView cropView;
    private Uri sourceUri;
    private int outputWidth;
    private int outputHeight;
    private int cropX;
    private int cropY;

    public BitmapLoader(CropImageView cropView,
                        Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    /**
     * An output size of zero or less leaves the view's own size in place, while the crop position
     * is always passed, (0, 0) unless it was changed.
     */
    private void applySettings() {
        if ( outputWidth > 0 )
            cropView.setOutputWidth(outputWidth);

        if ( outputHeight > 0 )
            cropView.setOutputHeight(outputHeight);

        cropView.setCropPosition(cropX, cropY);
    }

    public Single<Bitmap> load() {
        // Settings are applied first so that cropAsync reads them.
        applySettings();
        return cropView.cropAsync(sourceUri);
    }
}
