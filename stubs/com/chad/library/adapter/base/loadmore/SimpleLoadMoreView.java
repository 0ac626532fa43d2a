package com.chad.library.adapter.base.loadmore;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's plain load-more row (the stand-in adapter draws its
 * own, "正在加载..." / "没有更多了").
 */
public class SimpleLoadMoreView {
}
