/*
 * Binds each brand row: the logo is requested at a size fitted to the row and loaded into the logo
 * image view with a loading drawable as placeholder, and the brand name is set as text.
 */
package app.zalletix.a16010.view.product.productArea.allbrands;

import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productList.GoodsAllBrandBean;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;

public class AllBrandsItemAdapter extends BaseQuickAdapter<GoodsAllBrandBean, BaseViewHolder> {

    /**
     * 45 dp converted to pixels once, when the class loads, and shared by every row.
     */
    private static final int PIC_SIZE = SizeUtils.dp2px(45.0F);

    public AllBrandsItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsAllBrandBean item) {
        //品牌logo图片
        String imgUrl = ImageUrlUtils.getResizedUrl(mContext, item.getBrandLogo(), PIC_SIZE);
        ImageLoader.getInstance().displayImage(imgUrl, R.drawable.list_loading_goods2, (ImageView) helper.getView(R.id.item_all_brands_logo_iv));
        //品牌名称
        helper.setText(R.id.item_all_brands_name_tv, item.getBrandName());
    }
}
