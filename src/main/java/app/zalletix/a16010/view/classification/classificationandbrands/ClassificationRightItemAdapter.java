/*
 * Multi-type adapter for the right list: each entity's getItemType picks the registered provider
 * whose viewType matches. finishInitialize must run in the constructor after super, because it
 * sets up the provider delegate and calls registerItemProvider.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

 class ClassificationRightItemAdapter<T extends MultiItemEntity> extends MultipleItemRvAdapter<T,BaseViewHolder>{

    ClassificationRightItemAdapter(@Nullable List<T> data) {
        super(data);

        finishInitialize();
    }

    @Override
    protected int getViewType(T t){
        return   t.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new Just2ndLevelDataItemProvide<T>());
        mProviderDelegate.registerProvider(new ShowThirdWithJust2ndItemProvide<T>());
        mProviderDelegate.registerProvider(new With3rdLevelDataInShowItemProvide<T>());
    }
}
