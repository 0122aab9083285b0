/*
 * Loads the current theme wallpaper through Glide and keeps a set of views whose backgrounds are
 * tinted or cleared together. loadWallpaper reads the saved theme URL and hands it to
 * loadWallpaperFromUrl. That method swaps an empty source for the bundled wallpaper, rounds the
 * corners and reports the drawable through WallpaperCallback. A shared instance comes from
 * getInstance, though the constructor is public as well.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.theme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.util.transform.CornerTransform;
import free.music.player.tube.songs.musicbox.imusic.util.BitmapUtils;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.HashSet;
import java.util.Set;

public class WallpaperLoader {
    private static final String TAG = "a";

    private static WallpaperLoader instance;

    /**
     * Holds strong references to every registered view until unregister is called; as a HashSet it
     * ignores a second registration of the same view.
     */
    private Set<View> pendingViews = new HashSet<>();

    /**
     * Creation is guarded by the class lock, so concurrent first calls produce only one instance.
     */
    public static WallpaperLoader getInstance() {
        synchronized (WallpaperLoader.class) {
            if (instance == null) {
                instance = new WallpaperLoader();
            }
        }
        return instance;
    }

    public WallpaperLoader() {
    }

    public void loadWallpaper(final Context context, final WallpaperCallback callback, final int defaultRadiusDp) {
        // With no saved theme, the empty default reaches resolveSource and becomes the bundled
        // wallpaper resource.
        loadWallpaperFromUrl(context, callback, PreferenceUtils.getString("CURRENT_THEME_URL", ""), defaultRadiusDp);
    }


    public void loadWallpaperFromUrl(final Context context, final WallpaperCallback callback, Object resource, final int defaultRadiusDp) {
        resource = resolveSource(resource);
        // Uses the application context so the request is not tied to an activity lifecycle.
        // submit() starts it without a view target, so the drawable arrives only through the
        // listener.
        GlideHelper.with(context.getApplicationContext()).load(resource)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                        .skipMemoryCache(false)
                        .transform(new CornerTransform(defaultRadiusDp)))
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoaded(AppContextHolder.getAppContext().getResources().getDrawable(R.mipmap.img_wallpaper_lite));
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // A drawable whose bitmap is already recycled is not passed on, and in
                        // that case the callback is not called at all.
                        if (callback != null && !BitmapUtils.isDrawableRecycled(resource)) {
                            callback.onLoaded(resource);
                        }
                        return false;
                    }
                }).submit();
    }

    public Object resolveSource(Object src) {
        // Only null or the empty String count as missing. A resource id or a non-empty URL is
        // returned unchanged, while "" becomes R.mipmap.img_wallpaper_lite.
        return src == null || src.equals("") ? R.mipmap.img_wallpaper_lite : src;
    }

    public void register(View view) {
        if (view != null) {
            pendingViews.add(view);
        }
    }

    public void unregister(View view) {
        if (view != null) {
            pendingViews.remove(view);
        }
    }

    public void tintViews(int color) {
        if(pendingViews != null && pendingViews.size() > 0) {
            // Registering or unregistering a view from inside this loop would modify the set
            // during iteration and throw ConcurrentModificationException.
            for(View view : pendingViews) {
                view.setBackgroundColor(color);
            }
        }
    }

    public void clearViewBackgrounds() {
        if(pendingViews != null && pendingViews.size() > 0) {
            for(View view : pendingViews) {
                // Setting null removes the background entirely instead of restoring whatever
                // background the view had before tinting.
                view.setBackground(null);
            }
        }
    }

    public interface WallpaperCallback {
        void onLoaded(Drawable drawable);
    }
}
