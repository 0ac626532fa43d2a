/*
 * Binds the flattened brand rows: title rows show the class name, and brand rows show a logo and,
 * when enabled, the brand name. A more tile uses the brand layout with a fixed drawable and an
 * empty title.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productList.GoodsBrandEntity;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;

import java.util.List;

class BrandsItemAdapter extends BaseMultiItemQuickAdapter<GoodsBrandEntity, BaseViewHolder> {

    /**
     * 83dp converted to pixels once and used as the size in the resized logo URL.
     */
    private static final int LOGO_SIZE = SizeUtils.dp2px(83);

    /**
     * Starts true; the fragment overwrites it from each response before the new rows are bound.
     */
    private boolean isShowBrandName = true;

    BrandsItemAdapter(List<GoodsBrandEntity> data) {
        super(data);
        // Each item type maps to its own layout, so the item type set on an entity picks its row
        // layout.
        addItemType(BrandsItemLayoutType.HEAD, R.layout.fragment_brand_head);
        addItemType(BrandsItemLayoutType.DATA, R.layout.fragment_brand_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBrandEntity item) {
        switch (helper.getItemViewType()) {
            case BrandsItemLayoutType.HEAD:
                showHead(helper, item);
                break;
            case BrandsItemLayoutType.DATA:
                showData(helper, item);
                break;
            default:
                break;
        }
    }

    private void showHead(BaseViewHolder helper, GoodsBrandEntity item) {
        helper.setText(R.id.item_goods_fragment_new_title_tv, item.getBrandClassName());
    }

    private void showData(BaseViewHolder helper, GoodsBrandEntity item) {
        TextView titleTv = helper.getView(R.id.item_goods_fragment_right_title_tv);
        ImageView logoIv = helper.getView(R.id.item_goods_fragment_right_logo_iv);
        boolean more = item.isMore();

        // Hiding the name uses GONE, so the title takes no space, and its text is cleared so a
        // reused holder shows no stale name.
        int visibility = isShowBrandName ? View.VISIBLE : View.GONE;
        titleTv.setVisibility(visibility);
        if (!isShowBrandName || more) {
            titleTv.setText("");
        } else {
            titleTv.setText(item.getBrandName());
        }
        if (more) {
            logoIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.goods_ic_more));
        } else {
            String logoUrl = ImageUrlUtils.getResizedUrl(mContext, item.getBrandLogo(), LOGO_SIZE);
            // The placeholder shows while the logo loads.
            ImageLoader.getInstance().displayImage(logoUrl, R.drawable.list_loading_goods2, logoIv);
        }
    }

    void setShowBrandName(boolean showBrandName) {
        // Only the field changes, so rows already on screen keep their state until they are bound
        // again.
        isShowBrandName = showBrandName;
    }
}
