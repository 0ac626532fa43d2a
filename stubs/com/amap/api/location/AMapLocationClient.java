package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import moncity.amapcenter.BaseMapLocation;
import moncity.amapcenter.opt.LocationCallback;
import moncity.amapcenter.opt.LocationHelper;

/**
 * Stand-in for AMap's location SDK (a device): the fixes come from the location stand-in
 * (moncity.amapcenter.opt.LocationHelper, the position the settings give), once or every
 * interval until stopped.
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
