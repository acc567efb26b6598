/*
 * Stores and reads values in one private SharedPreferences file and picks the typed setter from
 * the value's runtime class.
 */
package com.obnelor.graffitiview.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whiteboard state kept across page loads (file dirs, page counts, audio file names).
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "graffiti_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Integer, Boolean, Float and Long keep their type. Anything else, including Double and
        // null, is stored as its String.valueOf text, so null becomes "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, so the call returns before the value is saved,
        // though later reads through the same preferences see it at once.
        editor.apply();
    }

    // The stored value, or defaultValue when the key has none
    public static Object get(Context context, String key, Object defaultValue) {
        Object value = getPreferences(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
