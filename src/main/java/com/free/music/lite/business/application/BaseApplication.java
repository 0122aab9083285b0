/*
 * Stores the running Application in a static field during onCreate, so getInstance() returns null
 * until that has run. Subclasses supply the app name and the cache folder. initComponents() runs
 * only when a subclass calls it; it then creates that folder with any missing parents, and does
 * nothing when the folder is null or already exists.
 */
package com.free.music.lite.business.application;

import android.app.Application;

import java.io.File;

/**
 * Base of the app's Application; keeps the running instance for code that has no context.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Sets up what the library keeps for the app: the cache folder that the subclass names.
     */
    protected void initComponents() {
        File cacheFolder = getCacheFolder();
        if (cacheFolder != null && !cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
    }

    public abstract String getAppName();

    public abstract File getCacheFolder();
}
