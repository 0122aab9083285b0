package free.music.player.tube.songs.musicbox.imusic.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    /**
     * Only BitmapDrawable can be checked. Every other drawable type reports false.
     */
    public static boolean isDrawableRecycled(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap().isRecycled();
        }
        return false;
    }

    /**
     * Gets whether or not the specified {@link Bitmap} is recycled
     *
     * @param bitmap The {@link Bitmap} to check if it is recycled
     * @return {@code true} if the {@link Bitmap} is recycled
     */
    public static boolean isBitmapRecycled(final Bitmap bitmap) {
        return bitmap.isRecycled();
    }

}
