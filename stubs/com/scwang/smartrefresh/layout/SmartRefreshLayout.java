package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Small working replacement for SmartRefreshLayout 1.x (not served by a registry): the support
 * library's pull-to-refresh around one content view, with the members the app calls.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mListener;
    private boolean mDisableContentWhenRefresh;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mListener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mListener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    /**
     * Shows the refreshing header and refreshes, as a pull would: once the layout is shown, as the
     * library does (its screen's pages are made by then).
     */
    public void autoRefresh() {
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * The header is drawn over the content here, which never moves with it.
     */
    public void setEnableHeaderTranslationContent(boolean enabled) {
    }

    /**
     * With disabled, the content takes no touches while a refresh runs.
     */
    public void setDisableContentWhenRefresh(boolean disabled) {
        mDisableContentWhenRefresh = disabled;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        return (mDisableContentWhenRefresh && isRefreshing()) || super.onInterceptTouchEvent(event);
    }

    /**
     * Ends the refresh; whether it succeeded changes nothing here.
     */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    private com.scwang.smartrefresh.layout.listener.OnLoadmoreListener mLoadmoreListener;
    private boolean mLoadingMore;
    private boolean mLoadmoreFinished;

    /**
     * Pulling up at the end stands in as reaching the end of the content (a RecyclerView): the
     * listener is asked for more, once until finishLoadmore(), never after setLoadmoreFinished(true)
     * nor while a refresh runs.
     */
    public void setOnLoadmoreListener(com.scwang.smartrefresh.layout.listener.OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        // Only RecyclerViews that are already children when this is called get watched; the
        // library detects the end of its content view whenever it is laid out.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.support.v7.widget.RecyclerView) {
                ((android.support.v7.widget.RecyclerView) getChildAt(i)).addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                        if (!recyclerView.canScrollVertically(1) && !mLoadingMore && !mLoadmoreFinished && !isRefreshing()
                                && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                            mLoadingMore = true;
                            mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                        }
                    }
                });
            }
        }
    }

    public void finishLoadmore() {
        mLoadingMore = false;
    }

    /**
     * With finished no more is asked for (all is shown).
     */
    public void setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
    }
}
