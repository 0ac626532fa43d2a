/*
 * Asks LocationHelper for a fix once, or again an interval after each fix until stopLocation,
 * which drops any pending repeat; onDestroy does nothing beyond stopLocation.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import moncity.amapcenter.BaseMapLocation;
import moncity.amapcenter.opt.LocationCallback;
import moncity.amapcenter.opt.LocationHelper;

/**
 * Stand-in for AMap's location SDK (a device): the fixes come from the location stand-in
 * (moncity.amapcenter.opt.LocationHelper, the position the settings give), once or every
 * interval until stopped. Without the location permission a fix fails with error code 12, as
 * AMap's SDK reports it.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        listener.onLocationChanged(new AMapLocation(12));
                    }
                }
            });
            return;
        }
        LocationHelper.getInstance(context).startLocation(new LocationCallback() {
            @Override
            public void getLocation(BaseMapLocation location) {
                if (!started) {
                    return;
                }
                listener.onLocationChanged(new AMapLocation(location));
                if (!option.onceLocation) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startLocation();
                        }
                    }, option.interval);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }
}
