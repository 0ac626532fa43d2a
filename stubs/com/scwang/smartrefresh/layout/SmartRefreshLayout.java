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
}
