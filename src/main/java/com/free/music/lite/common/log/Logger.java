/*
 * Static wrappers over android.util.Log. log, debug and d write at debug level; info and i at info
 * level; w at warn level; and both error forms and e at error level. Every message goes through
 * String.valueOf, so a null message prints as "null".
 */
package com.free.music.lite.common.log;

import android.util.Log;

/**
 * Static logging over android.util.Log.
 */
public class Logger {

    /**
     * Used by error(String) and trace(), which take no tag.
     */
    private static final String TAG = "Logger";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs the method that called trace(), with its file and line.
     */
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            StackTraceElement caller = stack[1];
            Log.d(TAG, caller.getClassName() + "." + caller.getMethodName()
                    + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")");
        }
    }
}
