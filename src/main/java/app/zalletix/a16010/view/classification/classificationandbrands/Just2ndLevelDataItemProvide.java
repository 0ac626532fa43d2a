/*
 * Item provider for JUST_2ND_LEVEL_DATA rows in the right list. The row entity is a whole
 * first-level entry, and its second-level entries are drawn as a three-column grid of image and
 * name. Each bind builds a new grid adapter over that list. Tapping a cell posts a
 * CategoryIndexEvent carrying the type and the cell position, which
 * ClassificationFragment.handleClickBiz uses as the index into the same second-level list.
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
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :无三级数据时，以网格展示一级分类下的二级分类
 */
class Just2ndLevelDataItemProvide<T extends MultiItemEntity> extends BaseItemProvider {


    @LayoutRes
    private static final int SUB_LAYOUT_RES_ID = R.layout.item_classification_brand_right_sub;
    @LayoutRes private static final int JUST_2ND_LAYOUT_RES_ID = R.layout.item_classification_brand_right_just_2nd;

    /**
     * Three grid columns; the cell image size below also divides by 3.
     */
    private static final int SPAN_COUNT = 3;



    @Override
    public int viewType() {
        return RightItemTypeAnn.JUST_2ND_LEVEL_DATA;
    }

    @Override
    public int layout() {
        return JUST_2ND_LAYOUT_RES_ID;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object itemFlag, int i) {
        // The cast is unchecked. bindSecondLevelList then casts to FirstLevelList, so an entity of
        // any other class fails with ClassCastException.
        bindSecondLevelList(baseViewHolder,(T)itemFlag,i);
    }


    public void bindSecondLevelList(BaseViewHolder baseViewHolder, T entity,  int sectionIndex){

        GoodsClassBean.FirstLevelList firstLevelList = ((GoodsClassBean.FirstLevelList) entity);


        RecyclerView secondRv = baseViewHolder.getView(R.id.item_just_2nd_rv);
        secondRv.setHasFixedSize(true);
        // A new GridLayoutManager on each bind replaces whatever a recycled row held.
        secondRv.setLayoutManager(new GridLayoutManager(mContext,SPAN_COUNT));

        SecondItemAdapter secondItemAdapter = new SecondItemAdapter(SUB_LAYOUT_RES_ID,firstLevelList.getSecondLevelList());
        secondRv.setAdapter(secondItemAdapter);
        secondItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CategoryIndexEvent  categoryEvent =
                        new CategoryIndexEvent();
                categoryEvent.setType(RightItemTypeAnn.JUST_2ND_LEVEL_DATA);

                // The position equals the index in getSecondLevelList, because the grid shows that
                // list unchanged and has no header.
                categoryEvent.setSecondLevelIndex(i);

                EventBus.getDefault().post(categoryEvent);
            }
        });
    }




    /**
     * Static, so it holds no reference to the provider.
     */
    private static class SecondItemAdapter extends BaseQuickAdapter<GoodsClassBean.SecondLevelList,BaseViewHolder> {


        SecondItemAdapter(@LayoutRes int layoutResId,@Nullable List<GoodsClassBean.SecondLevelList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsClassBean.SecondLevelList item) {

            ImageView imageView = holder.getView(R.id.item_sub_logo_iv);
            // Worked example: on a 1080 px screen at density 3, 210 dp is 630 px, so each side is
            // (1080 - 630) / 3 = 150 px. Integer division drops any remainder.
            int imageSize = (DisplayUtils.getScreenWidth(mContext) - SizeUtils.dp2px(210))/3;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Width and height get the same value, so the images are square.
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;

            imageView.setLayoutParams(layoutParams);
            ImageLoader.getInstance()
                    .displayImage(ImageUrlUtils.getResizedUrl(mContext,item.getPicUrl(),400),R.drawable.list_loading_goods2,imageView);

            holder.setText(R.id.item_sub_name_tv,item.getSecondLevelName());
        }
    }

}
