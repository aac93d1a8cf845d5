/*
 * Stores and reads single values in one private preferences file. put and get both branch on the
 * runtime type, so a key written as an Integer or a Boolean must be read back with a default of
 * the same type.
 */
package com.example.administrator.biqu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the "share_data" preferences; the type of the value (or default) picks the
 * getter, anything else is stored as its string.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value, including a Long, a Float or null, is stored via String.valueOf, so
            // null becomes the text "null" and a Long comes back as a string.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but get sees the new value at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
