/*
 * Writes every event name to the info log under the tag "Analytics", prefixed by the method's
 * name; neither method reads the context argument.
 */
package com.free.music.lite.business.analytics;

import android.content.Context;

import com.free.music.lite.common.log.Logger;

/**
 * Records app events in the log; nothing is sent anywhere.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String event) {
        Logger.info(TAG, "logEvent: " + event);
    }

    public static void trackEvent(Context context, String event) {
        Logger.info(TAG, "trackEvent: " + event);
    }
}
