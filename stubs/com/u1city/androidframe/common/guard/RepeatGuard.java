package com.u1city.androidframe.common.guard;

import android.os.SystemClock;

/**
 * Stand-in for the maker's repeat guard: a call within a second of the last one that passed is a
 * repeat.
 */
public class RepeatGuard {
    private static final long INTERVAL = 1000;
    private long mLastTime = -INTERVAL;

    public boolean isRepeated() {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastTime < INTERVAL) {
            return true;
        }
        mLastTime = now;
        return false;
    }
}
