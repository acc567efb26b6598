/*
 * Wraps android.util.Log so that each call is dropped unless the static enabled flag is true. The
 * flag starts false, so nothing is logged until setEnabled(true) is called. Each level has one
 * variant that uses the fixed TAG and one that takes a caller's tag.
 */
package com.obnelor.talklive.imsdk.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "LogUtil";
    /**
     * Public and non-final, so writing LogUtil.enabled directly has the same effect as calling
     * setEnabled.
     */
    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    /**
     * The check happens inside the method, so the caller still builds the message string even when
     * logging is off.
     */
    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void verbose(String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }


}
