package free.music.player.tube.songs.musicbox.imusic.ui.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

/**
 * Collects load options for a source Uri and starts the async load on the view.
 */
public class UriCropBuilder {
    private CropImageView cropView;
    private Uri sourceUri;
    private RectF frame;
    private float initialScale;
    private boolean useExif;

    public UriCropBuilder(CropImageView cropView, Uri sourceUri) {
        this.cropView = cropView;
        this.sourceUri = sourceUri;
    }

    /**
     * Sets the initial crop frame; when it stays null the initial frame scale is applied on load.
     * @param frame - initial crop frame
     * @return UriCropBuilder
     */
    public UriCropBuilder setFrame(RectF frame) {
        this.frame = frame;
        return this;
    }

    /**
     * Sets whether EXIF data is used when loading the source image.
     * @param useExif true to use EXIF
     * @return UriCropBuilder
     */
    public UriCropBuilder setUseExif(boolean useExif) {
        this.useExif = useExif;
        return this;
    }

    public rx.Completable load() {
        if ( frame == null ) cropView.setInitialFrameScale(initialScale);
        // useExif is false unless setUseExif(true) was called.
        return  cropView.loadAsync(sourceUri, useExif, frame);
    }
}
