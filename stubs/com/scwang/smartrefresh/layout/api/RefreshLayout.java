package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's layout type (see SmartRefreshLayout).
 */
public interface RefreshLayout {
}
