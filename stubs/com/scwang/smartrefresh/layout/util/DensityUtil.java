package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/**
 * Small working replacement for SmartRefreshLayout 1.0.x (not served by a registry): its dp
 * conversion, the only part the app calls.
 */
public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
