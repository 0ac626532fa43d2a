package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's load-more listener (see SmartRefreshLayout).
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
