package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * BaseRecyclerViewAdapterHelper 2.x stand-in (see MultipleItemRvAdapter): draws the rows of one
 * view type with its layout.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    /**
     * position: the row's index among the data rows.
     */
    public abstract void convert(V helper, T data, int position);
}
