/*
 * Connects a ProDetailPriceUI to the views of its inflated layout. bind() looks up each view by
 * id, casts it to its field's type and stores it in the field. For three of those views it also
 * attaches a click listener that calls the target's onViewClick. unbind() sets every field that
 * bind() filled back to null. The description strings passed with each lookup name the field, and
 * the method where there is one, that the view belongs to.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Because of the bound T extends ProDetailPriceUI, this binder also accepts subclasses, which
 * inherit the package-private fields it writes.
 */
public class ProDetailPriceUI$$ViewBinder<T extends ProDetailPriceUI> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root of the view tree to search, and finder decides how the lookup runs on it.
   * Each findRequiredView fails at once if the id is not in the layout, so a layout that drops any
   * of these ids breaks binding here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the failure message when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.tv_level_name, "field 'tvLevelName'");
    target.tvLevelName = finder.castView(view, R.id.tv_level_name, "field 'tvLevelName'");
    // This view is both stored in a field and made clickable, which is why its description names
    // both the field and onViewClick.
    view = finder.findRequiredView(source, R.id.tv_svip_label, "field 'tvSvipLabel' and method 'onViewClick'");
    target.tvSvipLabel = finder.castView(view, R.id.tv_svip_label, "field 'tvSvipLabel'");
    // A debouncing listener filters rapid repeated clicks, so a double tap does not open the SVIP
    // page twice. It forwards the clicked view so onViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_svip_label, "field 'llSvipLabel'");
    target.llSvipLabel = finder.castView(view, R.id.ll_svip_label, "field 'llSvipLabel'");
    view = finder.findRequiredView(source, R.id.iv_svip_label, "field 'ivSvipLabel'");
    target.ivSvipLabel = finder.castView(view, R.id.iv_svip_label, "field 'ivSvipLabel'");
    view = finder.findRequiredView(source, R.id.iv_svip_ad_label, "field 'ivSvipAdLabel'");
    target.ivSvipAdLabel = finder.castView(view, R.id.iv_svip_ad_label, "field 'ivSvipAdLabel'");
    view = finder.findRequiredView(source, R.id.tv_svip_ad_label, "field 'tvSvipAdLabel'");
    target.tvSvipAdLabel = finder.castView(view, R.id.tv_svip_ad_label, "field 'tvSvipAdLabel'");
    view = finder.findRequiredView(source, R.id.tv_member_price_low, "field 'tvMemberPriceLow'");
    target.tvMemberPriceLow = finder.castView(view, R.id.tv_member_price_low, "field 'tvMemberPriceLow'");
    view = finder.findRequiredView(source, R.id.tv_member_price_high, "field 'tvMemberPriceHigh'");
    target.tvMemberPriceHigh = finder.castView(view, R.id.tv_member_price_high, "field 'tvMemberPriceHigh'");
    view = finder.findRequiredView(source, R.id.tv_sale_num, "field 'tvSaleNum'");
    target.tvSaleNum = finder.castView(view, R.id.tv_sale_num, "field 'tvSaleNum'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'tvMarketPrice'");
    target.tvMarketPrice = finder.castView(view, R.id.tv_market_price, "field 'tvMarketPrice'");
    view = finder.findRequiredView(source, R.id.tv_group_tips_info, "field 'tvGroupTipsInfo'");
    target.tvGroupTipsInfo = finder.castView(view, R.id.tv_group_tips_info, "field 'tvGroupTipsInfo'");
    view = finder.findRequiredView(source, R.id.tv_super_member_hint, "field 'tvSuperMemberHint'");
    target.tvSuperMemberHint = finder.castView(view, R.id.tv_super_member_hint, "field 'tvSuperMemberHint'");
    view = finder.findRequiredView(source, R.id.ll_super_member_price, "field 'llSuperMemberPrice'");
    target.llSuperMemberPrice = finder.castView(view, R.id.ll_super_member_price, "field 'llSuperMemberPrice'");
    // llSuperMember is the SVIP promotion row. A click on it goes to the same handler branch as
    // tvSvipLabel.
    view = finder.findRequiredView(source, R.id.ll_super_member, "field 'llSuperMember' and method 'onViewClick'");
    target.llSuperMember = finder.castView(view, R.id.ll_super_member, "field 'llSuperMember'");
    // Same forwarding pattern as the SVIP label listener. It is kept separate so each view has its
    // own listener instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_price_low, "field 'tvVipPriceLow'");
    target.tvVipPriceLow = finder.castView(view, R.id.tv_vip_price_low, "field 'tvVipPriceLow'");
    view = finder.findRequiredView(source, R.id.tv_vip_price_high, "field 'tvVipPriceHigh'");
    target.tvVipPriceHigh = finder.castView(view, R.id.tv_vip_price_high, "field 'tvVipPriceHigh'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    view = finder.findRequiredView(source, R.id.tv_discuss_sale_num, "field 'tvDiscussSaleNum'");
    target.tvDiscussSaleNum = finder.castView(view, R.id.tv_discuss_sale_num, "field 'tvDiscussSaleNum'");
    view = finder.findRequiredView(source, R.id.ll_price_discuss, "field 'llPriceDiscuss'");
    target.llPriceDiscuss = finder.castView(view, R.id.ll_price_discuss, "field 'llPriceDiscuss'");
    view = finder.findRequiredView(source, R.id.tv_new_group_num, "field 'tvNewGroupNum'");
    target.tvNewGroupNum = finder.castView(view, R.id.tv_new_group_num, "field 'tvNewGroupNum'");
    view = finder.findRequiredView(source, R.id.ll_origional_price, "field 'llOrigionalPrice'");
    target.llOrigionalPrice = finder.castView(view, R.id.ll_origional_price, "field 'llOrigionalPrice'");
    // The divider is declared as a plain View, so no castView step is needed and the found view is
    // assigned directly.
    view = finder.findRequiredView(source, R.id.view_detail_price_devide, "field 'viewDetailPriceDevide'");
    target.viewDetailPriceDevide = view;
    view = finder.findRequiredView(source, R.id.tv_sale_group_num, "field 'tvSaleGroupNum'");
    target.tvSaleGroupNum = finder.castView(view, R.id.tv_sale_group_num, "field 'tvSaleGroupNum'");
    // A click on tvIncomeHint goes to onViewClick, which opens the commission explanation dialog.
    view = finder.findRequiredView(source, R.id.tv_income_hint, "field 'tvIncomeHint' and method 'onViewClick'");
    target.tvIncomeHint = finder.castView(view, R.id.tv_income_hint, "field 'tvIncomeHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_income_price, "field 'tvIncomePrice'");
    target.tvIncomePrice = finder.castView(view, R.id.tv_income_price, "field 'tvIncomePrice'");
    view = finder.findRequiredView(source, R.id.tv_income_percent, "field 'tvIncomePercent'");
    target.tvIncomePercent = finder.castView(view, R.id.tv_income_percent, "field 'tvIncomePercent'");
    view = finder.findRequiredView(source, R.id.rl_income, "field 'rlIncome'");
    target.rlIncome = finder.castView(view, R.id.rl_income, "field 'rlIncome'");
    view = finder.findRequiredView(source, R.id.ll_member_price, "field 'llMemberPrice'");
    target.llMemberPrice = finder.castView(view, R.id.ll_member_price, "field 'llMemberPrice'");
    view = finder.findRequiredView(source, R.id.tv_income_close, "field 'tvIncomeClose'");
    target.tvIncomeClose = finder.castView(view, R.id.tv_income_close, "field 'tvIncomeClose'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
  }

  /**
   * This clears exactly the fields that bind() assigned, so the target stops referring to the old
   * views. The click listeners stay on the views themselves and still point at target.
   */
  @Override public void unbind(T target) {
    target.tvLevelName = null;
    target.tvSvipLabel = null;
    target.llSvipLabel = null;
    target.ivSvipLabel = null;
    target.ivSvipAdLabel = null;
    target.tvSvipAdLabel = null;
    target.tvMemberPriceLow = null;
    target.tvMemberPriceHigh = null;
    target.tvSaleNum = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
    target.tvGroupTipsInfo = null;
    target.tvSuperMemberHint = null;
    target.llSuperMemberPrice = null;
    target.llSuperMember = null;
    target.tvVipPriceLow = null;
    target.tvVipPriceHigh = null;
    target.llPrice = null;
    target.tvDiscussSaleNum = null;
    target.llPriceDiscuss = null;
    target.tvNewGroupNum = null;
    target.llOrigionalPrice = null;
    target.viewDetailPriceDevide = null;
    target.tvSaleGroupNum = null;
    target.tvIncomeHint = null;
    target.tvIncomePrice = null;
    target.tvIncomePercent = null;
    target.rlIncome = null;
    target.llMemberPrice = null;
    target.tvIncomeClose = null;
    target.btnShare = null;
  }
}
