package com.u1city.module.common;

import android.util.Log;

/**
 * Stand-in for the maker's log helper.
 */
public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
