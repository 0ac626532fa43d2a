package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * BaseRecyclerViewAdapterHelper 2.x stand-in (see MultipleItemRvAdapter): the providers by view
 * type.
 */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mItemProviders.put(provider.viewType(), provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
