/*
 * Static writers for lock-screen state in PreferenceUtils: one boolean switch, plus one tap
 * counter per control type.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.locker.prefs;

import android.content.Context;

import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/**
 * Lock-screen preferences, kept in the app's default preferences.
 */
public class LockPreferences {

    /**
     * The lock-screen switch of the settings screen (read through PrefsHelper.isFeatureDisabled).
     */
    public static void setEnabled(Context context, boolean enabled) {
        PreferenceUtils.putBoolean("settings_safe_lock_key", enabled);
    }

    /**
     * Counts the taps on one lock-screen control (2 is the camera button).
     */
    public static void recordClick(Context context, int type) {
        // One key per type, so type 2 uses "LOCKER_CLICK_COUNT_2".
        String key = "LOCKER_CLICK_COUNT_" + type;
        // A missing key reads as 0, so the first tap stores 1 and each later tap adds one.
        PreferenceUtils.putInt(key, PreferenceUtils.getInt(key, 0) + 1);
    }
}
