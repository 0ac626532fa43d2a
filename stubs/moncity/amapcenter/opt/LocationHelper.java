package moncity.amapcenter.opt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import moncity.amapcenter.BaseMapLocation;

/**
 * Stand-in for the maker's location wrapper (the device's position is not asked): a fix reports,
 * on the main thread, the position the app's settings give: SharedPreferences "settings", keys
 * latitude, longitude, city and city_phone_code, with defaults in the string resources
 * setting_latitude, setting_longitude, setting_city and setting_city_phone_code.
 */
public class LocationHelper {
    private static LocationHelper sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LocationHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LocationHelper(context);
        }
        return sInstance;
    }

    public void startLocation(final LocationCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.getLocation(new BaseMapLocation(Double.parseDouble(setting("latitude")),
                        Double.parseDouble(setting("longitude")), setting("city"), setting("city_phone_code")));
            }
        });
    }

    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private String setting(String key) {
        SharedPreferences settings = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        int defaultId = mContext.getResources().getIdentifier("setting_" + key, "string", mContext.getPackageName());
        return settings.getString(key, mContext.getString(defaultId));
    }
}
