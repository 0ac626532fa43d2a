package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.BaseActivity;
import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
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

    /**
     * The same, and when the stream ends with endLoading the screen's request loading shown before
     * it is ended.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(final RxAppCompatActivity activity, MvpView view,
                                                                   final boolean endLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(RxSchedulers.<T>applySchedulers(activity)).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (endLoading && activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dismissRequestLoading();
                        }
                    }
                });
            }
        };
    }
}
