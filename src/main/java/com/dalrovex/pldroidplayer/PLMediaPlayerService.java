/*
 * Bound service that holds one PLMediaPlayerManager, created on the first bind with the
 * "LiveShowManager" action and handed out through PLMediaPlayerBinder. While bound, a background
 * thread polls the manager: when its show-window flag is set, it pushes the foreground state of
 * the package given through setPackageName. Unbinding clears the flag that ends that loop.
 */
package com.dalrovex.pldroidplayer;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class PLMediaPlayerService extends Service {


    PLMediaPlayerManager plMediaPlayerManager;

    private boolean bind;
    private String userPackageName;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Any other action throws, so clients must bind with this exact action.
        if ("LiveShowManager".equals(intent.getAction())) {
            // The manager is built with the application context; onBind runs on the main thread,
            // so the manager's handlers use the main looper.
            if (null == plMediaPlayerManager) {
                plMediaPlayerManager = new PLMediaPlayerManager(getApplicationContext());
            }
            bind = true;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Polls every 200 ms while the show-window flag is on and every 2 s otherwise.
                    while (bind) {
                        if (plMediaPlayerManager.isShowWindow()) {
                            plMediaPlayerManager.setAppOnForeground(isAppOnForeground());
                            SystemClock.sleep(200);
                        } else {
                            SystemClock.sleep(2000);
                        }
                    }
                }
            }.start();

            return new PLMediaPlayerBinder();
        }
        throw new IllegalArgumentException("action wrong");
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding ends the polling loop started in onBind.
        bind = false;
        return super.onUnbind(intent);
    }

    public class PLMediaPlayerBinder extends Binder {


        /**
         * 获取PLMediaPlayerManager
         *
         * @return
         */
        public PLMediaPlayerManager getPLMediaPlayerManager() {
            return plMediaPlayerManager;
        }

        /**
         * 设置包名，用于判断app是否处于前台后台
         *
         * @param packageName
         */
        public void setPackageName(@NonNull String packageName) {
            userPackageName = packageName;
        }

    }

    public boolean isAppOnForeground() {
        // With no package name set, the app is treated as being in the foreground.
        if (userPackageName == null || userPackageName.trim().isEmpty()) {
            return true;
        }

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        // A null process list counts as background.
        if (appProcesses == null) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matches by process name, so only a process named exactly like the package and marked
            // foreground counts.
            if (appProcess.processName.equals(userPackageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
