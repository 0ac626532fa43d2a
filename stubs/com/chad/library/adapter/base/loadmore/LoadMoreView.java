package com.chad.library.adapter.base.loadmore;

/**
 * BaseRecyclerViewAdapterHelper 2.x (stand-in): the look of a list's load-more row.
 */
public abstract class LoadMoreView {
}
