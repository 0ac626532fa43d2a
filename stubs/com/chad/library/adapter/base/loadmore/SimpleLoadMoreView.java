package com.chad.library.adapter.base.loadmore;

/**
 * BaseRecyclerViewAdapterHelper 2.x (stand-in): the library's plain load-more row.
 */
public class SimpleLoadMoreView extends LoadMoreView {
}
