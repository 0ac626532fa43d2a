package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Baidu Mobile Statistics (mtj-sdk 4.0.7.6 is served but its classes fail
 * Robolectric's bytecode check): page visits are logged, not reported.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
