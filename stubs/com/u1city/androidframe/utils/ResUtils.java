package com.u1city.androidframe.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the maker's resource helper: the application's resources (the application hands
 * itself over at start).
 */
public class ResUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(sContext, colorResId);
    }
}
