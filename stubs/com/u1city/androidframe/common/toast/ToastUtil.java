package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's toast helper.
 */
public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showNoNetwork(Context context) {
        show(context, "网络不可用，请检查网络设置");
    }
}
