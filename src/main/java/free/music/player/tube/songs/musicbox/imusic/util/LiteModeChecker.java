/*
 * Reads the first-start flag through PreferenceUtils, which must be initialised first; a key that
 * was never written counts as lite mode.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;

/**
 * Lite mode is the first start: the splash shows the first-start page (privacy link and Start
 * button) until Start stores "PREFS_KEY_FIRST_START" = false.
 */
public class LiteModeChecker {

    public static boolean isLiteMode(Context context) {
        return PreferenceUtils.getBoolean("PREFS_KEY_FIRST_START", true);
    }
}
