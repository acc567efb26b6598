/*
 * Thin wrappers over android.util.Log. Each one passes the message through String.valueOf, so a
 * null message logs as "null" instead of failing. logInfo uses the fixed tag, and info uses the
 * simple name of the given class as its tag.
 */
package com.obnelor.graffitiview.util;

import android.util.Log;

/**
 * Logcat output of the whiteboard library.
 */
public class GraffitiLog {
    private static final String TAG = "Graffiti";

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logErrorWithTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void info(Class<?> tag, String msg) {
        Log.i(tag.getSimpleName(), String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
