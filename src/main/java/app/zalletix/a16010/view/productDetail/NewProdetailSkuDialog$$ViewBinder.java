/*
 * Wires the SKU sheet's dialog to its layout. bind looks each view up by id through ButterKnife's
 * Finder in the given source, casts it and stores it in the dialog's matching field, reusing one
 * local variable for every lookup. Five of the views also get debouncing click listeners that
 * forward to the dialog's onViewClick. unbind sets every field that bind filled back to null, so
 * the dialog must not read them after unbinding.
 */
package app.zalletix.a16010.view.productDetail;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds every field of the SKU sheet by id and wires its clicks to onViewClick.
 */
public class NewProdetailSkuDialog$$ViewBinder<T extends NewProdetailSkuDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, naming the field from its text.
   * castView throws the same way if the view is not of the field's type, so a layout change shows
   * up as soon as the sheet is bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses the same source passed to bind, so all ids must belong to one view tree.
    view = finder.findRequiredView(source, R.id.ll_dialog, "field 'llDialog'");
    target.llDialog = finder.castView(view, R.id.ll_dialog, "field 'llDialog'");
    view = finder.findRequiredView(source, R.id.sv_dialog, "field 'svDialog'");
    target.svDialog = finder.castView(view, R.id.sv_dialog, "field 'svDialog'");
    // The picture, the close icon, the minus and plus icons and the address row are the only views
    // given click listeners here; each calls onViewClick with the tapped view.
    view = finder.findRequiredView(source, R.id.iv_dialog_img, "field 'ivDialogImg' and method 'onViewClick'");
    target.ivDialogImg = finder.castView(view, R.id.iv_dialog_img, "field 'ivDialogImg'");
    // The debouncing listener lets one tap through and ignores further taps until the main thread
    // has moved on, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Each listener is its own debouncing instance, but all forward to the same onViewClick.
    view = finder.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose' and method 'onViewClick'");
    target.ivDialogClose = finder.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Price and stock texts get no listener; the binder only hands them to the dialog.
    view = finder.findRequiredView(source, R.id.tv_dialog_price, "field 'tvDialogPrice'");
    target.tvDialogPrice = finder.castView(view, R.id.tv_dialog_price, "field 'tvDialogPrice'");
    view = finder.findRequiredView(source, R.id.tv_dialog_stock, "field 'tvDialogStock'");
    target.tvDialogStock = finder.castView(view, R.id.tv_dialog_stock, "field 'tvDialogStock'");
    view = finder.findRequiredView(source, R.id.ll_dialog_pro_sku, "field 'llDialogProSku'");
    target.llDialogProSku = finder.castView(view, R.id.ll_dialog_pro_sku, "field 'llDialogProSku'");
    view = finder.findRequiredView(source, R.id.ll_dialog_member_price, "field 'llDialogMemberPrice'");
    target.llDialogMemberPrice = finder.castView(view, R.id.ll_dialog_member_price, "field 'llDialogMemberPrice'");
    view = finder.findRequiredView(source, R.id.iv_dialog_reduce, "field 'ivDialogReduce' and method 'onViewClick'");
    target.ivDialogReduce = finder.castView(view, R.id.iv_dialog_reduce, "field 'ivDialogReduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The quantity field sits between the minus and plus icons in the bind order but gets no
    // listener here.
    view = finder.findRequiredView(source, R.id.et_dialog_num, "field 'etDialogNum'");
    target.etDialogNum = finder.castView(view, R.id.et_dialog_num, "field 'etDialogNum'");
    view = finder.findRequiredView(source, R.id.iv_dialog_add, "field 'ivDialogAdd' and method 'onViewClick'");
    target.ivDialogAdd = finder.castView(view, R.id.iv_dialog_add, "field 'ivDialogAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The buy-now and add-cart buttons are only looked up here; neither gets a click listener from
    // this binder.
    view = finder.findRequiredView(source, R.id.btn_dialog_bugnow, "field 'btnDialogBugnow'");
    target.btnDialogBugnow = finder.castView(view, R.id.btn_dialog_bugnow, "field 'btnDialogBugnow'");
    view = finder.findRequiredView(source, R.id.btn_dialog_addcart, "field 'btnDialogAddcart'");
    target.btnDialogAddcart = finder.castView(view, R.id.btn_dialog_addcart, "field 'btnDialogAddcart'");
    view = finder.findRequiredView(source, R.id.tv_dialog_pro_limit, "field 'tvDialogProLimit'");
    target.tvDialogProLimit = finder.castView(view, R.id.tv_dialog_pro_limit, "field 'tvDialogProLimit'");
    view = finder.findRequiredView(source, R.id.tv_dialog_member_price, "field 'tvDialogMemberPrice'");
    target.tvDialogMemberPrice = finder.castView(view, R.id.tv_dialog_member_price, "field 'tvDialogMemberPrice'");
    // The svip label's layout, text and image are three separate fields, and each needs its own id
    // in the layout.
    view = finder.findRequiredView(source, R.id.ll_dialog_svip_label, "field 'llDialogSvipLabel'");
    target.llDialogSvipLabel = finder.castView(view, R.id.ll_dialog_svip_label, "field 'llDialogSvipLabel'");
    view = finder.findRequiredView(source, R.id.tv_dialog_level, "field 'tvDialogLevel'");
    target.tvDialogLevel = finder.castView(view, R.id.tv_dialog_level, "field 'tvDialogLevel'");
    view = finder.findRequiredView(source, R.id.tv_dialog_svip_label, "field 'tvDialogSvipLabel'");
    target.tvDialogSvipLabel = finder.castView(view, R.id.tv_dialog_svip_label, "field 'tvDialogSvipLabel'");
    view = finder.findRequiredView(source, R.id.iv_dialog_svip_label, "field 'ivDialogSvipLabel'");
    target.ivDialogSvipLabel = finder.castView(view, R.id.iv_dialog_svip_label, "field 'ivDialogSvipLabel'");
    view = finder.findRequiredView(source, R.id.tv_dialog_cross_border_limit, "field 'tvDialogCrossBorderLimit'");
    target.tvDialogCrossBorderLimit = finder.castView(view, R.id.tv_dialog_cross_border_limit, "field 'tvDialogCrossBorderLimit'");
    // The taste group layout and its hint are separate fields, and both must be in the layout,
    // since every lookup here is required.
    view = finder.findRequiredView(source, R.id.ll_dialog_taste_sku, "field 'llDialogTasteSku'");
    target.llDialogTasteSku = finder.castView(view, R.id.ll_dialog_taste_sku, "field 'llDialogTasteSku'");
    view = finder.findRequiredView(source, R.id.tv_dialog_taste_hint, "field 'tvDialogTasteHint'");
    target.tvDialogTasteHint = finder.castView(view, R.id.tv_dialog_taste_hint, "field 'tvDialogTasteHint'");
    // The field is ivCard while its id is iv_dialog_card; the id, not the field name, is what must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_dialog_card, "field 'ivCard'");
    target.ivCard = finder.castView(view, R.id.iv_dialog_card, "field 'ivCard'");
    // The address row is the only layout, rather than an image, that gets a click listener.
    view = finder.findRequiredView(source, R.id.rl_dialog_address, "field 'rlDialogAddress' and method 'onViewClick'");
    target.rlDialogAddress = finder.castView(view, R.id.rl_dialog_address, "field 'rlDialogAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dialog_address, "field 'tvDialogAddress'");
    target.tvDialogAddress = finder.castView(view, R.id.tv_dialog_address, "field 'tvDialogAddress'");
    view = finder.findRequiredView(source, R.id.tv_dialog_address_tip, "field 'tvDialogAddressTip'");
    target.tvDialogAddressTip = finder.castView(view, R.id.tv_dialog_address_tip, "field 'tvDialogAddressTip'");
    // Like every field here, the minimum-buy and promotion-limit texts are required lookups, not
    // optional ones.
    view = finder.findRequiredView(source, R.id.tv_dialog_mini_buy_num, "field 'tvDialogMiniBuyNum'");
    target.tvDialogMiniBuyNum = finder.castView(view, R.id.tv_dialog_mini_buy_num, "field 'tvDialogMiniBuyNum'");
    view = finder.findRequiredView(source, R.id.tv_dialog_promotion_limit, "field 'tvDialogPromotionLimit'");
    target.tvDialogPromotionLimit = finder.castView(view, R.id.tv_dialog_promotion_limit, "field 'tvDialogPromotionLimit'");
    // The id keeps its capital I, tv_Integral_num, and must match the layout exactly, since Java
    // names are case sensitive.
    view = finder.findRequiredView(source, R.id.tv_Integral_num, "field 'tvIntegralNum'");
    target.tvIntegralNum = finder.castView(view, R.id.tv_Integral_num, "field 'tvIntegralNum'");
    // card_view and the three card texts below are bound like any other view; a missing one fails
    // the whole bind.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.tv_card_price, "field 'tvCardPrice'");
    target.tvCardPrice = finder.castView(view, R.id.tv_card_price, "field 'tvCardPrice'");
    view = finder.findRequiredView(source, R.id.tv_dialog_card_title, "field 'tvDialogCardTitle'");
    target.tvDialogCardTitle = finder.castView(view, R.id.tv_dialog_card_title, "field 'tvDialogCardTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialog_card_price, "field 'tvDialogCardPrice'");
    target.tvDialogCardPrice = finder.castView(view, R.id.tv_dialog_card_price, "field 'tvDialogCardPrice'");
    view = finder.findRequiredView(source, R.id.tv_package_num, "field 'tvPackageNum'");
    target.tvPackageNum = finder.castView(view, R.id.tv_package_num, "field 'tvPackageNum'");
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    // The last lookup; an exception anywhere above leaves this and every later field unset.
    view = finder.findRequiredView(source, R.id.ll_dialog_operate, "field 'llDialogOperate'");
    target.llDialogOperate = finder.castView(view, R.id.ll_dialog_operate, "field 'llDialogOperate'");
  }

  /**
   * Clears the same fields bind filled, in the same order; the click listeners set in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.llDialog = null;
    target.svDialog = null;
    target.ivDialogImg = null;
    target.ivDialogClose = null;
    target.tvDialogPrice = null;
    target.tvDialogStock = null;
    target.llDialogProSku = null;
    target.llDialogMemberPrice = null;
    target.ivDialogReduce = null;
    target.etDialogNum = null;
    target.ivDialogAdd = null;
    target.btnDialogBugnow = null;
    target.btnDialogAddcart = null;
    target.tvDialogProLimit = null;
    target.tvDialogMemberPrice = null;
    target.llDialogSvipLabel = null;
    target.tvDialogLevel = null;
    target.tvDialogSvipLabel = null;
    target.ivDialogSvipLabel = null;
    target.tvDialogCrossBorderLimit = null;
    target.llDialogTasteSku = null;
    target.tvDialogTasteHint = null;
    target.ivCard = null;
    target.rlDialogAddress = null;
    target.tvDialogAddress = null;
    target.tvDialogAddressTip = null;
    target.tvDialogMiniBuyNum = null;
    target.tvDialogPromotionLimit = null;
    target.tvIntegralNum = null;
    target.cardView = null;
    target.tvCardPrice = null;
    target.tvDialogCardTitle = null;
    target.tvDialogCardPrice = null;
    target.tvPackageNum = null;
    target.tvDialogTitle = null;
    target.llDialogOperate = null;
  }
}
