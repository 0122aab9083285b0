/*
 * Glide setup that sizes the memory cache to two screens' worth of images and the bitmap pool to
 * three, within the calculator's limits, and sets default request options.
 */
package free.music.player.tube.songs.musicbox.imusic.application;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

public class LiteMusicGlideModule extends com.bumptech.glide.module.AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2f).build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        // A second calculator is built because each one takes its own screen factors; only the
        // pool size is read from this one.
        calculator = new MemorySizeCalculator.Builder(context).setBitmapPoolScreens(3f).build();
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        // Disk caching is left to Glide's automatic per-source choice, and hardware bitmaps are
        // disallowed by default.
        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).disallowHardwareConfig());
    }
}
