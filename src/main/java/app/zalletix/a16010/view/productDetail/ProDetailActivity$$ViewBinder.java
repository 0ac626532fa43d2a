/*
 * Connects a product-detail activity to the views of its inflated layout. bind looks up each id in
 * source through the Finder, casts it to the type of the matching field on target and stores it;
 * for clickable ids it also attaches a debouncing listener that passes the tapped view to
 * target.onClick or target.onViewClicked. unbind clears every field that bind stored. bind must
 * run once the layout holding all these ids is in place, because every lookup is required and one
 * missing id stops binding with an error naming the field or method. Three ids (iv_video_close,
 * contact_guider_rl, btn_share) get a listener but no field, so unbind has nothing to clear for
 * them.
 */
package app.zalletix.a16010.view.productDetail;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds every field of the product screen by id and wires its clicks to onClick and onViewClicked (btn_share is
 * in the price view's layout).
 */
public class ProDetailActivity$$ViewBinder<T extends ProDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in this fixed order and each one is required, so the first id absent from source
   * ends bind with an exception and leaves every field after it unset. target is final so the
   * anonymous listeners below can call back into it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before view is reassigned to the next id.
    View view;
    // findRequiredView fails with the quoted description when the id is not found. castView casts
    // to the declared type of rlTitle and also fails if the layout puts a view of another class
    // under this id. The same pair repeats for every field below.
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_cart_proCount, "field 'tvCartProCount'");
    target.tvCartProCount = finder.castView(view, R.id.tv_cart_proCount, "field 'tvCartProCount'");
    view = finder.findRequiredView(source, R.id.sdl_pro, "field 'sdlPro'");
    target.sdlPro = finder.castView(view, R.id.sdl_pro, "field 'sdlPro'");
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
    target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    // The description names both the field and the method because this one view fills
    // guiderAliasTv and also takes clicks, so a lookup failure reports both bindings.
    view = finder.findRequiredView(source, R.id.guider_alias_tv, "field 'guiderAliasTv' and method 'onClick'");
    target.guiderAliasTv = finder.castView(view, R.id.guider_alias_tv, "field 'guiderAliasTv'");
    // ButterKnife's DebouncingOnClickListener uses one flag shared by all its instances and
    // re-enables it in a posted runnable. A second tap that lands before that runnable runs is
    // dropped, even when it lands on a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the tapped view. All of these listeners share this one handler, so target.onClick
        // has to branch on p0's id to tell guider_alias_tv, collect_rl, cart_rl, the buy buttons
        // and the rest apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_rl, "field 'collectRl' and method 'onClick'");
    target.collectRl = finder.castView(view, R.id.collect_rl, "field 'collectRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_rl, "field 'cartRl' and method 'onClick'");
    target.cartRl = finder.castView(view, R.id.cart_rl, "field 'cartRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // buy_btn and buy_now_btn are separate views that both go to onClick, so only their ids
    // separate them there.
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
    target.buyBtn = finder.castView(view, R.id.buy_btn, "field 'buyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_catering, "field 'btnCatering' and method 'onClick'");
    target.btnCatering = finder.castView(view, R.id.btn_catering, "field 'btnCatering'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_cart_btn, "field 'addCartBtn' and method 'onClick'");
    target.addCartBtn = finder.castView(view, R.id.add_cart_btn, "field 'addCartBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_now_btn, "field 'buyNowBtn' and method 'onClick'");
    target.buyNowBtn = finder.castView(view, R.id.buy_now_btn, "field 'buyNowBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on most lookups are field-only. This binder attaches no listener to those views,
    // so any click behaviour they have must be set somewhere else.
    view = finder.findRequiredView(source, R.id.add_cart_buy_ll, "field 'addCartBuyLl'");
    target.addCartBuyLl = finder.castView(view, R.id.add_cart_buy_ll, "field 'addCartBuyLl'");
    view = finder.findRequiredView(source, R.id.sell_out_btn, "field 'sellOutBtn'");
    target.sellOutBtn = finder.castView(view, R.id.sell_out_btn, "field 'sellOutBtn'");
    // Each product-detail section is bound to a field of its own view type, so castView fails here
    // if the layout declares a different class for one of these ids.
    view = finder.findRequiredView(source, R.id.pro_detail_title_info_view, "field 'proDetailTitleInfoView'");
    target.proDetailTitleInfoView = finder.castView(view, R.id.pro_detail_title_info_view, "field 'proDetailTitleInfoView'");
    view = finder.findRequiredView(source, R.id.pro_detail_promotion_info_view, "field 'proDetailPromotionInfoView'");
    target.proDetailPromotionInfoView = finder.castView(view, R.id.pro_detail_promotion_info_view, "field 'proDetailPromotionInfoView'");
    view = finder.findRequiredView(source, R.id.pro_detail_coupon_view, "field 'proDetailCouponView'");
    target.proDetailCouponView = finder.castView(view, R.id.pro_detail_coupon_view, "field 'proDetailCouponView'");
    view = finder.findRequiredView(source, R.id.pro_detail_group_info_view, "field 'proDetailGroupInfoView'");
    target.proDetailGroupInfoView = finder.castView(view, R.id.pro_detail_group_info_view, "field 'proDetailGroupInfoView'");
    view = finder.findRequiredView(source, R.id.pro_detail_delivery_mode_view, "field 'proDetailDeliveryModeView'");
    target.proDetailDeliveryModeView = finder.castView(view, R.id.pro_detail_delivery_mode_view, "field 'proDetailDeliveryModeView'");
    view = finder.findRequiredView(source, R.id.pro_detail_service_tip_view, "field 'proDetailServiceTipView'");
    target.proDetailServiceTipView = finder.castView(view, R.id.pro_detail_service_tip_view, "field 'proDetailServiceTipView'");
    view = finder.findRequiredView(source, R.id.pro_detail_label_info_view, "field 'proDetailLabelInfoView'");
    target.proDetailLabelInfoView = finder.castView(view, R.id.pro_detail_label_info_view, "field 'proDetailLabelInfoView'");
    view = finder.findRequiredView(source, R.id.pro_detail_brand_info_view, "field 'proDetailBrandInfoView'");
    target.proDetailBrandInfoView = finder.castView(view, R.id.pro_detail_brand_info_view, "field 'proDetailBrandInfoView'");
    view = finder.findRequiredView(source, R.id.pro_detail_evaluate_info_view, "field 'proDetailEvaluateInfoView'");
    target.proDetailEvaluateInfoView = finder.castView(view, R.id.pro_detail_evaluate_info_view, "field 'proDetailEvaluateInfoView'");
    view = finder.findRequiredView(source, R.id.pro_detail_recommend_view, "field 'proDetailRecommendView'");
    target.proDetailRecommendView = finder.castView(view, R.id.pro_detail_recommend_view, "field 'proDetailRecommendView'");
    view = finder.findRequiredView(source, R.id.pro_detail_shop_info_view, "field 'proDetailShopInfoView'");
    target.proDetailShopInfoView = finder.castView(view, R.id.pro_detail_shop_info_view, "field 'proDetailShopInfoView'");
    view = finder.findRequiredView(source, R.id.meal_view, "field 'mealView'");
    target.mealView = finder.castView(view, R.id.meal_view, "field 'mealView'");
    view = finder.findRequiredView(source, R.id.pro_detail_live_info_view, "field 'proDetailLiveInfoView'");
    target.proDetailLiveInfoView = finder.castView(view, R.id.pro_detail_live_info_view, "field 'proDetailLiveInfoView'");
    view = finder.findRequiredView(source, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
    target.detailErrorInfoTv = finder.castView(view, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
    view = finder.findRequiredView(source, R.id.pro_empty_ll, "field 'proEmptyLl'");
    target.proEmptyLl = finder.castView(view, R.id.pro_empty_ll, "field 'proEmptyLl'");
    view = finder.findRequiredView(source, R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
    target.proDetailImgVp = finder.castView(view, R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
    // The id and the field name differ here: id_video_pro_detail fills proDetailVideoView, so a
    // search of the layout for the field's name will not find it.
    view = finder.findRequiredView(source, R.id.id_video_pro_detail, "field 'proDetailVideoView'");
    target.proDetailVideoView = finder.castView(view, R.id.id_video_pro_detail, "field 'proDetailVideoView'");
    view = finder.findRequiredView(source, R.id.pro_detail_price_view, "field 'proDetailPriceView'");
    target.proDetailPriceView = finder.castView(view, R.id.pro_detail_price_view, "field 'proDetailPriceView'");
    view = finder.findRequiredView(source, R.id.pro_img_page_tv, "field 'proImgPageTv'");
    target.proImgPageTv = finder.castView(view, R.id.pro_img_page_tv, "field 'proImgPageTv'");
    view = finder.findRequiredView(source, R.id.tv_detail_stock_hint, "field 'tvDetailStockHint'");
    target.tvDetailStockHint = finder.castView(view, R.id.tv_detail_stock_hint, "field 'tvDetailStockHint'");
    view = finder.findRequiredView(source, R.id.pro_detail_web_view, "field 'proDetailWebView'");
    target.proDetailWebView = finder.castView(view, R.id.pro_detail_web_view, "field 'proDetailWebView'");
    view = finder.findRequiredView(source, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
    target.productDetailImNoticeTv = finder.castView(view, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
    // price_discuss_ll takes clicks through onClick, while price_discuss_iv and price_discuss_tv1,
    // bound further down, get fields only.
    view = finder.findRequiredView(source, R.id.price_discuss_ll, "field 'priceDiscussLl' and method 'onClick'");
    target.priceDiscussLl = finder.castView(view, R.id.price_discuss_ll, "field 'priceDiscussLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pro_detail_count_down_view, "field 'proDetailCountDownView'");
    target.proDetailCountDownView = finder.castView(view, R.id.pro_detail_count_down_view, "field 'proDetailCountDownView'");
    view = finder.findRequiredView(source, R.id.group_buy_ll, "field 'groupBuyLl'");
    target.groupBuyLl = finder.castView(view, R.id.group_buy_ll, "field 'groupBuyLl'");
    // Both group-buy buttons go to onClick as well; the group_buy_ll container bound just above
    // gets no listener.
    view = finder.findRequiredView(source, R.id.group_buy_now_btn, "field 'groupBuyNowBtn' and method 'onClick'");
    target.groupBuyNowBtn = finder.castView(view, R.id.group_buy_now_btn, "field 'groupBuyNowBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_group_btn, "field 'openGroupBtn' and method 'onClick'");
    target.openGroupBtn = finder.castView(view, R.id.open_group_btn, "field 'openGroupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field names keep their casing as written (PriceDiscussIv, priceDisCussTv). A rename on
    // the activity has to be matched in these strings, in these assignments and in unbind.
    view = finder.findRequiredView(source, R.id.price_discuss_iv, "field 'PriceDiscussIv'");
    target.PriceDiscussIv = finder.castView(view, R.id.price_discuss_iv, "field 'PriceDiscussIv'");
    // The id ends in tv1 while the field does not, so the id and the field name must be kept in
    // step by hand.
    view = finder.findRequiredView(source, R.id.price_discuss_tv1, "field 'priceDisCussTv'");
    target.priceDisCussTv = finder.castView(view, R.id.price_discuss_tv1, "field 'priceDisCussTv'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    // ivShare is the first view routed to onViewClicked instead of onClick. That handler also
    // receives btn_share at the end, so it may need p0's id to tell the two apart.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_pro_detail, "field 'llProDetail'");
    target.llProDetail = finder.castView(view, R.id.ll_pro_detail, "field 'llProDetail'");
    view = finder.findRequiredView(source, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
    target.proDetailBannerRl = finder.castView(view, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
    view = finder.findRequiredView(source, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
    target.proDetailFooterLl = finder.castView(view, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
    view = finder.findRequiredView(source, R.id.tv_group_time, "field 'tvGroupTime'");
    target.tvGroupTime = finder.castView(view, R.id.tv_group_time, "field 'tvGroupTime'");
    // The floating video views (its container, texture view, media controller and texture group)
    // are bound as fields only; the close control is wired below through iv_video_close.
    view = finder.findRequiredView(source, R.id.rlyt_float_video, "field 'mFloatVideoRlyt'");
    target.mFloatVideoRlyt = finder.castView(view, R.id.rlyt_float_video, "field 'mFloatVideoRlyt'");
    view = finder.findRequiredView(source, R.id.video_texture_view, "field 'mFloatPLVideoTextureView'");
    target.mFloatPLVideoTextureView = finder.castView(view, R.id.video_texture_view, "field 'mFloatPLVideoTextureView'");
    view = finder.findRequiredView(source, R.id.media_controller, "field 'mFloatPortraitMC'");
    target.mFloatPortraitMC = finder.castView(view, R.id.media_controller, "field 'mFloatPortraitMC'");
    view = finder.findRequiredView(source, R.id.video_texture_group, "field 'mFloatVideoTextureGroup'");
    target.mFloatVideoTextureGroup = finder.castView(view, R.id.video_texture_group, "field 'mFloatVideoTextureGroup'");
    // This is a method-only binding: the view is looked up only to attach the listener and is
    // never stored. Target cannot reach it through a field, and unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.iv_video_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // contact_guider_rl also goes to onClick with no field, so onClick can be reached from two
    // guider-related ids: guider_alias_tv and this one.
    view = finder.findRequiredView(source, R.id.contact_guider_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_share is the last required lookup. If it is missing, bind fails only after every field
    // above has already been set.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fields that bind assigned, in the same order. The listeners stay on their views and
   * still hold target, so a click handled after this that reads one of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.rlTitle = null;
    target.tvCartProCount = null;
    target.sdlPro = null;
    target.collectTv = null;
    target.guiderAliasTv = null;
    target.collectRl = null;
    target.cartRl = null;
    target.buyBtn = null;
    target.btnCatering = null;
    target.addCartBtn = null;
    target.buyNowBtn = null;
    target.addCartBuyLl = null;
    target.sellOutBtn = null;
    target.proDetailTitleInfoView = null;
    target.proDetailPromotionInfoView = null;
    target.proDetailCouponView = null;
    target.proDetailGroupInfoView = null;
    target.proDetailDeliveryModeView = null;
    target.proDetailServiceTipView = null;
    target.proDetailLabelInfoView = null;
    target.proDetailBrandInfoView = null;
    target.proDetailEvaluateInfoView = null;
    target.proDetailRecommendView = null;
    target.proDetailShopInfoView = null;
    target.mealView = null;
    target.proDetailLiveInfoView = null;
    target.detailErrorInfoTv = null;
    target.proEmptyLl = null;
    target.proDetailImgVp = null;
    target.proDetailVideoView = null;
    target.proDetailPriceView = null;
    target.proImgPageTv = null;
    target.tvDetailStockHint = null;
    target.proDetailWebView = null;
    target.productDetailImNoticeTv = null;
    target.priceDiscussLl = null;
    target.proDetailCountDownView = null;
    target.groupBuyLl = null;
    target.groupBuyNowBtn = null;
    target.openGroupBtn = null;
    target.PriceDiscussIv = null;
    target.priceDisCussTv = null;
    target.viewEmpty = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.llProDetail = null;
    target.proDetailBannerRl = null;
    target.proDetailFooterLl = null;
    target.tvGroupTime = null;
    target.mFloatVideoRlyt = null;
    target.mFloatPLVideoTextureView = null;
    target.mFloatPortraitMC = null;
    target.mFloatVideoTextureGroup = null;
  }
}
