package com.mirotro.cmlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the app, one file for all keys.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or defaultObject itself when nothing is stored under key.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultObject) {
        SharedPreferences sp = sp(context);
        return sp.contains(key) ? (T) sp.getAll().get(key) : defaultObject;
    }

    /**
     * Stores a String, Boolean or Long.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }
}
