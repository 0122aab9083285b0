/*
 * Rounds a bitmap's corners for Glide through TransformationUtils.roundedCorners, converting the
 * dp radius with the system display density. The cache key and equality depend on radiusDp alone.
 */
package free.music.player.tube.songs.musicbox.imusic.util.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation rounding the image's corners by a radius given in dp (0 leaves them square).
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "free.music.player.tube.songs.musicbox.imusic.util.transform.CornerTransform";

    private final int radiusDp;

    public CornerTransform(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // System resources need no Context; for example, 8 dp at density 2.75 rounds to 22 px.
        int radiusPx = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
        if (radiusPx <= 0) {
            // Returning the input unchanged avoids allocating a new bitmap when the radius rounds
            // to zero or is negative.
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radiusDp).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        // Equal radii give equal hashes, matching equals, so Glide's memory cache shares results
        // between instances with the same radius.
        return ID.hashCode() + radiusDp;
    }
}
