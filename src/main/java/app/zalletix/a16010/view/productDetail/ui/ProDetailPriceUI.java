/*
 * Shows the price block of a product detail page as a FrameLayout that inflates its own layout and
 * starts hidden. setUIData takes a ProDetailBean and switches rows on and off. A non-empty member
 * price label shows only a sold count. Otherwise the block shows either normal pricing or
 * group-buy pricing, then a commission area, a share button and an optional SVIP promotion row.
 * setUIData stores the bean in mBean before calling the two private price helpers, because
 * checkPriceandMemberPrice reads it. Clicks arrive through onViewClick, and the commission
 * explanation dialog is built once and then reused.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.modelWork.productList.GoodsTagModelWork;
import app.zalletix.a16010.utils.LocationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.customView.dialog.TipsDialog;

public class ProDetailPriceUI extends FrameLayout {


    /**
     * These package-private fields are filled by the generated ViewBinder during ButterKnife.bind
     * in the constructor, so they are non-null from then on unless unbind is called.
     */
    @Bind(R.id.tv_level_name)
    TextView tvLevelName;
    @Bind(R.id.tv_svip_label)
    TextView tvSvipLabel;
    @Bind(R.id.ll_svip_label)
    LinearLayout llSvipLabel;
    @Bind(R.id.iv_svip_label)
    ImageView ivSvipLabel;
    @Bind(R.id.iv_svip_ad_label)
    ImageView ivSvipAdLabel;
    @Bind(R.id.tv_svip_ad_label)
    TextView tvSvipAdLabel;
    @Bind(R.id.tv_member_price_low)
    TextView tvMemberPriceLow;
    @Bind(R.id.tv_member_price_high)
    TextView tvMemberPriceHigh;
    @Bind(R.id.tv_sale_num)
    TextView tvSaleNum;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_market_price)
    TextView tvMarketPrice;
    @Bind(R.id.tv_group_tips_info)
    TextView tvGroupTipsInfo;
    @Bind(R.id.tv_super_member_hint)
    TextView tvSuperMemberHint;
    @Bind(R.id.ll_super_member_price)
    LinearLayout llSuperMemberPrice;
    @Bind(R.id.ll_super_member)
    LinearLayout llSuperMember;
    @Bind(R.id.tv_vip_price_low)
    TextView tvVipPriceLow;
    @Bind(R.id.tv_vip_price_high)
    TextView tvVipPriceHigh;
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.tv_discuss_sale_num)
    TextView tvDiscussSaleNum;
    @Bind(R.id.ll_price_discuss)
    LinearLayout llPriceDiscuss;
    @Bind(R.id.tv_new_group_num)
    TextView tvNewGroupNum;
    @Bind(R.id.ll_origional_price)
    LinearLayout llOrigionalPrice;
    @Bind(R.id.view_detail_price_devide)
    View viewDetailPriceDevide;
    @Bind(R.id.tv_sale_group_num)
    TextView tvSaleGroupNum;
    @Bind(R.id.tv_income_hint)
    TextView tvIncomeHint;
    @Bind(R.id.tv_income_price)
    TextView tvIncomePrice;
    @Bind(R.id.tv_income_percent)
    TextView tvIncomePercent;
    @Bind(R.id.rl_income)
    RelativeLayout rlIncome;
    @Bind(R.id.ll_member_price)
    LinearLayout llMemberPrice;
    @Bind(R.id.tv_income_close)
    TextView tvIncomeClose;
    @Bind(R.id.btn_share)
    Button btnShare;
    /**
     * The context is kept for dp-to-px conversion, for building the tips dialog and for opening
     * the SVIP page.
     */
    private Context context;
    /**
     * goodsTagModelWork supplies the VIP icon URL that is loaded into both SVIP image views.
     */
    private GoodsTagModelWork goodsTagModelWork;

    public ProDetailPriceUI(Context context) {
        this(context, null);
    }

    public ProDetailPriceUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind runs, otherwise the
     * binder's required-view lookups fail. The block starts GONE so that nothing shows until
     * setUIData receives a bean.
     */
    public ProDetailPriceUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.pro_detail_price_view, this);
        ButterKnife.bind(this, this);

        setVisibility(GONE);
        goodsTagModelWork = new GoodsTagModelWork(context);
    }

    /**
     * A null bean hides the whole block. A bean that is passed in only changes the views its
     * branch touches, so views outside that branch keep whatever state an earlier call left. When
     * mSvipLabel parses to 1, the SVIP promotion row stays hidden.
     */
    public void setUIData(ProDetailBean mBean, String mSvipLabel) {

        if (mBean == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // This assignment must come before checkPriceandMemberPrice, which reads
            // mBean.getPrice() and getMarketPrice().
            this.mBean = mBean;
            // A non-empty member price label switches to the sold-count-only layout and skips all
            // the pricing, commission, share and SVIP logic below.
            if (!StringUtils.isEmpty(mBean.getMemberPriceLabel())) {
                llPrice.setVisibility(GONE);
                llSuperMember.setVisibility(GONE);
                llPriceDiscuss.setVisibility(VISIBLE);
                // Appending "" turns the sale number into a string whatever its type.
                tvDiscussSaleNum.setText(String.format("已售：%s 件", mBean.getSaleNum() + ""));
            } else {
                // setFlags replaces all existing paint flags, so only strike-through and
                // anti-aliasing stay on the original price text.
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                // A promotion that is not a group activity and not a pre-sale shows the price row
                // only for an SVIP product that has a label. In every other case the row is shown.
                if (mBean.getIsPromotion() == 1 && StringUtils.isEmpty(mBean.getGroupActivityId()) && mBean.getIsPreSale() == 0) {
                    llPrice.setVisibility(NumberUtils.toInt(mBean.getIsSVIP()) == 1 && !StringUtils.isEmpty(mBean.getSvipLabel()) ? VISIBLE : GONE);
                } else {
                    llPrice.setVisibility(VISIBLE);
                }
                // An empty group activity id means ordinary sale pricing. A non-empty id means
                // group-buy pricing, with a group size and a group sold count.
                if (StringUtils.isEmpty(mBean.getGroupActivityId())) {
                    tvSaleNum.setVisibility(VISIBLE);
                    tvSaleGroupNum.setVisibility(GONE);
                    tvMarketPrice.setVisibility(VISIBLE);
                    viewDetailPriceDevide.setVisibility(GONE);
                    tvNewGroupNum.setVisibility(GONE);
                    // A labeled SVIP member gets the dark text color on the member price so it
                    // does not compete with the SVIP label. Everyone else gets the main color.
                    tvMemberPriceLow.setTextColor(mBean.isSVIPMember() && !StringUtils.isEmpty(mBean.getSvipLabel()) ? getResources().getColor(R.color.dark_text_color) : getResources().getColor(R.color.main_color));
                    tvMemberPriceHigh.setTextColor(mBean.isSVIPMember() && !StringUtils.isEmpty(mBean.getSvipLabel()) ? getResources().getColor(R.color.dark_text_color) : getResources().getColor(R.color.main_color));
                    // The level name is hidden for a labeled SVIP member or when it is empty.
                    tvLevelName.setVisibility(mBean.isSVIPMember() && !StringUtils.isEmpty(mBean.getSvipLabel())? GONE :(StringUtils.isEmpty(mBean.getLevelName())? GONE : VISIBLE));
                    StringUtils.setText(tvLevelName, mBean.getLevelName());
                    // With no member price, "0.00" is displayed and the price comparison is
                    // skipped, so tvPrice and llOrigionalPrice keep their earlier visibility.
                    if (!StringUtils.isEmpty(mBean.getMemberPrice())) {
                        memberPriceFormat(mBean.getMemberPrice());
                        checkPriceandMemberPrice(mBean.getMemberPrice());
                    } else {
                        memberPriceFormat("0.00");
                    }

                    if (mBean.isSVIPMember() && !StringUtils.isEmpty(mBean.getSvipLabel())) {
                        llSvipLabel.setVisibility(VISIBLE);
                        StringUtils.setText(tvSvipLabel, StringUtils.isEmpty(mBean.getSvipLabel())? LocationUtils.getDefaultSvipLabel() : mBean.getSvipLabel());
                        ImageLoader.getInstance().displayImage(goodsTagModelWork.getVipIconUrl(), R.drawable.ic_vip, ivSvipLabel);

                    } else {
                        llSvipLabel.setVisibility(GONE);

                    }
                } else {
                    tvSaleNum.setVisibility(GONE);
                    tvSaleGroupNum.setVisibility(VISIBLE);
                    tvMarketPrice.setVisibility(GONE);
                    viewDetailPriceDevide.setVisibility(VISIBLE);
                    tvGroupTipsInfo.setVisibility(VISIBLE);
                    tvNewGroupNum.setVisibility(VISIBLE);
                    // For example, a group number of 3 is shown as "3人团".
                    StringUtils.setText(tvNewGroupNum, mBean.getGroupNum() + "人团");

                    if (!StringUtils.isEmpty(mBean.getGroupPrice())) {
                        memberPriceFormat(mBean.getGroupPrice());
                        checkPriceandMemberPrice(mBean.getGroupPrice());
                    } else {
                        memberPriceFormat("0.00");
                    }

                    String groupTips = mBean.getGroupTips();
                    if (!StringUtils.isEmpty(groupTips)) {
                        tvGroupTipsInfo.setVisibility(View.VISIBLE);
                        // The two highlighted parts are taken from the text of groupTips between
                        // the given markers. When surplusNum is non-zero, the second part is
                        // replaced by that count, for example 2 becomes "2人".
                        String memberText1 = StringUtils.substringBetween("支付成功后", "邀请", groupTips);
                        String memberText2 = (mBean.getSurplusNum() == 0 ? StringUtils.substringBetween("邀请", "参团", groupTips) : mBean.getSurplusNum() + "人");
                        // The EDITABLE buffer lets the following appends build the sentence in
                        // place. The fixed wording goes around the two extracted parts, which are
                        // colored with the main color.
                        tvGroupTipsInfo.setText("支付成功后", TextView.BufferType.EDITABLE);
                        tvGroupTipsInfo.append(SpanUtils.setForegroundColor(new SpannableStringBuilder(memberText1), getResources().getColor(R.color.main_color), 0, memberText1.length()));
                        tvGroupTipsInfo.append("邀请");
                        tvGroupTipsInfo.append(SpanUtils.setForegroundColor(new SpannableStringBuilder(memberText2), getResources().getColor(R.color.main_color), 0, memberText2.length()));
                        tvGroupTipsInfo.append("参团，人数不足将退款");
                    } else {
                        tvGroupTipsInfo.setVisibility(View.GONE);
                    }
                }
                // In commission mode 0 the income area is hidden. Mode 1 shows the hint, amount
                // and percent. Mode 2 shows only the close text. Any other non-zero mode shows the
                // area with none of these children.
                rlIncome.setVisibility(NumberUtils.toInt(mBean.getCommissionShowMode()) == 0 ? GONE : VISIBLE);
                tvIncomeHint.setVisibility(NumberUtils.toInt(mBean.getCommissionShowMode()) == 1 ? VISIBLE : GONE);
                tvIncomePrice.setVisibility(NumberUtils.toInt(mBean.getCommissionShowMode()) == 1 ? VISIBLE : GONE);
                tvIncomePercent.setVisibility(NumberUtils.toInt(mBean.getCommissionShowMode()) == 1 ? VISIBLE : GONE);
                tvIncomeClose.setVisibility(NumberUtils.toInt(mBean.getCommissionShowMode()) == 2 ? VISIBLE : GONE);
                StringUtils.setText(tvIncomeClose, mBean.getCommissionTips());

                if (!StringUtils.isEmpty(mBean.getCommissionTips())) {
                    // The tip is split at the full-width parenthesis, so "¥5.00（10%）" gives
                    // "¥5.00" as the amount and "10%）" as the second piece. The parenthesis is
                    // then added back for the percent view, and only the first two pieces are
                    // used.
                    if(mBean.getCommissionTips().contains("（")){
                        String[] strings = mBean.getCommissionTips().split("（");
                        StringUtils.setText(tvIncomePrice, strings[0]);
                        StringUtils.setText(tvIncomePercent, "（" + strings[1]);
                    }else{
                        StringUtils.setText(tvIncomePrice, mBean.getCommissionTips());
                    }

                }
                // The share button reads "分享赚" only in commission mode 1. In every other mode it
                // reads "回到归属店".
                btnShare.setText(NumberUtils.toInt(mBean.getCommissionShowMode()) == 1 ? "分享赚" : "回到归属店");
                tvSaleNum.setText(String.format("已售: %s 件", mBean.getSaleNum() + ""));
                tvSaleGroupNum.setText(mBean.getSaleNum() + "人\n已购");
                // An empty market price leaves whatever text tvMarketPrice already had.
                if (!StringUtils.isEmpty(mBean.getMarketPrice())) {
                    StringUtils.setText(tvMarketPrice, "市场价：¥" + mBean.getMarketPrice());
                }
                // The SVIP promotion row is considered only when an SVIP URL is configured. It
                // stays hidden for SVIP members, for products without an SVIP price, or when
                // mSvipLabel is 1, and in those cases the divider is shown instead.
                if (!TextUtils.isEmpty(LocationUtils.getSvipUrl())) {
                    if (mBean.isSVIPMember() || StringUtils.isEmpty(mBean.getSvipPrice()) || NumberUtils.toInt(mSvipLabel) == 1) {
                        llSuperMember.setVisibility(GONE);
                        viewDetailPriceDevide.setVisibility(VISIBLE);
                    } else {
                        // When the promotion row is shown it replaces the member SVIP label row
                        // and the divider.
                        llSvipLabel.setVisibility(GONE);
                        llSuperMember.setVisibility(VISIBLE);
                        viewDetailPriceDevide.setVisibility(GONE);
                        StringUtils.setText(tvSvipAdLabel, mBean.getSvipLabel());
                        ImageLoader.getInstance().displayImage(goodsTagModelWork.getVipIconUrl(), R.drawable.ic_vip, ivSvipAdLabel);
                        // For a range such as "12.50~20.00" the low view gets "¥12.50~" and the
                        // high view gets "¥20.00". The 10dp size span starts just after the
                        // decimal point, and for the low part it stops before the trailing "~",
                        // which covers "50". Without a decimal point indexOf returns -1, so the
                        // span starts at index 0.
                        if (mBean.getSvipPrice().contains("~")) {
                            tvVipPriceHigh.setVisibility(VISIBLE);
                            String firstPrice = "¥" + mBean.getSvipPrice().split("~")[0] + "~";
                            String finalPrice = "¥" + mBean.getSvipPrice().split("~")[1];
                            tvVipPriceLow.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(firstPrice), DisplayUtils.dpToPx(context, 10), firstPrice.indexOf(".") + 1, firstPrice.length() - 1));
                            tvVipPriceHigh.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(finalPrice), DisplayUtils.dpToPx(context, 10), finalPrice.indexOf(".") + 1, finalPrice.length()));
                        } else {
                            tvVipPriceHigh.setVisibility(GONE);
                            String sPrice = "¥" + mBean.getSvipPrice();
                            tvVipPriceLow.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(sPrice), DisplayUtils.dpToPx(context, 10), sPrice.indexOf(".") + 1, sPrice.length()));
                        }

                        tvSuperMemberHint.setVisibility(!StringUtils.isEmpty(mBean.getSvipSummary()) ? View.VISIBLE : View.GONE);
                        // Both branches apply the same padding: 10dp on the left, top and bottom
                        // and 0 on the right.
                        if (StringUtils.isEmpty(mBean.getSvipSummary())) {
                            findViewById(R.id.ll_super_member_price).setPadding(DisplayUtils.dpToPx(context, 10), DisplayUtils.dpToPx(context, 10), 0, DisplayUtils.dpToPx(context, 10));
                        } else {
                            findViewById(R.id.ll_super_member_price).setPadding(DisplayUtils.dpToPx(context, 10), DisplayUtils.dpToPx(context, 10), 0, DisplayUtils.dpToPx(context, 10));
                        }
                        StringUtils.setText(tvSuperMemberHint, mBean.getSvipSummary());
                    }
                } else {
                    llSuperMember.setVisibility(GONE);
                    viewDetailPriceDevide.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * An empty price does nothing. A range "9.90~19.90" becomes "¥9.90" and " - ¥19.90". The 24dp
     * span covers the integer part and the point, starting at index 1 after "¥" or at index 4
     * after " - ¥", which gives "9." and "19.". With no decimal point the span runs to the end of
     * the string.
     */
    private void memberPriceFormat(String memberPrice) {
        if (!StringUtils.isEmpty(memberPrice)) {
            if (memberPrice.contains("~")) {
                tvMemberPriceHigh.setVisibility(VISIBLE);
                String lowPrice = "¥" + memberPrice.split("~")[0];
                String highPrice = " - ¥" + memberPrice.split("~")[1];
                tvMemberPriceLow.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(lowPrice), DisplayUtils.dpToPx(context, 24), 1, lowPrice.contains(".") ? lowPrice.indexOf(".") + 1 : lowPrice.length()));
                tvMemberPriceHigh.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(highPrice), DisplayUtils.dpToPx(context, 24), 4, highPrice.contains(".") ? highPrice.indexOf(".") + 1 : highPrice.length()));
            } else {
                tvMemberPriceHigh.setVisibility(GONE);
                String price = "¥" + memberPrice;
                tvMemberPriceLow.setText(SpanUtils.sizeSpan(new SpannableStringBuilder(price), DisplayUtils.dpToPx(context, 24), 1, price.contains(".") ? price.indexOf(".") + 1 : price.length()));
            }
        }
    }

    /**
     * The comparison is a plain string comparison. When the original price differs from the
     * displayed member or group price, it is shown struck through, and a range "a~b" is written as
     * "¥a - ¥b". An empty original price only hides tvPrice and leaves llOrigionalPrice untouched.
     */
    private void checkPriceandMemberPrice(String memberPrice) {
        if (StringUtils.isEmpty(mBean.getPrice())) {
            tvPrice.setVisibility(GONE);
        } else {
            if (!StringUtils.isEqual(memberPrice, mBean.getPrice())) {
                tvPrice.setVisibility(VISIBLE);
                if (mBean.getPrice().contains("~")) {
                    String price[] = mBean.getPrice().split("~");
                    StringUtils.setText(tvPrice, "¥" + price[0] + " - ¥" + price[1]);
                } else {
                    StringUtils.setText(tvPrice, "¥" + mBean.getPrice());
                }
            } else
                tvPrice.setVisibility(GONE);
            // The original price row is hidden only when there is neither a struck-through price
            // nor a market price to show.
            llOrigionalPrice.setVisibility(tvPrice.getVisibility() == GONE && StringUtils.isEmpty(mBean.getMarketPrice()) ? GONE : VISIBLE);
        }
    }

    /**
     * mBean holds the bean from the last non-null setUIData call and is read by
     * checkPriceandMemberPrice.
     */
    private ProDetailBean mBean;

    /**
     * The binder's debounced listeners call this method. The SVIP label and the promotion row open
     * the SVIP page only when an SVIP URL is configured. The income hint opens the commission
     * explanation.
     */
    @OnClick({R.id.tv_svip_label, R.id.tv_income_hint, R.id.ll_super_member})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_svip_label:
            case R.id.ll_super_member:
                if (!TextUtils.isEmpty(LocationUtils.getSvipUrl())) {
                    BadgeUtils.openSvipPage(context);
                }

                break;
            case R.id.tv_income_hint:
                showTipsDialog();
                break;
        }
    }


    /**
     * The dialog is created on first use and kept, so later taps show the same instance.
     */
    private TipsDialog mCommissionIntroDialog;

    /**
     * The dialog is built lazily with fixed confirm and content text. Its confirm button dismisses
     * it, and it is shown again on every call.
     */
    private void showTipsDialog() {
        if (mCommissionIntroDialog == null) {
            mCommissionIntroDialog = new TipsDialog(context);
            mCommissionIntroDialog.getConfirmTextView().setText("我知道了");
            mCommissionIntroDialog.setContentText("预计收益是根据您当前享受的最优价佣金比例计算，实际收益的计算会以订单最终成交金额为准");
            mCommissionIntroDialog.getConfirmTextView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommissionIntroDialog.dismissDialog();
                }
            });
        }
        mCommissionIntroDialog.showDialog();
    }


}
