/*
 * Binds GoodsBean rows into item_goods_list through BaseQuickAdapter's convert, and opens the
 * goods detail on a row tap using the item's local id.
 */
package app.zalletix.a16010.view.product.productList;

import android.view.View;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.GoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.text.DecimalFormat;

/**
 * Rows of a goods list (picture, title, price); a row opens its product.
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    /**
     * Always two decimals: 12.5 prints as "12.50" and 3 as "3.00".
     */
    private static final DecimalFormat PRICE = new DecimalFormat("0.00");

    public GoodsListAdapter() {
        super(R.layout.item_goods_list);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail is opened with the row's own context.
                BadgeUtils.openGoodsDetail(view.getContext(), getItem(position).getLocalItemId());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        // ic_goods_default is passed to the loader as the fallback image.
        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_goods_default, (ImageView) helper.getView(R.id.goods_list_iv));
        helper.setText(R.id.goods_list_title_tv, item.getTitle()).setText(R.id.goods_list_price_tv, "¥" + PRICE.format(item.getPrice()));
    }
}
