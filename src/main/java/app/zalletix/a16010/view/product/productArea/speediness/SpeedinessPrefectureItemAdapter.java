/*
 * Binds each GoodsBean to a product row: picture, delisted or sold-out badge, title, an optional
 * tip label picked by the label mode, a price in three font sizes, and cart controls. The label
 * mode is read once in the constructor, so every row keeps the mode that held when the adapter was
 * built. Items with a member price label show that text in place of the price and get no cart
 * controls. Taps on the cart, minus and plus icons are registered with the base adapter, which
 * passes them to its child-click listener.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.utils.LocationUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;

public class SpeedinessPrefectureItemAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Pixel size for 42dp, worked out once when the class loads and passed to the image URL
     * resizer.
     */
    private static final int ICON_SIZE = SizeUtils.dp2px(42);
    /**
     * Used for colors, drawables and the image URL resize.
     */
    private Context mContext;
    /**
     * Always gives two decimals and no grouping, e.g. 12.5 becomes "12.50" and 1234.5 becomes
     * "1234.50"; the price spans depend on this.
     */
    private DecimalFormat mDf = new DecimalFormat("0.00");
    /**
     * One of the DiscountLabelTypeAnn codes, fixed for the adapter's lifetime.
     */
    private int mDiscountLabelType;

    public SpeedinessPrefectureItemAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        mContext = context;
        // Read once here, not on each bind.
        mDiscountLabelType = LocationUtils.getDiscountLabelType(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {

        //商品图片
        ImageView goodsIv = helper.getView(R.id.goods_iv);
        // Loads the picture from a URL resized to ICON_SIZE, with ic_goods_default as the default
        // image.
        com.u1city.androidframe.Component.imageLoader.ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(mContext, item.getPicUrl(), ICON_SIZE), R.drawable.ic_goods_default, goodsIv);

        //商品状态
        ImageView statusIv = helper.getView(R.id.status_iv);
        // Status 1 shows the delisted badge and 2 the sold-out badge; every other value hides the
        // view, so a recycled row does not keep the previous item's badge.
        if (item.getItemStatus() == 1) {
            statusIv.setImageResource(R.drawable.ic_yixiajia);
            statusIv.setVisibility(View.VISIBLE);
        } else if (item.getItemStatus() == 2) {
            statusIv.setImageResource(R.drawable.ic_sale_out);
            statusIv.setVisibility(View.VISIBLE);
        } else {
            statusIv.setVisibility(View.GONE);
        }

        //商品名称
        helper.setText(R.id.name_tv, item.getTitle());

        //优惠打折标签
        TextView priceTipTv = (TextView) helper.getView(R.id.price_tip_tv);
        // Every branch sets visibility, so a recycled row never keeps an old label, and INVISIBLE
        // or an unknown code hides the tip.
        if (mDiscountLabelType == DiscountLabelTypeAnn.SHOW_DISCOUNT) {
            if (!TextUtils.isEmpty(item.getDiscountLabel())) {
                priceTipTv.setVisibility(View.VISIBLE);
                priceTipTv.setText(item.getDiscountLabel());
            } else {
                priceTipTv.setVisibility(View.GONE);
            }
        } else if (mDiscountLabelType == DiscountLabelTypeAnn.SHOW_REDUCE_MONEY) {
            if (!TextUtils.isEmpty(item.getReducePriceLabel())) {
                priceTipTv.setVisibility(View.VISIBLE);
                priceTipTv.setText(item.getReducePriceLabel());
            } else {
                priceTipTv.setVisibility(View.GONE);
            }
        } else {
            priceTipTv.setVisibility(View.GONE);
        }

        //商品原价
        TextView rawPriceTv = (TextView) helper.getView(R.id.raw_price_tv);
        //商品优惠价
        TextView discountPriceTv = (TextView) helper.getView(R.id.price_tv);

        // Holds the price shown in large type: the member price when it is positive, otherwise the
        // normal price.
        String discountPriceStr;

        //现价
        if (item.getMemberPrice() > 0) {
            // With a member price, the normal price is shown struck through; setFlags replaces all
            // paint flags with anti-alias plus strike-through.
            discountPriceStr = mDf.format(item.getMemberPrice());
            rawPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            rawPriceTv.setText(String.format("¥%s", mDf.format(item.getPrice())));
        } else {
            // The raw price text is not set here, but the raw price view is hidden further down
            // whenever there is no member price.
            discountPriceStr = mDf.format(item.getPrice());

        }
        //“¥”符号
        SpanUtils spanUtils = new SpanUtils().append("¥").setFontSize(11, true);

        //小数点及之前部分
        spanUtils.append(discountPriceStr.substring(0, discountPriceStr.length() - 2)).setFontSize(14, true);

        //小数点后两位
        spanUtils.append(discountPriceStr.substring(discountPriceStr.length() - 2)).setFontSize(11, true);

        // The price color is then reset to the main color on every bind, because a sold-out item
        // turns it light and the view may be reused.
        discountPriceTv.setText(spanUtils.create());

        //设置颜色
        discountPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));

        //购物车中的数量
        helper.setText(R.id.num_tv, Integer.toString(item.getItemNum()));

        //详情
        TextView descriptionTv = helper.getView(R.id.description_tv);
        //加减
        LinearLayout numEditLl = helper.getView(R.id.num_edit_ll);
        //加入购物车
        ImageView shopCartIv = helper.getView(R.id.shopcart_iv);
        //减
        ImageView removeIv = helper.getView(R.id.num_remove_iv);
        //加
        ImageView addIv = helper.getView(R.id.num_add_iv);

        // Without a member price label, status decides the controls, and it is checked before
        // pre-sale, so a sold-out pre-sale item shows as sold out.
        if (StringUtils.isEmpty(item.getMemberPriceLabel())) {
            rawPriceTv.setVisibility(View.VISIBLE);
            discountPriceTv.setVisibility(View.VISIBLE);
            // Sold out (2) hides every cart control and the description and greys the price.
            if (item.getItemStatus() == 2) {
                //已售罄
                numEditLl.setVisibility(View.GONE);
                shopCartIv.setVisibility(View.GONE);
                descriptionTv.setVisibility(View.GONE);
                discountPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_text_color));
            } else if (item.getItemStatus() == 1) {
                //已下架
                numEditLl.setVisibility(View.GONE);
                shopCartIv.setVisibility(View.GONE);
                descriptionTv.setVisibility(View.VISIBLE);
                descriptionTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_text_color));
                descriptionTv.setText("已下架");
            } else if (item.isPreSale()) {
                numEditLl.setVisibility(View.GONE);
                shopCartIv.setVisibility(View.GONE);
                descriptionTv.setVisibility(View.VISIBLE);
                descriptionTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
                descriptionTv.setText("预售中");
            } else {
                //正常售卖
                descriptionTv.setVisibility(View.GONE);

                // A count of 0 shows only the add-to-cart icon, and any other count shows the
                // minus and plus stepper in its place.
                if (item.getItemNum() == 0) {
                    numEditLl.setVisibility(View.GONE);
                    shopCartIv.setVisibility(View.VISIBLE);
                } else {
                    numEditLl.setVisibility(View.VISIBLE);
                    shopCartIv.setVisibility(View.GONE);

                    // The minus icon is red only for items without SKUs that have a count, e.g. no
                    // SKUs and count 2 gives red, while an item with SKUs always gets grey.
                    if (!item.isHasSku() && item.getItemNum() > 0) {
                        removeIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_num_remove_red));
                    } else {
                        removeIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_num_remove_gray));
                    }

                    // Plus turns grey once the count reaches stock, e.g. count 5 with storeCount 5
                    // gives grey and count 4 gives red.
                    if (item.getItemNum() >= item.getStoreCount()) {
                        addIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_num_add_gray));
                    } else {
                        addIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_num_add_red));
                    }
                }
            }
            // Exact double comparison: the original price is hidden when the member price equals
            // the normal price exactly, or when there is no member price (nothing is struck).
            if (item.getMemberPrice() <= 0 || item.getMemberPrice() == item.getPrice()) {
                rawPriceTv.setVisibility(View.GONE);
            } else {
                rawPriceTv.setVisibility(View.VISIBLE);
            }
        } else {
            // The label shows in the price's place.
            discountPriceTv.setText(item.getMemberPriceLabel());
            discountPriceTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            // The struck price and every cart control are hidden, so a labelled item cannot be put
            // in the cart from this row.
            rawPriceTv.setVisibility(View.GONE);
            numEditLl.setVisibility(View.GONE);
            shopCartIv.setVisibility(View.GONE);
            descriptionTv.setVisibility(View.GONE);
            discountPriceTv.setVisibility(View.VISIBLE);
        }

        // Registered on every bind, so taps on these three icons go to the base adapter's
        // child-click listener together with the row position.
        helper.addOnClickListener(R.id.shopcart_iv)
                .addOnClickListener(R.id.num_remove_iv)
                .addOnClickListener(R.id.num_add_iv);


    }
}
