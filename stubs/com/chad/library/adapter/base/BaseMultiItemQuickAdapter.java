package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseRecyclerViewAdapterHelper 2.x stand-in (see BaseQuickAdapter): each row's layout is the one
 * added for its item type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int index) {
        return mData.get(index).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type never added gives layout id 0 here, where the library falls back to -404.
        return createBaseViewHolder(parent, mLayouts.get(viewType));
    }
}
