package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the maker's Rx helpers: subscribes on the io scheduler, observes on the main
 * thread, and ends the stream with the screen's lifecycle.
 */
public class RxSchedulers {
    public static <T> Observable.Transformer<T, T> applySchedulers(final RxAppCompatActivity activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.<T>bindToLifecycle());
            }
        };
    }
}
