package com.chad.library.adapter.base.entity;

/**
 * BaseRecyclerViewAdapterHelper 2.x stand-in (see BaseQuickAdapter): a row that names its type.
 */
public interface MultiItemEntity {
    int getItemType();
}
