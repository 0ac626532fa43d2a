package com.u1city.androidframe.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's preferences helper: values in the app's SharedPreferences "preferences".
 */
public class PreferencesHelper {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }
}
