package com.chad.library.adapter.base.loadmore;

/**
 * BaseRecyclerViewAdapterHelper 2.x stand-in (see BaseQuickAdapter): the load-more row's layout,
 * with the view shown while more may come and the one shown at the end.
 */
public abstract class LoadMoreView {
    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadEndViewId();
}
