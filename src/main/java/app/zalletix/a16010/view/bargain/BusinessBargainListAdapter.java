/*
 * Binds each bargain item row: product image, status badge, title, price block and an optional
 * video icon. Upcoming lists show a start time, and ongoing lists show up to four customer avatars
 * with a tip text. The bargain type (41 or 42) and the upcoming flag are fixed at construction, so
 * one adapter serves a single tab. createSpanPrice renders prices as spans with the integer part
 * and dot larger than the decimals.
 */
package app.zalletix.a16010.view.bargain;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.bargain.BargainListBean;
import app.zalletix.a16010.utils.LocationUtils;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BusinessBargainListAdapter extends BaseQuickAdapter<BargainListBean.BargainListBeanItem, BaseViewHolder> {
    private boolean mIsStart; // 即将开始的砍价
    /**
     * Always two decimals, for example 12.5 becomes "12.50" and 99 becomes "99.00".
     */
    private DecimalFormat mPriceFormat = new DecimalFormat("0.00");
    /**
     * 41 selects the free price block and 42 the normal one. Any other value changes neither
     * block.
     */
    private int bargainType;

    public BusinessBargainListAdapter(int bargainType, boolean mIsStart) {
        // Starts with an empty list, and rows appear once data is supplied to the adapter.
        super(R.layout.item_bargain_list, new ArrayList<BargainListBean.BargainListBeanItem>());
        this.bargainType = bargainType;
        this.mIsStart = mIsStart;
    }

    @Override
    protected void convert(BaseViewHolder helper, BargainListBean.BargainListBeanItem item) {
        String picUrl = ImageUrlUtils.getResizedUrl(App.getContext(), item.getPicUrl(), 400);
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.ic_default_pro_bg, (ImageView) helper.getView(R.id.pic_img_iv));
        // Status 1 and 2 each show their own badge drawable, and any other status hides it. Every
        // branch sets visibility explicitly because RecyclerView reuses row holders.
        if (item.getStatus() == 1) {
            helper.setVisible(R.id.iv_sale_out, true);
            helper.setImageDrawable(R.id.iv_sale_out, ContextCompat.getDrawable(mContext, R.drawable.ic_yixiajia));
        } else if (item.getStatus() == 2) {
            helper.setVisible(R.id.iv_sale_out, true);
            helper.setImageDrawable(R.id.iv_sale_out, ContextCompat.getDrawable(mContext, R.drawable.ic_sale_out));
        } else {
            helper.setVisible(R.id.iv_sale_out, false);
        }
        helper.setText(R.id.title_tv, item.getTitle());
        // Upcoming rows hide the customer row and show the start time. Ongoing rows delegate to
        // showCustomerNum, which hides the start time.
        if (mIsStart) {
            helper.setVisible(R.id.customer_ll, false);
            helper.setVisible(R.id.start_time_tv, true);
            helper.setText(R.id.start_time_tv, item.getStartTime() + " 开始");
        } else {
            showCustomerNum(helper, item);
        }
        TextView txt_free_original_price = helper.getView(R.id.title_free_original_price_tv);
        TextView txt_normal_original_price = helper.getView(R.id.title_normal_original_price_tv);
        TextView txt_normal_price = helper.getView(R.id.title_normal_price_tv);

        // Type 41 shows the free block with getPrice under the "原价：" label. The button is given a
        // click listener only on ongoing rows.
        if (bargainType == 41) {
            helper.setGone(R.id.free_ll, true);
            helper.setGone(R.id.normal_ll, false);
            txt_free_original_price.setText(createSpanPrice(StringUtils.isEmpty(item.getPrice() + "") ? "0.00" : item.getPrice() + ""));
            helper.setText(R.id.title_free_button_tv, item.getButtonText());
            if (mIsStart) {
                helper.setBackgroundRes(R.id.title_free_button_tv, R.drawable.bg_start_bargain_price_label);
            } else {
                helper.setBackgroundRes(R.id.title_free_button_tv, R.drawable.bg_bargain_price_label);
                // Registers the button for the adapter's child-click callback. Upcoming rows never
                // register it, so their buttons raise no child click.
                helper.addOnClickListener(R.id.title_free_button_tv);
            }
        } else if (bargainType == 42) {
            // Type 42 shows the normal block: getBottomPrice under the "最低价：" label, plus the
            // struck-through original price.
            helper.setGone(R.id.free_ll, false);
            helper.setGone(R.id.normal_ll, true);
            txt_normal_price.setText(createSpanPrice(StringUtils.isEmpty(item.getBottomPrice() + "") ? "0.00" : item.getBottomPrice() + ""));
            ((TextView) helper.getView(R.id.title_normal_original_price_tv)).getPaint().setFlags(17);
            // For example, a price of 99 renders as "原价:¥99.00".
            txt_normal_original_price.setText("原价:¥" + mPriceFormat.format(item.getPrice()));
            helper.setText(R.id.title_normal_button_tv, item.getButtonText());
            if (mIsStart) {
                helper.setBackgroundRes(R.id.title_normal_button_tv, R.drawable.bg_start_bargain_price_label);
            } else {
                helper.setBackgroundRes(R.id.title_normal_button_tv, R.drawable.bg_bargain_price_label);
                helper.addOnClickListener(R.id.title_normal_button_tv);
            }
        }
        // 商品视频
        if (LocationUtils.isVideoIconEnabled() && !StringUtils.isEmpty(item.getVideoIconUrl()) && item.getStatus() == 0) {
            helper.setVisible(R.id.bargin_list_goods_video_iv, true);
            ImageLoader.getInstance().displayImage(item.getVideoIconUrl(),
                    R.drawable.ic_goods_video_default, (ImageView) helper.getView(R.id.bargin_list_goods_video_iv));
        } else {
            helper.setVisible(R.id.bargin_list_goods_video_iv, false);
        }

    }

    /**
     * Shows up to three avatars from customerList, and also custom_4_iv when there are more than
     * three customers. customerList must hold at least min(customerNum, 3) entries, or get()
     * throws. Each count branch sets all four avatar views, so a reused row keeps no stale
     * avatars.
     */
    private void showCustomerNum(BaseViewHolder helper, BargainListBean.BargainListBeanItem item) {
        helper.setVisible(R.id.start_time_tv, false);
        if (item.getCustomerNum() == 0) {
            helper.setVisible(R.id.customer_ll, false);
        } else {
            helper.setVisible(R.id.customer_ll, true);
            if (item.getCustomerNum() == 1) {
                helper.setGone(R.id.custom_4_iv, false);
                helper.setGone(R.id.custom_3_iv, false);
                helper.setGone(R.id.custom_2_iv, false);
                helper.setGone(R.id.custom_1_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(0).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_1_iv));
            }
            if (item.getCustomerNum() == 2) {
                helper.setGone(R.id.custom_4_iv, false);
                helper.setGone(R.id.custom_3_iv, false);
                helper.setGone(R.id.custom_1_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(0).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_1_iv));
                helper.setGone(R.id.custom_2_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(1).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_2_iv));
            }
            if (item.getCustomerNum() == 3) {
                helper.setGone(R.id.custom_4_iv, false);
                helper.setGone(R.id.custom_1_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(0).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_1_iv));
                helper.setGone(R.id.custom_2_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(1).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_2_iv));
                helper.setGone(R.id.custom_3_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(2).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_3_iv));
            }
            // custom_4_iv is made visible but gets no image. For example, five customers show
            // three avatars plus that fourth view.
            if (item.getCustomerNum() > 3) {
                helper.setGone(R.id.custom_4_iv, true);
                helper.setGone(R.id.custom_1_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(0).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_1_iv));
                helper.setGone(R.id.custom_2_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(1).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_2_iv));
                helper.setGone(R.id.custom_3_iv, true);
                ImageLoader.getInstance().displayImage(item.getCustomerList().get(2).getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.custom_3_iv));
            }
            // The tip text comes from the item as given and is not derived from customerNum.
            helper.setText(R.id.customer_num_tv, item.getCustomerNumTips());
        }
    }


    /**
     * Builds a type label at 14, "¥" at 12, then the price. For example, "12.50" gives "12." at 14
     * and "50" at 12. Type 41 uses "原价：", and every other type uses "最低价：".
     */
    public SpannableStringBuilder createSpanPrice(String price) {
        if (price.contains(".")) {
            return new SpanUtils()
                    .append((CharSequence) (bargainType
                            == 41
                            ? "原价：" : "最低价：")).setFontSize(14, true)
                    .append((CharSequence) "¥").setFontSize(12, true)
                    .append((CharSequence) (price.split("\\.")[0] + ".")).setFontSize(14, true)
                    .append((CharSequence) price.split("\\.")[1]).setFontSize(12, true)
                    .create();
        } else {
            // A price without a dot, such as "12", is appended whole at size 14.
            return new SpanUtils()
                    .append((CharSequence) (bargainType
                            == 41
                            ? "原价：" : "最低价：")).setFontSize(14, true)
                    .append((CharSequence) "¥").setFontSize(12, true)
                    .append((CharSequence) price).setFontSize(14, true)
                    .create();
        }
    }
}
