package app.zalletix.a16010.utils;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import rx.Observable;
import rx.Subscriber;

/**
 * One position fix of AMap's location client as an Observable: the fix, or an error when AMap
 * reports one (its error code as the message).
 */
public class LocationUtil {
    private static final LocationUtil INSTANCE = new LocationUtil();
    private AMapLocationClient mClient;

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    public Observable<AMapLocation> startLocation(final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<AMapLocation>() {
            @Override
            public void call(final Subscriber<? super AMapLocation> subscriber) {
                stopLocation();
                mClient = new AMapLocationClient(activity.getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setOnceLocation(true);
                mClient.setLocationOption(option);
                mClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        if (location.getErrorCode() == 0) {
                            subscriber.onNext(location);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable("定位失败 " + location.getErrorCode()));
                        }
                    }
                });
                mClient.startLocation();
            }
        });
    }

    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (mClient != null) {
            mClient.onDestroy();
            mClient = null;
        }
    }
}
