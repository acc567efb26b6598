package com.obnelor.talklive.easylive.util;

import android.util.Log;

/**
 * Log management class, can control the printing of all logs
 */
public class LogUtil {
    public static final String TAG = "LogUtil";
    public static boolean enabled = true;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * verbose printing log
     */
    public static void verbose(final String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    /**
     * debug printing log
     */
    public static void debug(final String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * info printing log
     */
    public static void info(final String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    /**
     * warn printing log
     */
    public static void warn(final String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    /**
     * error printing log
     */
    public static void error(final String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }


    /**
     * debug printing log
     */
    public static void debug(final String tag, final String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }

    }

    /**
     * verbose printing log
     */
    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    /**
     * info printing log
     */
    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * warn printing log
     */
    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }

    }

    /**
     * error printing log
     */
    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }


}
