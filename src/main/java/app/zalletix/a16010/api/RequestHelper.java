package app.zalletix.a16010.api;

import android.content.Context;

import rx.Observable;

/**
 * Wraps a callback request into an Observable, so that the screen's Rx helpers
 * (com.u1city.androidframe.rx.RxSchedulers) can give it schedulers and lifecycle binding.
 */
public class RequestHelper {
    /**
     * Each subscription runs onSubscribe again, so the request is sent once for every subscriber.
     */
    public static <T> Observable<T> createObservable(Context context, Observable.OnSubscribe<T> onSubscribe) {
        return Observable.create(onSubscribe);
    }
}
