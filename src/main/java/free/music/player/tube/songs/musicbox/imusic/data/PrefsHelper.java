/*
 * Static gate over the app preferences: each method reads or writes one key through
 * PreferenceUtils (one setting goes through AppSettings) and turns it into a flag or a value for
 * the caller. Version checks compare the built-in VERSION_CODE with numbers the server stored. The
 * rate and quit dialogs are paced by counters and times kept here, together with keys that the
 * dialog code sets. The session is stored as a whole object. Defaults decide what happens before
 * the server or the user has written a key.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import android.content.Context;
import android.text.TextUtils;

import com.free.music.lite.business.settings.AppSettings;

import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.UUID;

/**
 * Flags and settings derived from the stored preferences. The update info from the server is kept
 * under "LATEST_VERSION", "FORCE_VERSION", "MILD_VERSION" (ints) and "PACKAGE_NAME" (store
 * package or link), the YouTube Data API key under "YOUTUBE_API_KEY"; unset values mean "no
 * update" and "no key".
 */
public class PrefsHelper {

    /** The version code of this build, as the rest of the app sends it to the server. */
    private static final int VERSION_CODE = 62;

    /**
     * Shared key names; the other keys below appear as literals inside their methods.
     */
    private static final String KEY_GUID = "GUID";
    private static final String KEY_LATEST_VERSION = "LATEST_VERSION";
    private static final String KEY_FORCE_VERSION = "FORCE_VERSION";
    private static final String KEY_MILD_VERSION = "MILD_VERSION";
    private static final String KEY_PACKAGE_NAME = "PACKAGE_NAME";
    private static final String KEY_YOUTUBE_API_KEY = "YOUTUBE_API_KEY";
    private static final String KEY_SESSION = "SESSION";
    private static final String KEY_FAVORITE_CHANGED = "FAVORITE_CHANGED";
    private static final String KEY_SCORE_PLAY_COUNT = "SCORE_PLAY_COUNT";
    /** Plays after which the rate dialog may be offered. */
    private static final int SCORE_PLAY_COUNT = 5;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long QUIT_RECOMMEND_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * The server's download switch (ShieldManager writes "DOWN_ENABLE"); off until it says so.
     */
    public static boolean isDownloadEnabled() {
        // Default false, so downloads stay off until the server writes the switch.
        return PreferenceUtils.getBoolean("DOWN_ENABLE", false);
    }

    /**
     * Empty until generateGuid has stored one.
     */
    public static String getGuid() {
        return PreferenceUtils.getString(KEY_GUID, "");
    }

    /**
     * Creates a random UUID and stores it under GUID, replacing any earlier one, so calling this
     * again changes the id that getGuid returns.
     */
    public static String generateGuid() {
        String guid = UUID.randomUUID().toString();
        PreferenceUtils.putString(KEY_GUID, guid);
        return guid;
    }

    /**
     * An update is pushed on the user: this version is below the mild or the force version.
     */
    public static boolean isAnyVersionForced() {
        // Example: with mild version 63 stored, 62 < 63 and the update is pushed. With nothing
        // stored, both keys read 0 and nothing is pushed. isVersionGated is checked second, so a
        // force version on its own also counts.
        return VERSION_CODE < PreferenceUtils.getInt(KEY_MILD_VERSION, 0) || isVersionGated();
    }

    /**
     * This version is below the force version and may no longer be used.
     */
    public static boolean isVersionGated() {
        // Example: a stored force version of 63 gates this build (62 < 63). A value of 62 or
        // lower, or no stored value (read as 0), leaves the build usable.
        return VERSION_CODE < PreferenceUtils.getInt(KEY_FORCE_VERSION, 0);
    }

    /**
     * A newer version than this one is published.
     */
    public static boolean isVersionBelowLast(Context context) {
        // Reads 0 when unset, so no newer version is reported until the server stores one.
        return VERSION_CODE < PreferenceUtils.getInt(KEY_LATEST_VERSION, 0);
    }

    /**
     * The package (or link) of the published version; this app's own package when none is stored.
     */
    public static String getCachedPackageName(Context context) {
        return PreferenceUtils.getString(KEY_PACKAGE_NAME, context.getPackageName());
    }

    public static String getYoutubeApiKey() {
        return PreferenceUtils.getString(KEY_YOUTUBE_API_KEY, "");
    }

