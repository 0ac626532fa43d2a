package com.chad.library.adapter.base.loadmore;

/**
 * BaseRecyclerViewAdapterHelper 2.x (stand-in): the library's plain load-more row (no layout of its
 * own: the adapter shows its line, loading or no more).
 */
public class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        // Zero here, unlike the library, which returns its own load-more layout.
        return 0;
    }

    @Override
    public int getLoadingViewId() {
        return 0;
    }

    @Override
    public int getLoadEndViewId() {
        return 0;
    }
}
