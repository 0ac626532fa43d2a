package com.u1city.androidframe.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's UI handler: runs posted work on the main thread.
 */
public class UiHandler extends Handler {
    public UiHandler() {
        super(Looper.getMainLooper());
    }
}
