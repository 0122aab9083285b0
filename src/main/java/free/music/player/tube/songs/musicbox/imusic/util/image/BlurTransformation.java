/*
 * Blurs and optionally darkens an image for Glide. transform shrinks the source into a pooled
 * bitmap, blurs its pixels in place with alternating horizontal and vertical boxBlur passes, then
 * paints translucent black over the result. equals, hashCode and updateDiskCacheKey all depend on
 * radius, sampling and dim, so each setting is cached separately.
 */
package free.music.player.tube.songs.musicbox.imusic.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for blurred cover backgrounds: the image is scaled down by sampling, blurred
 * with the given radius (three box-blur passes, close to a Gaussian) and, with a dim value, covered
 * with black of that opacity (0.3 darkens by 30 %).
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "free.music.player.tube.songs.musicbox.imusic.util.image.BlurTransformation";

    private final int radius;
    private final int sampling;
    private final float dim;

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, radius, sampling, 0f);
    }

    public BlurTransformation(Context context, int radius, int sampling, float dim) {
        this.radius = radius;
        // Clamping to 1 keeps the divisions in transform from dividing by zero; a sampling of 0 or
        // less means no downscaling.
        this.sampling = Math.max(1, sampling);
        this.dim = dim;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 600×400 source with sampling 4 gives a 150×100 bitmap; even a tiny source
        // yields at least 1×1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each of the three passes uses a third of the radius, so radius 25 gives r = 8, a
        // 17-pixel window; any radius under 6 gives r = 1.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (dim > 0f) {
            canvas = new Canvas(bitmap);
            // dim is scaled to an alpha of 0..255 and drawn over the blur, so 0.3 gives alpha 76;
            // values above 1 are capped to fully black.
            canvas.drawColor(Color.argb((int) (Math.min(1f, dim) * 255), 0, 0, 0));
        }
        return bitmap;
    }

    /**
     * One running-average pass of the given radius along the rows (or the columns), per channel.
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                // The line is copied first because results go straight back into pixels, and later
                // windows must still read the unblurred values.
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // Near the edges the window is cut off and count shrinks, so edge pixels average
                // only the pixels that exist rather than padding with black.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    count++;
                }
                pixels[horizontal ? l * width + i : i * width + l] =
                        ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling && ((BlurTransformation) o).dim == dim;
    }

    @Override
    public int hashCode() {
        return (ID + radius + "/" + sampling + "/" + dim).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "/" + sampling + "/" + dim).getBytes(Charset.forName("UTF-8")));
    }
}
