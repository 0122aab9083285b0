package free.music.player.tube.songs.musicbox.imusic.ui.theme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.c.b.p;
import com.bumptech.glide.c.b_2;
import com.bumptech.glide.c.d.c.c_2;
import com.bumptech.glide.f.a.h;
import com.bumptech.glide.f.f_2;
import com.bumptech.glide.f.g_2;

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

    private Set<View> pendingViews = new HashSet<>();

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
        loadWallpaperFromUrl(context, callback, PreferenceUtils.getString("CURRENT_THEME_URL", ""), defaultRadiusDp);
    }


    public void loadWallpaperFromUrl(final Context context, final WallpaperCallback callback, Object resource, final int defaultRadiusDp) {
        resource = resolveSource(resource);
        GlideHelper.with(context.getApplicationContext()).b(resource)
                .b(new g_2().b(b_2.PREFER_ARGB_8888)
                        .b(false)
                        .a(new CornerTransform(defaultRadiusDp)))
                .b(new c_2().c())
                .b(new f_2<Drawable>() {
                    @Override
                    public boolean a(p e, Object model, h<Drawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoaded(AppContextHolder.getAppContext().getResources().getDrawable(R.mipmap.img_wallpaper_lite));
                        }
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, h<Drawable> target, com.bumptech.glide.c.a_2 dataSource, boolean isFirstResource) {
                        if (callback != null && !BitmapUtils.isDrawableRecycled(resource)) {
                            callback.onLoaded(resource);
                        }
                        return false;
                    }
                }).c();
    }

    public Object resolveSource(Object src) {
        return src == null || src.equals("") ? R.mipmap.img_wallpaper_lite : src;
    }

    public void addView(View view) {
        if (view != null) {
            pendingViews.add(view);
        }
    }

    public void removeView(View view) {
        if (view != null) {
            pendingViews.remove(view);
        }
    }

    public void tintViews(int color) {
        if(pendingViews != null && pendingViews.size() > 0) {
            for(View view : pendingViews) {
                view.setBackgroundColor(color);
            }
        }
    }

    public void clearViewBackgrounds() {
        if(pendingViews != null && pendingViews.size() > 0) {
            for(View view : pendingViews) {
                view.setBackground(null);
            }
        }
    }

    public interface WallpaperCallback {
        void onLoaded(Drawable drawable);
    }
}
