/*
 * Fills the bargain product detail activity's view fields from its layout and routes its clickable
 * views to one handler. bind looks up each required view by resource id, casts it to the field's
 * type and stores it on the target. It also wires the share icon, contact area, both footer
 * buttons, the floating-video close icon and a second share button to target.onViewClicked. unbind
 * nulls the same fields. bind has to run after the activity's layout is inflated and before any of
 * these fields is read.
 */
package app.zalletix.a16010.view.bargain.product;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.sdk.IM.IMUnReadView;
import app.zalletix.a16010.view.productDetail.TouchWebView;
import app.zalletix.a16010.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailGroupInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailPromotionInfoUI;
import app.zalletix.a16010.view.productDetail.widget.SlideDetailsLayout;
import app.zalletix.a16010.view.video.MediaController;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Generic over T, so the same binder fills the fields of this activity or of any subclass of it.
 * Every field it writes must be reachable from this package.
 */
public class BarginProDetailActivity$$ViewBinder<T extends BarginProDetailActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the source, and the quoted field name
        // goes into that exception's message. castView then checks the found view against the
        // field's declared type, so a layout view of another class fails here at bind time rather
        // than later at first use.
        target.detailErrorInfoTv = (TextView) finder.castView(((View) finder.findRequiredView(source, R.id.detail_error_info_tv, "field 'detailErrorInfoTv'")), R.id.detail_error_info_tv, "field 'detailErrorInfoTv'");
        target.barginEmptyLl = (LinearLayout) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_empty_ll, "field 'barginEmptyLl'")), R.id.bargin_empty_ll, "field 'barginEmptyLl'");
        target.barginProDetailHeadView = (BarginProHeadUI) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_pro_detail_head_view, "field 'barginProDetailHeadView'")), R.id.bargin_pro_detail_head_view, "field 'barginProDetailHeadView'");
        target.barginProDetailInfoView = (ProDetailGroupInfoUI) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_pro_detail_info_view, "field 'barginProDetailInfoView'")), R.id.bargin_pro_detail_info_view, "field 'barginProDetailInfoView'");
        target.barginDetailEvaluateInfoView = (ProDetailEvaluateInfoUI) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_detail_evaluate_info_view, "field 'barginDetailEvaluateInfoView'")), R.id.bargin_detail_evaluate_info_view, "field 'barginDetailEvaluateInfoView'");
        target.barginDetailScrollView = (NestedScrollView) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_detail_scroll_view, "field 'barginDetailScrollView'")), R.id.bargin_detail_scroll_view, "field 'barginDetailScrollView'");
        target.barginProDetailWebView = (TouchWebView) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_pro_detail_web_view, "field 'barginProDetailWebView'")), R.id.bargin_pro_detail_web_view, "field 'barginProDetailWebView'");
        target.sdlBargin = (SlideDetailsLayout) finder.castView(((View) finder.findRequiredView(source, R.id.sdl_bargin, "field 'sdlBargin'")), R.id.sdl_bargin, "field 'sdlBargin'");
        target.tvTitle = (TextView) finder.castView(((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'")), R.id.tv_title, "field 'tvTitle'");
        // A view that has both a field and a click handler is looked up once into a local, then
        // cast for the field and given a listener. The same local `view` is reused at the end for
        // btn_share.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a fast double tap runs onViewClicked only once. onViewClicked tells
        // the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = (Toolbar) finder.castView(((View) finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'")), R.id.rlTitle, "field 'rlTitle'");
        target.guiderAliasTv = (TextView) finder.castView(((View) finder.findRequiredView(source, R.id.guider_alias_tv, "field 'guiderAliasTv'")), R.id.guider_alias_tv, "field 'guiderAliasTv'");
        // The field name and the resource id differ here. Only the cast type has to agree with the
        // layout.
        target.cardGuiderMessage = (IMUnReadView) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_guider_message, "field 'cardGuiderMessage'")), R.id.bargin_guider_message, "field 'cardGuiderMessage'");
        View view2;
        view2 = (View) finder.findRequiredView(source, R.id.contact_guider_rl, "field 'contactGuiderRl' and method 'onViewClicked'");
        target.contactGuiderRl = (RelativeLayout) finder.castView(view2, R.id.contact_guider_rl, "field 'contactGuiderRl'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3;
        // btnLeft and btnRight make up the footer. The activity changes their text, visibility and
        // enabled state at runtime; this binder only attaches them.
        view3 = (View) finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = (Button) finder.castView(view3, R.id.btn_left, "field 'btnLeft'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4;
        view4 = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = (Button) finder.castView(view4, R.id.btn_right, "field 'btnRight'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.barginDetailFooterLl = (LinearLayout) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_detail_footer_ll, "field 'barginDetailFooterLl'")), R.id.bargin_detail_footer_ll, "field 'barginDetailFooterLl'");
        target.barginProDetailDeliveryView = (BarginProDeliveryModeUI) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_pro_detail_delivery_view, "field 'barginProDetailDeliveryView'")), R.id.bargin_pro_detail_delivery_view, "field 'barginProDetailDeliveryView'");
        target.barginDetailPromotionInfoView = (ProDetailPromotionInfoUI) finder.castView(((View) finder.findRequiredView(source, R.id.bargin_detail_promotion_info_view, "field 'barginDetailPromotionInfoView'")), R.id.bargin_detail_promotion_info_view, "field 'barginDetailPromotionInfoView'");
        target.tvProductdetail = (TextView) finder.castView(((View) finder.findRequiredView(source, R.id.tv_productdetail, "field 'tvProductdetail'")), R.id.tv_productdetail, "field 'tvProductdetail'");
        target.controllerProgressBar = (SeekBar) finder.castView(((View) finder.findRequiredView(source, R.id.controller_progress_bar, "field 'controllerProgressBar'")), R.id.controller_progress_bar, "field 'controllerProgressBar'");
        View view5;
        view5 = (View) finder.findRequiredView(source, R.id.iv_video_close, "field 'ivVideoClose' and method 'onViewClicked'");
        target.ivVideoClose = (ImageView) finder.castView(view5, R.id.iv_video_close, "field 'ivVideoClose'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The floating video container, its texture group, player view and controller are bound up
        // front. The activity fills and shows them only when it moves the header video into the
        // small window.
        target.mFloatVideoRlyt = (RelativeLayout) finder.castView(((View) finder.findRequiredView(source, R.id.rlyt_float_video, "field 'mFloatVideoRlyt'")), R.id.rlyt_float_video, "field 'mFloatVideoRlyt'");
        target.mFloatVideoTextureGroup = (FrameLayout) finder.castView(((View) finder.findRequiredView(source, R.id.video_texture_group, "field 'mFloatVideoTextureGroup'")), R.id.video_texture_group, "field 'mFloatVideoTextureGroup'");
        target.mFloatPLVideoTextureView = (PLVideoTextureView) finder.castView(((View) finder.findRequiredView(source, R.id.video_texture_view, "field 'mFloatPLVideoTextureView'")), R.id.video_texture_view, "field 'mFloatPLVideoTextureView'");
        target.mFloatPortraitMC = (MediaController) finder.castView(((View) finder.findRequiredView(source, R.id.media_controller, "field 'mFloatPortraitMC'")), R.id.media_controller, "field 'mFloatPortraitMC'");
        target.llBarginProDetail = (LinearLayout) finder.castView(((View) finder.findRequiredView(source, R.id.ll_bargin_pro_detail, "field 'llBarginProDetail'")), R.id.ll_bargin_pro_detail, "field 'llBarginProDetail'");
        // No cast is needed because the field is declared as a plain View.
        target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");

        // btn_share gets a click listener but no field, so unbind has nothing to clear for it. Its
        // clicks reach the same onViewClicked branch as iv_share.
        view = (View) finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every field that bind set, so the activity stops referencing its views. Click
     * listeners stay attached to the views themselves, and btn_share's is never touched here.
     */
    @Override
    public void unbind(T target) {
        target.detailErrorInfoTv = null;
        target.barginEmptyLl = null;
        target.barginProDetailHeadView = null;
        target.barginProDetailInfoView = null;
        target.barginDetailEvaluateInfoView = null;
        target.barginDetailScrollView = null;
        target.barginProDetailWebView = null;
        target.sdlBargin = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.rlTitle = null;
        target.guiderAliasTv = null;
        target.cardGuiderMessage = null;
        target.contactGuiderRl = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.barginDetailFooterLl = null;
        target.barginProDetailDeliveryView = null;
        target.barginDetailPromotionInfoView = null;
        target.tvProductdetail = null;
        target.controllerProgressBar = null;
        target.ivVideoClose = null;
        target.mFloatVideoRlyt = null;
        target.mFloatVideoTextureGroup = null;
        target.mFloatPLVideoTextureView = null;
        target.mFloatPortraitMC = null;
        target.llBarginProDetail = null;
        target.viewEmpty = null;
    }
}
