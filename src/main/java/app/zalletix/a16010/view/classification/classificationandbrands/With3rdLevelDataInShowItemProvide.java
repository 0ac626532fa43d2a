/*
 * Item provider for SHOW_THIRD_WITH_THREE_LEVEL_DATA rows, where each row is one second-level
 * entry. The row shows the entry's name, an "all" link and a three-column grid of its third-level
 * entries. The row position passed to convert is kept as the second-level index. Tapping the title
 * or the "all" link posts a CategoryIndexEvent with third index -1, and tapping a grid cell posts
 * the cell index. ClassificationFragment.handleClickBiz uses both indices to look up the entries
 * under the selected first level.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.event.CategoryIndexEvent;
import app.zalletix.a16010.model.javabean.productList.GoodsClassBean;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * desc   :二级分类标题及其三级分类网格
 */
class With3rdLevelDataInShowItemProvide<T extends MultiItemEntity> extends BaseItemProvider {



    @LayoutRes private static final int WITH_3RD_LAYOUT_RES_ID = R.layout.item_classification_brand_right_with_3rd_in_show;

    @LayoutRes private static final int SUB_LAYOUT_RES_ID = R.layout.item_classification_brand_right_sub;

    private static final int SPAN_COUNT = 3;

    /**
     * throttleFirst passes only the first click in each 1000 ms window. For example, two taps 300
     * ms apart open one screen, and a third tap at 1200 ms opens another.
     */
    private static final long CLICK_THROTTLE_MS = 1000;



    @Override
    public int viewType() {
        return RightItemTypeAnn.SHOW_THIRD_WITH_THREE_LEVEL_DATA;
    }

    @Override
    public int layout() {
        return WITH_3RD_LAYOUT_RES_ID;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        // Unchecked cast; the entity must be a SecondLevelList, or the cast inside
        // bindThirdLevelSection throws.
        bindThirdLevelSection(baseViewHolder,(T)o,i);
    }


    /**
     * position is final because the click listeners created here capture it.
     */
    public void bindThirdLevelSection(BaseViewHolder baseViewHolder, T entity, final int position){
        GoodsClassBean.SecondLevelList secondLevelList = ((GoodsClassBean.SecondLevelList) entity);
        baseViewHolder.setText(R.id.item_with_3rd_in_show_top_title_tv,secondLevelList.getSecondLevelName());

        //二级下面的三级数据
        RecyclerView second_3rdRv = baseViewHolder.getView(R.id.item_with_3rd_in_show_rv);
        second_3rdRv.setHasFixedSize(true);
        // Each bind replaces the layout manager and adapter, so a recycled row shows only the new
        // entry's third levels.
        second_3rdRv.setLayoutManager(new GridLayoutManager(mContext,SPAN_COUNT));

        ThirdItemAdapter thirdAdapter = new ThirdItemAdapter(SUB_LAYOUT_RES_ID,secondLevelList.getThirdLevelList());
        second_3rdRv.setAdapter(thirdAdapter);


        //点击title
        RxView.clicks(baseViewHolder.getView(R.id.item_with_3rd_in_show_top_title_tv))
                .throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The title and the "all" link both call postAllCategoryEvent, so either one opens
                // the second level with no third-level filter.
                postAllCategoryEvent(position);
            }
        });

        //点击全部
        RxView.clicks(baseViewHolder.getView(R.id.item_3rd_in_in_show_top_all_tv))
                .throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                postAllCategoryEvent(position);
            }
        });


        thirdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int index) {
                // index is the cell position in getThirdLevelList, which the fragment reads back
                // with the same index.
                postCategoryEvent(position,index);
            }
        });

    }

    private void postAllCategoryEvent(int secondLevelPos){
        // -1 marks a whole-second-level request; the fragment reads a third-level entry only for
        // indices >= 0.
        postCategoryEvent(secondLevelPos,-1);
    }


    private void postCategoryEvent(int secondLevelPosition,int thirdLevelPosition){

        CategoryIndexEvent  categoryEvent =  new CategoryIndexEvent();
        // The type is set, but the fragment's handler decides only by the third-level index.
        categoryEvent.setType(RightItemTypeAnn.SHOW_THIRD_WITH_THREE_LEVEL_DATA);

        categoryEvent.setSecondLevelIndex(secondLevelPosition);
        categoryEvent.setThirdLevelIndex(thirdLevelPosition);

        EventBus.getDefault().post(categoryEvent);
    }




    private static class ThirdItemAdapter extends BaseQuickAdapter<GoodsClassBean.ThirdLevelList,BaseViewHolder> {

        ThirdItemAdapter(@LayoutRes int layoutResId,@Nullable List<GoodsClassBean.ThirdLevelList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsClassBean.ThirdLevelList item) {

            holder.setText(R.id.item_sub_name_tv,item.getThirdLevelName());

            ImageView imageView = holder.getView(R.id.item_sub_logo_iv);
            // Same sizing as the second-level grid: (screen width - 210 dp in px) / 3, truncated.
            int imageSize = (DisplayUtils.getScreenWidth(mContext) - SizeUtils.dp2px(210))/3;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;

            imageView.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(mContext, item.getPicUrl(), 400), R.drawable.list_loading_goods2, imageView);
        }
    }
}
