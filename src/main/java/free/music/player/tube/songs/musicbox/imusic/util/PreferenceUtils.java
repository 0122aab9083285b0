/*
 * Static wrapper over the default SharedPreferences held in one field, so every accessor throws
 * NullPointerException until init has stored it. Setters write through apply, so readers see a
 * value at once while the disk write happens in the background. Typed getters take a default that
 * also fixes the type read. The JSON helpers share one Gson instance and fall back to a default or
 * null when the key is unset or the text does not parse. The named accessors below are thin pairs
 * over fixed keys.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.music.player.tube.songs.musicbox.imusic.a.LocaleConfig;
import free.music.player.tube.songs.musicbox.imusic.data.Country;
import free.music.player.tube.songs.musicbox.imusic.net.model.SurveyEntry;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the app's default SharedPreferences. init(Context) must run first
 * (LiteMusicApplication.onCreate). Objects are stored as Gson JSON strings.
 */
public class PreferenceUtils {

    /**
     * These key strings are what is stored on disk; renaming one means a value saved under the old
     * name is no longer found.
     */
    private static final String KEY_PLAY_MODE = "play_mode";
    private static final String KEY_PLAYING_LIST_ID = "PLAYING_LIST_ID";
    private static final String KEY_LAST_PLAYED_MUSIC_ID = "LAST_PLAYED_MUSIC_ID";
    private static final String KEY_LAST_PLAY_PROGRESS = "LAST_PLAY_PROGRESS";
    private static final String KEY_FIRST_LAUNCH_TIME = "FIRST_LAUNCH_TIME";
    private static final String KEY_FIRST_LAUNCH_DONE = "FIRST_LAUNCH_DONE";
    private static final String KEY_LOCAL_MUSIC_SYNCED = "LOCAL_MUSIC_SYNCED";
    private static final String KEY_ORGANIC = "IS_ORGANIC";
    private static final String KEY_ANALYTICS_ENABLED = "ANALYTICS_ENABLED";
    private static final String KEY_CONVERSION_DATA = "AF_CONVERSION_DATA";
    private static final String KEY_ONLINE_TYPES = "ONLINE_TYPES";
    private static final String KEY_ONLINE_VIDEOS = "ONLINE_VIDEOS";
    private static final String KEY_TOPICS = "PUSH_TOPICS";
    private static final String KEY_SURVEY_ENTRY = "SURVEY_ENTRY";

    /**
     * Null until init is called.
     */
    private static SharedPreferences preferences;
    /**
     * Shared by all the JSON helpers; a Gson instance can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    public static void init(Context context) {
        // Calling it again replaces the field with the same default preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was stored with another type throws ClassCastException, and this
        // holds for every typed getter.
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** Records the time at which the thing under this key was last updated. */
    public static void update(String key) {
        // Stores milliseconds since the epoch under the key itself, to be read back with getLong.
        putLong(key, System.currentTimeMillis());
    }

