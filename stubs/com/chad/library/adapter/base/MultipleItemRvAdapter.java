package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * BaseRecyclerViewAdapterHelper 2.x stand-in (see BaseQuickAdapter): each row is drawn by the
 * provider registered for its view type (finishInitialize() registers them).
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int index) {
        return getViewType(mData.get(index));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mProviderDelegate.getItemProviders().get(viewType).layout());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(V helper, T item) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        // Row clicks are not handed to the provider here, unlike the library, which binds its
        // click handlers after this call.
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }
}
