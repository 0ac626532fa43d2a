/*
 * Binds one GoodsBean to a goods row in the search list: picture, status badge, title, a two-size
 * price, a struck-through original price and a quantity area. The displayed price is the member
 * price when that is positive, otherwise the list price. When the item carries a member price
 * label, that label replaces the whole price and quantity area. Otherwise the item status and
 * pre-sale flag choose between a description text, an add-to-cart icon or plus/minus controls.
 * Clicks on the cart, minus and plus views are only registered here and are delivered to the
 * adapter's child click listener.
 */
package app.zalletix.a16010.view.product.productSearch.speedinessprefecture;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.GoodsBean;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;

public class SpeedinessSearchGoodsItemAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Kept only to resolve colors and drawables while binding.
     */
    private Context mContext;
    /**
     * Always yields exactly two decimals and at least one integer digit, e.g. 5 becomes "5.00".
     * The price split below relies on this.
     */
    private DecimalFormat mDf = new DecimalFormat("0.00");//价格格式化

    public SpeedinessSearchGoodsItemAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ImageView mGoodsIv = helper.getView(R.id.goods_iv);
        com.u1city.androidframe.Component.imageLoader.ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_goods_default, mGoodsIv);
        ImageView statusIv = helper.getView(R.id.status_iv);
        // Status 1 and status 2 each show their own badge. Any other status hides it, which also
        // clears a badge left on a recycled row.
        if (item.getItemStatus() == 1) {
            statusIv.setImageResource(R.drawable.ic_yixiajia);
            statusIv.setVisibility(View.VISIBLE);
        } else if (item.getItemStatus() == 2) {
            statusIv.setImageResource(R.drawable.ic_sale_out);
            statusIv.setVisibility(View.VISIBLE);
        } else {
            statusIv.setVisibility(View.GONE);
        }
        helper.setText(R.id.name_tv, item.getTitle());
        TextView priceTv = helper.getView(R.id.price_tv);
        TextView rawPriceTv = helper.getView(R.id.raw_price_tv);
        String price;
        // A positive member price becomes the displayed price and the list price goes to the
        // struck-through view. For example, member 9.9 and price 12 show ¥9.90 above ¥12.00. Zero
        // or a negative value falls back to the list price alone.
        if (item.getMemberPrice() > 0) {
            price = mDf.format(item.getMemberPrice());
            rawPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            rawPriceTv.setText(String.format("¥%s", mDf.format(item.getPrice())));
        } else {
            price = mDf.format(item.getPrice());
        }
        // The last two characters are the decimals, so "12.50" is drawn as "¥" and "50" at 11sp
        // around "12." at 14sp.
        priceTv.setText(new SpanUtils().append("¥").setFontSize(11, true)
                .append(price.substring(0, price.length() - 2)).setFontSize(14, true).append(price.substring(price.length() - 2)).setFontSize(11, true)
                .create());
        // Reset to the main color on every bind because the status 2 branch below greys it.
        priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        helper.setText(R.id.num_tv, Integer.toString(item.getItemNum()));

        TextView descriptionTv = helper.getView(R.id.description_tv);
        LinearLayout numEditLl = helper.getView(R.id.num_edit_ll);
        ImageView shopCartIv = helper.getView(R.id.shopcart_iv);

        ImageView numRemoveIv = helper.getView(R.id.num_remove_iv);
        ImageView numAddIv = helper.getView(R.id.num_add_iv);

        //处理会员价标签
        if (StringUtils.isEmpty(item.getMemberPriceLabel())) {
            // The raw price visibility set here is overridden by the check that follows the status
            // branches.
            rawPriceTv.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.VISIBLE);
            // Status 2 is checked before status 1 and before pre-sale, so an unavailable item
            // never shows quantity controls. Only status 2 also greys the price.
            if (item.getItemStatus() == 2) {
                numEditLl.setVisibility(View.GONE);
                shopCartIv.setVisibility(View.GONE);

                descriptionTv.setVisibility(View.VISIBLE);
                descriptionTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_text_color));
                priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_text_color));
                descriptionTv.setText("卖光啦");
            } else if (item.getItemStatus() == 1) {
                numEditLl.setVisibility(View.GONE);
                shopCartIv.setVisibility(View.GONE);

                descriptionTv.setVisibility(View.VISIBLE);
                descriptionTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_text_color));
                descriptionTv.setText("已下架");
            } else if (item.isPreSale()){
                numEditLl.setVisibility(View.GONE);
                shopCartIv.setVisibility(View.GONE);

                descriptionTv.setVisibility(View.VISIBLE);
                descriptionTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                descriptionTv.setText("预售中");
            } else {
                //是否显示描述内容
                descriptionTv.setVisibility(View.GONE);

                //数量编辑区是显示数量编辑还是“加入购物车”
                if (item.getItemNum() == 0) {
                    numEditLl.setVisibility(View.GONE);
                    shopCartIv.setVisibility(View.VISIBLE);
                } else {
                    numEditLl.setVisibility(View.VISIBLE);
                    shopCartIv.setVisibility(View.GONE);

                    //数量编辑区中“减少数量”、“增加数量”按钮的图标
                    if (item.isHasSku() || item.getItemNum() <= 0) {
                        numRemoveIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_num_remove_gray));
                    } else {
                        numRemoveIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_num_remove_red));
                    }
                    // The plus icon turns grey once the count reaches stock, e.g. 3 in the cart
                    // with a store count of 3.
                    if (item.getItemNum() >= item.getStoreCount()) {
                        numAddIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_num_add_gray));
                    } else {
                        numAddIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_num_add_red));
                    }
                }
            }
            //原价是否显示（无会员价时没有原价可划）
            if (item.getMemberPrice() <= 0 || item.getMemberPrice() == item.getPrice()) {
                rawPriceTv.setVisibility(View.GONE);
            } else {
                rawPriceTv.setVisibility(View.VISIBLE);
            }
        } else {
            // The label text replaces the formatted two-size price span.
            priceTv.setText(item.getMemberPriceLabel());
            priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));

            rawPriceTv.setVisibility(View.GONE);
            numEditLl.setVisibility(View.GONE);
            shopCartIv.setVisibility(View.GONE);
            descriptionTv.setVisibility(View.GONE);

            priceTv.setVisibility(View.VISIBLE);
        }

        // Registered on every bind so recycled rows keep their child click handling.
        helper.addOnClickListener(R.id.shopcart_iv);
        helper.addOnClickListener(R.id.num_remove_iv);
        helper.addOnClickListener(R.id.num_add_iv);
    }
}