    public static float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Reads the value stored under key with the type of defValue (Boolean, Integer, Long, Float or
     * String); defValue when the key is unset.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object value;
        // The branch is chosen by the default's runtime type: get("k", 5) reads an int, and
        // get("k", 5L) reads a long.
        if (defValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defValue);
        } else {
            // Any other default must be a String or null, because it is cast to String; a null
            // default returns the stored string or null.
            value = preferences.getString(key, (String) defValue);
        }
        return (T) value;
    }

    /**
     * Stores value with its own type (Boolean, Integer, Long, Float; anything else as its String).
     */
    public static <T> void put(String key, T value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Mirrors get: a value stored here is read back by get with a default of the same boxed
        // type.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as text: a Double 1.5 is stored as "1.5" and must be read
            // back as a String, and a null value is passed to putString as null.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The object stored as JSON under key, read as the class of defValue; defValue when unset or
     * unreadable.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, T defValue) {
        String json = preferences.getString(key, null);
        // A null default returns at once, because there is no class to parse into.
        if (TextUtils.isEmpty(json) || defValue == null) {
            return defValue;
        }
        try {
            // Only the default's runtime class is known, so type arguments are lost: an ArrayList
            // default comes back with Gson's own map elements. The TypeToken readers below keep
            // the element type.
            T value = (T) GSON.fromJson(json, defValue.getClass());
            // For example, after putObject(key, null) the text is "null", Gson returns null, and
            // the default comes back.
            return value == null ? defValue : value;
        } catch (RuntimeException e) {
            // Malformed JSON or a mismatched shape also yields the default rather than an
            // exception.
            return defValue;
        }
    }

    public static <T> void putObject(String key, T value) {
        // Overwrites whatever was stored under the key, whatever its earlier type.
        putString(key, GSON.toJson(value));
    }

    /**
     * The language entry built from the device locale (it follows the system language).
     */
    public static Country getDefaultLanguage() {
        return LocaleConfig.localeConfig;
    }

    public static int getPlayMode() {
        // 0 until a mode has been stored; each int's meaning belongs to the callers.
        return getInt(KEY_PLAY_MODE, 0);
    }

    public static void setPlayMode(int playMode) {
        putInt(KEY_PLAY_MODE, playMode);
    }

    /**
     * Id of the list the player was last given; null when none.
     */
    public static String getPlayingListId() {
        // The null default is passed through, so an unset key gives null.
        return getString(KEY_PLAYING_LIST_ID, null);
    }

    public static void setPlayingListId(String playingListId) {
        putString(KEY_PLAYING_LIST_ID, playingListId);
    }

    /**
     * -1 when no music was played yet.
     */
    public static long getLastPlayedMusicId() {
        return getLong(KEY_LAST_PLAYED_MUSIC_ID, -1L);
    }

    public static void setLastPlayedMusicId(long musicId) {
        putLong(KEY_LAST_PLAYED_MUSIC_ID, musicId);
    }

    public static void setLastPlayProgress(long progress) {
        putLong(KEY_LAST_PLAY_PROGRESS, progress);
    }

    /**
     * -1 until setFirstLaunchTime has stored a time.
     */
    public static long getFirstLaunchTime() {
        return getLong(KEY_FIRST_LAUNCH_TIME, -1L);
    }

    public static void setFirstLaunchTime(long time) {
        putLong(KEY_FIRST_LAUNCH_TIME, time);
    }

    /**
     * Called each time the main screen is created; after the first call isFirstLaunchDone is true.
     */
    public static void recordLaunch() {
        // Writes true every time; repeat calls change nothing but still queue a write.
        putBoolean(KEY_FIRST_LAUNCH_DONE, true);
    }

    public static boolean isFirstLaunchDone() {
        return getBoolean(KEY_FIRST_LAUNCH_DONE, false);
    }

    /**
     * True until setLocalMusicSynced records the first import of the device's music.
     */
    public static boolean needSyncLocalMusic() {
        // Negated so a fresh install, with no stored flag, reports that a sync is needed.
        return !getBoolean(KEY_LOCAL_MUSIC_SYNCED, false);
    }

    public static void setLocalMusicSynced() {
        putBoolean(KEY_LOCAL_MUSIC_SYNCED, true);
    }

    /**
     * Organic until the install attribution says otherwise.
     */
    public static boolean isOrganic() {
        return getBoolean(KEY_ORGANIC, true);
    }

    public static void setOrganicInstall(boolean organic) {
        putBoolean(KEY_ORGANIC, organic);
    }

    public static boolean isAnalyticsEnabled() {
        // On unless false has been stored under this key.
        return getBoolean(KEY_ANALYTICS_ENABLED, true);
    }

    /**
     * The install attribution data as a JSON object string; "{}" when none is stored.
     */
    public static String getConversionData(Context context) {
        // The default is an empty JSON object, so the result can always be parsed without a null
        // check.
        return getString(KEY_CONVERSION_DATA, "{}");
    }

    /**
     * The online home categories saved by saveOnlineTypes; null when none are saved.
     */
    public static ArrayList<OnlineMusicBean.OnlineTypeData> getCachedOnlineTypes() {
        String json = getString(KEY_ONLINE_TYPES, null);
        // Empty text is treated like a missing key.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass carries the full generic type, so elements come
            // back as OnlineTypeData rather than maps.
            return GSON.fromJson(json, new TypeToken<ArrayList<OnlineMusicBean.OnlineTypeData>>() {
            }.getType());
        } catch (RuntimeException e) {
            // Text that cannot be parsed gives null, the same as when nothing was saved.
            return null;
        }
    }

    public static void saveOnlineTypes(List<OnlineMusicBean.OnlineTypeData> types) {
        // A null list is stored as the text null, which reads back as null.
        putString(KEY_ONLINE_TYPES, GSON.toJson(types));
    }

    /**
     * The videos saved by saveOnlineVideos; null when none are saved.
     */
    public static ArrayList<YouTubeVideo> getOnlineVideos() {
        String json = getString(KEY_ONLINE_VIDEOS, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Follows the same pattern as the online types: the full generic type is kept, and bad
            // text gives null.
            return GSON.fromJson(json, new TypeToken<ArrayList<YouTubeVideo>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveOnlineVideos(List<YouTubeVideo> videos) {
        putString(KEY_ONLINE_VIDEOS, GSON.toJson(videos));
    }

    /**
     * The push topics saved by saveTopics; null when none are saved.
     */
    public static String[] getSavedTopics() {
        String json = getString(KEY_TOPICS, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // An array class needs no TypeToken, because arrays keep their element type at run
            // time.
            return GSON.fromJson(json, String[].class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveTopics(String[] topics) {
        putString(KEY_TOPICS, GSON.toJson(topics));
    }

    /**
     * The quick survey stored as JSON under "SURVEY_ENTRY"; null when none is stored.
     */
    public static SurveyEntry getSurveyEntry() {
        String json = getString(KEY_SURVEY_ENTRY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A plain class needs no TypeToken, and bad text gives null just like an unset key.
            return GSON.fromJson(json, SurveyEntry.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
