/*
 * Builds the app key by putting "free" in front of the suffix from MusicPlusSuffix.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import free.music.player.tube.songs.musicbox.imusic.data.MusicPlusSuffix;

public class AppKeyProvider {

    public static String getAppKey() {
        return "free" + MusicPlusSuffix.getSuffix();
    }
}
