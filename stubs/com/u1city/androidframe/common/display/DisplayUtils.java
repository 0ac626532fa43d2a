package com.u1city.androidframe.common.display;

import android.content.Context;

/**
 * Stand-in for the maker's display helper.
 */
public class DisplayUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
