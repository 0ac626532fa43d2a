package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's toast helper.
 */
public class ToastUtil {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
