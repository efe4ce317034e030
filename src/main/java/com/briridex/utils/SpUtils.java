/*
 * Static helpers that read and write string and boolean values in the private "config" preferences
 * file, which sp(context) opens again on every call.
 */
package com.briridex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one private SharedPreferences file. getString gives null for a key that was
 * never written.
 */
public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply changes the in-memory copy at once and writes to disk in the background, so a get
        // that follows in the same process already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
