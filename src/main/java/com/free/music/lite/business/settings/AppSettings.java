/*
 * Reads and writes single values in the default preferences of the Application held by
 * BaseApplication, so calls work only after that instance's onCreate has run.
 */
package com.free.music.lite.business.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.free.music.lite.business.application.BaseApplication;

/**
 * Static access to the application's default shared preferences.
 */
public class AppSettings {

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() makes the value visible to getInt at once and writes it to disk in the
        // background.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
