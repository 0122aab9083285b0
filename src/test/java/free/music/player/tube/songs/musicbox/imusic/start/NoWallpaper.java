package free.music.player.tube.songs.musicbox.imusic.start;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that android-all 35 lacks; this one
 * leaves the real manager, whose failure the lock screen catches. Registered in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class NoWallpaper {
}
