/*
 * Looks up each view the GiftProDetailActivity uses in the given source and stores it in the
 * matching field. It also wires click handlers for the share icon, the buy button, the contact
 * area and the float-video close icon. bind must run before the activity touches any of these
 * fields; the activity's initView does this through ButterKnife.bind(this). unbind clears the same
 * fields again and is reached through ButterKnife.unbind in the activity's onDestroy. The quoted
 * strings name the field or method in lookup error messages.
 */
package app.zalletix.a16010.view.productDetail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.sdk.IM.IMUnReadView;
import app.zalletix.a16010.view.productDetail.ui.GiftProDetailPriceView;
import app.zalletix.a16010.view.productDetail.ui.ProDetailDeliveryModeUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailLabelInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailServiceTipInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailTitleInfoUI;
import app.zalletix.a16010.view.productDetail.widget.SlideDetailsLayout;
import app.zalletix.a16010.view.video.MediaController;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Typed on T, so the activity or any subclass of it goes through the same binding code. Each field
 * it writes has no access modifier in the activity, which is why this class can assign it directly
 * from the same package.
 */
public class GiftProDetailActivity$$ViewBinder<T extends GiftProDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the inflated layout, and castView
        // then casts to the field's declared type. A layout that lacks one of these ids, or
        // declares it with another widget type, fails here at bind time rather than later as a
        // null field.
        target.proEmptyLl = finder.castView((View) finder.findRequiredView(source, R.id.pro_empty_ll, "field 'proEmptyLl'"), R.id.pro_empty_ll, "field 'proEmptyLl'");
        target.proDetailImgVp = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_img_vp, "field 'proDetailImgVp'"), R.id.pro_detail_img_vp, "field 'proDetailImgVp'");
        target.proImgPageTv = finder.castView((View) finder.findRequiredView(source, R.id.pro_img_page_tv, "field 'proImgPageTv'"), R.id.pro_img_page_tv, "field 'proImgPageTv'");
        target.idVideoProDetail = finder.castView((View) finder.findRequiredView(source, R.id.id_video_pro_detail, "field 'idVideoProDetail'"), R.id.id_video_pro_detail, "field 'idVideoProDetail'");
        target.proDetailBannerRl = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'"), R.id.pro_detail_banner_rl, "field 'proDetailBannerRl'");
        target.proDetailPriceView = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_price_view, "field 'proDetailPriceView'"), R.id.pro_detail_price_view, "field 'proDetailPriceView'");
        target.proDetailTitleInfoView = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_title_info_view, "field 'proDetailTitleInfoView'"), R.id.pro_detail_title_info_view, "field 'proDetailTitleInfoView'");
        target.proDetailLabelInfoView = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_label_info_view, "field 'proDetailLabelInfoView'"), R.id.pro_detail_label_info_view, "field 'proDetailLabelInfoView'");
        target.proDetailDeliveryModeView = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_delivery_mode_view, "field 'proDetailDeliveryModeView'"), R.id.pro_detail_delivery_mode_view, "field 'proDetailDeliveryModeView'");
        target.proDetailServiceTipView = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_service_tip_view, "field 'proDetailServiceTipView'"), R.id.pro_detail_service_tip_view, "field 'proDetailServiceTipView'");
        target.proDetailEvaluateInfoView = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_evaluate_info_view, "field 'proDetailEvaluateInfoView'"), R.id.pro_detail_evaluate_info_view, "field 'proDetailEvaluateInfoView'");
        target.proDetailWebView = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_web_view, "field 'proDetailWebView'"), R.id.pro_detail_web_view, "field 'proDetailWebView'");
        target.llProDetail = finder.castView((View) finder.findRequiredView(source, R.id.ll_pro_detail, "field 'llProDetail'"), R.id.ll_pro_detail, "field 'llProDetail'");
        target.sdlPro = finder.castView((View) finder.findRequiredView(source, R.id.sdl_pro, "field 'sdlPro'"), R.id.sdl_pro, "field 'sdlPro'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // One local per clickable view. The same View object is stored in the field and given the
        // listener, so each of these views is looked up only once.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does
        // not open the share board twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Routed to onViewClicked, whose switch acts only on the share icon id.
                target.onViewClicked(v);
            }
        });
        target.rlTitle = finder.castView((View) finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'"), R.id.rlTitle, "field 'rlTitle'");
        target.videoTextureView = finder.castView((View) finder.findRequiredView(source, R.id.video_texture_view, "field 'videoTextureView'"), R.id.video_texture_view, "field 'videoTextureView'");
        target.videoTextureGroup = finder.castView((View) finder.findRequiredView(source, R.id.video_texture_group, "field 'videoTextureGroup'"), R.id.video_texture_group, "field 'videoTextureGroup'");
        target.mediaController = finder.castView((View) finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'"), R.id.media_controller, "field 'mediaController'");
        target.rlytFloatVideo = finder.castView((View) finder.findRequiredView(source, R.id.rlyt_float_video, "field 'rlytFloatVideo'"), R.id.rlyt_float_video, "field 'rlytFloatVideo'");
        target.guiderAliasTv = finder.castView((View) finder.findRequiredView(source, R.id.guider_alias_tv, "field 'guiderAliasTv'"), R.id.guider_alias_tv, "field 'guiderAliasTv'");
        target.productDetailImNoticeTv = finder.castView((View) finder.findRequiredView(source, R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'"), R.id.product_detail_im_notice_tv, "field 'productDetailImNoticeTv'");
        View view1;
        // The description names both the field and the method, because this view fills buyBtn and
        // also receives a click listener.
        view1 = (View) finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
        target.buyBtn = finder.castView(view1, R.id.buy_btn, "field 'buyBtn'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Shares onClick with the contact area and the video close icon; the activity's
                // switch on the view id picks the buy path.
                target.onClick(v);
            }
        });
        target.proDetailFooterLl = finder.castView((View) finder.findRequiredView(source, R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'"), R.id.pro_detail_footer_ll, "field 'proDetailFooterLl'");
        // No castView here because the field is declared as a plain View.
        target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.detailErrorInfoTv = finder.castView((View) finder.findRequiredView(source, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'"), R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
        View view2;
        // Bound for its click only. The activity keeps no field for this view, so unbind has
        // nothing to clear for it.
        view2 = (View) finder.findRequiredView(source, R.id.contact_guider_rl, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3;
        // Close icon of the floating video. onClick maps this id to closeFloatVideo.
        view3 = (View) finder.findRequiredView(source, R.id.iv_video_close, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind assigned, so the finished activity no longer points at its
        // views. The click listeners set in bind stay on the views themselves.
        target.proEmptyLl = null;
        target.proDetailImgVp = null;
        target.proImgPageTv = null;
        target.idVideoProDetail = null;
        target.proDetailBannerRl = null;
        target.proDetailPriceView = null;
        target.proDetailTitleInfoView = null;
        target.proDetailLabelInfoView = null;
        target.proDetailDeliveryModeView = null;
        target.proDetailServiceTipView = null;
        target.proDetailEvaluateInfoView = null;
        target.proDetailWebView = null;
        target.llProDetail = null;
        target.sdlPro = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.rlTitle = null;
        target.videoTextureView = null;
        target.videoTextureGroup = null;
        target.mediaController = null;
        target.rlytFloatVideo = null;
        target.guiderAliasTv = null;
        target.productDetailImNoticeTv = null;
        target.buyBtn = null;
        target.proDetailFooterLl = null;
        target.viewEmpty = null;
        target.detailErrorInfoTv = null;
    }
}
