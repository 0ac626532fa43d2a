package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu Mobile Stat (an analytics service; its served jar fails bytecode verification
 * under Robolectric): the pages viewed are logged.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void onPageStart(Context context, String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i(TAG, "page end " + page);
    }
}