    /**
     * Called on every played song; counts towards the rate dialog.
     */
    public static void recordPlayScore() {
        // Adds one to the stored count. Example: with four plays stored, the fifth call stores 5,
        // and shouldShowScore may then return true.
        PreferenceUtils.putInt(KEY_SCORE_PLAY_COUNT, PreferenceUtils.getInt(KEY_SCORE_PLAY_COUNT, 0) + 1);
    }

    /**
     * A song was added to the favourites.
     */
    public static void setFavoriteChanged() {
        // Nothing in this class clears this flag, so one favourite keeps the rate condition met
        // until one of the dialog keys blocks it.
        PreferenceUtils.putBoolean(KEY_FAVORITE_CHANGED, true);
    }

    public static boolean isAlreadyScored() {
        return PreferenceUtils.getBoolean("already_score", false);
    }

    /**
     * The rate dialog is offered once ("score_record_count" is set when it is shown), to a user who
     * has not rated yet and who has added a favourite or played some songs.
     */
    public static boolean shouldShowScore() {
        // Either key blocks the dialog for good: "already_score" once the user has rated,
        // "score_record_count" once the dialog was shown.
        if (isAlreadyScored() || PreferenceUtils.getBoolean("score_record_count", false)) {
            return false;
        }
        // Example: with no favourite and 4 plays the result is false; the next recordPlayScore
        // makes the count 5 and the result true.
        return PreferenceUtils.getBoolean(KEY_FAVORITE_CHANGED, false)
                || PreferenceUtils.getInt(KEY_SCORE_PLAY_COUNT, 0) >= SCORE_PLAY_COUNT;
    }

    /**
     * The quit dialog is offered at most once a day ("QUIT_RECOMMEND_TIME" is set when it shows).
     */
    public static boolean shouldShowQuitRecommend() {
        // Reads 0 when the dialog was never shown, so the first check always passes.
        long last = PreferenceUtils.getLong("QUIT_RECOMMEND_TIME", 0L);
        // Example: if the dialog was shown at time T, a check at T + 23 h gives false and one at T
        // + 24 h gives true. A clock set back makes the difference negative, so the result stays
        // false.
        return System.currentTimeMillis() - last >= QUIT_RECOMMEND_INTERVAL;
    }

    /**
     * The server's switch for this version ("VERSION_ENABLE", written by ShieldManager); on until
     * it says otherwise.
     */
    public static boolean isOnlinePlayEnabled() {
        // Default true, unlike DOWN_ENABLE, so online play works before the server answers.
        return PreferenceUtils.getBoolean("VERSION_ENABLE", true);
    }

    public static boolean isWifiDownloadOnly() {
        // Default true, so downloads wait for Wi-Fi until the user turns this off.
        return PreferenceUtils.getBoolean("WIFI_DOWNLOAD_ONLY", true);
    }

    public static boolean isVideoWifiOnly() {
        return PreferenceUtils.getBoolean("VIDEO_WIFI_ONLY", false);
    }

    /**
     * Read from the AppSettings store, where LikeQualityFragment writes it.
     */
    public static boolean isStreamLikeAutoQuality() {
        return AppSettings.getPreferences().getBoolean("STREAM_LIKE_AUTO_QUALITY", false);
    }

    public static boolean isFloatWindowEnabled() {
        return PreferenceUtils.getBoolean("settings_float_window_key", false);
    }

    /**
     * True when the lock screen player is switched on in the settings.
     */
    public static boolean isFeatureDisabled() {
        return PreferenceUtils.getBoolean("settings_safe_lock_key", false);
    }

    public static boolean isHeadsetKeyEnabled() {
        // Default true, unlike the float window and lock keys.
        return PreferenceUtils.getBoolean("settings_headset_key", true);
    }

    /**
     * The session stored by setSession; null when none is stored.
     */
    public static Session getSession() {
        // Reading the raw string first catches both a missing and an empty value before any
        // parsing.
        String json = PreferenceUtils.getString(KEY_SESSION, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parsing goes through getObject with a fresh Session; the string read above serves only
        // for the empty check.
        return PreferenceUtils.getObject(KEY_SESSION, new Session());
    }

    public static void setSession(Session session) {
        // Replaces the whole stored session, so pass an object that holds both fields.
        PreferenceUtils.putObject(KEY_SESSION, session);
    }
}
