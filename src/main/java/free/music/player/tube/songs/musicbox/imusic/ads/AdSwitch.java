/*
 * Reports ads as enabled exactly when the download preference is on, by delegating to PrefsHelper.
 */
package free.music.player.tube.songs.musicbox.imusic.ads;

import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;

public class AdSwitch {
    public static boolean isEnabled() {
        return PrefsHelper.isDownloadEnabled();
    }
}
