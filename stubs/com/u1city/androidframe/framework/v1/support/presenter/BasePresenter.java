package com.u1city.androidframe.framework.v1.support.presenter;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * Stand-in for the maker's MVP framework: the presenter base. The screen attaches itself as the
 * view before its own start hook runs and detaches when it is destroyed, after which getView()
 * gives null.
 */
public abstract class BasePresenter<V extends MvpView> {
    protected Context mContext;
    private V mView;

    public BasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public abstract void destroy();

    // Paging of a list screen: pages count from 1, of 10 rows unless the presenter sets another size.
    private int mPageIndex = 1;
    private int mPageSize = 10;

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void resetPageIndex() {
        mPageIndex = 1;
    }

    public void increasePageIndex() {
        mPageIndex++;
    }

    /**
     * The screen's loading dialog (the presenter's context is its screen).
     */
    public void showRequestLoading() {
        if (mContext instanceof com.u1city.androidframe.framework.v1.BaseActivity) {
            ((com.u1city.androidframe.framework.v1.BaseActivity) mContext).showRequestLoading();
        }
    }

    public void dismissRequestLoading() {
        if (mContext instanceof com.u1city.androidframe.framework.v1.BaseActivity) {
            ((com.u1city.androidframe.framework.v1.BaseActivity) mContext).dismissRequestLoading();
        }
    }
}
