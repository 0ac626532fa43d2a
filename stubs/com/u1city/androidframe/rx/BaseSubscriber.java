package com.u1city.androidframe.rx;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Subscriber;

/**
 * Stand-in for the maker's Rx helpers: the subscriber of a screen's request, with one onSuccess
 * for the value and one onFailure for an error.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    protected final MvpView mView;

    public BaseSubscriber(MvpView view) {
        mView = view;
    }

    public abstract void onSuccess(T value);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onCompleted() {
    }
}
