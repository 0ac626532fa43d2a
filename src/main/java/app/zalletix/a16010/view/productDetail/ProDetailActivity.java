/*
 * Shows one product's detail page. It reads the product id, store, stock type and related options
 * from the launching intent, asks ProductPresenter for the detail, then fills the banner, price,
 * title, group-buy and other section views and chooses which footer buttons to show. Once the
 * detail arrives, getModularData sends further presenter requests whose callbacks fill single
 * sections, while SKU data from ProSkuPresenter2 is kept in proSkuInfoBean and feeds
 * NewProdetailSkuDialog, whose buy and add-cart callbacks go back to the presenter. A product
 * video plays in the banner and moves into a small floating player when the page scrolls past the
 * banner. EventBus events, registered in initView and unregistered in onDestroy, refresh the cart
 * badge, unread chat count, status bar and video position.
 */
package app.zalletix.a16010.view.productDetail;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.center.CartManager;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.center.ViewStyler;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.core.UserStoreManager;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.event.StatusBarStyleEvent;
import app.zalletix.a16010.model.event.VideoBackEvent;
import app.zalletix.a16010.model.event.VideoPlayEvent;
import app.zalletix.a16010.model.javabean.coupon.CashCouponBean;
import app.zalletix.a16010.model.javabean.customer.EventRefreshBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveEventBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a16010.model.javabean.login.UserInfo;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.model.javabean.productDetail.CloseProductDetailEvent;
import app.zalletix.a16010.model.javabean.productDetail.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.productDetail.NextDayAddressBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailPackageInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.a16010.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.PromotionTagListBean;
import app.zalletix.a16010.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.modelWork.h5.ShareLinkHelper;
import app.zalletix.a16010.presenter.productDetail.ProSkuContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuPresenter2;
import app.zalletix.a16010.presenter.productDetail.ProductDetailContract;
import app.zalletix.a16010.presenter.productDetail.ProductPresenter;
import app.zalletix.a16010.sdk.IM.ContactInfoManager;
import app.zalletix.a16010.sdk.IM.CustomerServiceConfig;
import app.zalletix.a16010.sdk.IM.IMManager;
import app.zalletix.a16010.sdk.IM.IMUnReadView;
import app.zalletix.a16010.sdk.IM.ImProductConverter;
import app.zalletix.a16010.sdk.IM.ImUnreadEvent;
import app.zalletix.a16010.sdk.IM.LastVisitGoodsStore;
import app.zalletix.a16010.sdk.umeng.share.ShareIntegralHandler;
import app.zalletix.a16010.utils.CountDownUtil;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.BannerAdapter;
import app.zalletix.a16010.view.BannerVideoImageAdapter;
import app.zalletix.a16010.view.MainActivity;
import app.zalletix.a16010.view.ShareWithPosterDialog;
import app.zalletix.a16010.view.bargain.BargainDetailActivity;
import app.zalletix.a16010.view.customView.ConfirmDialog;
import app.zalletix.a16010.view.customView.ShareIntegralPopup;
import app.zalletix.a16010.view.groupOn.GroupTipsDialog;
import app.zalletix.a16010.view.productDetail.ui.ProDetailBrandInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailCountDownUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailCouponUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailDeliveryModeUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailGroupInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailLabelInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailLiveInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailMealUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailPriceUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailPromotionInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailRecommendUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailServiceTipInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailShopInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailTitleInfoUI;
import app.zalletix.a16010.view.productDetail.widget.SlideDetailsLayout;
import app.zalletix.a16010.view.productDetail.widget.TimeCountDownView;
import app.zalletix.a16010.view.shopcart.ShopCartActivity;
import app.zalletix.a16010.view.shopcart.event.CartCountEvent;
import app.zalletix.a16010.view.shopcart.event.ShopCartRefreshEvent;
import app.zalletix.a16010.view.video.MediaController;
import app.zalletix.a16010.view.video.OnCoverImageClickListener;
import app.zalletix.a16010.view.video.VideoImageActivity;
import app.zalletix.a16010.view.video.VideoLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.dalrovex.pldroidplayer.PlayerOptionsHelper;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareEngineExtra;
import moncity.umengcenter.share.view.ShareBoardConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 功能:商品详情
 */

public class ProDetailActivity extends LdyBaseActivity implements ProductPresenter.PackageListListener, NewProdetailSkuDialog.SkuOperationListener {
    @Bind(R.id.rlTitle)
    Toolbar rlTitle;
    @Bind(R.id.tv_cart_proCount)
    TextView tvCartProCount;
    @Bind(R.id.sdl_pro)
    SlideDetailsLayout sdlPro;
    @Bind(R.id.collect_tv)
    TextView collectTv;
    @Bind(R.id.guider_alias_tv)
    TextView guiderAliasTv;
    @Bind(R.id.collect_rl)
    RelativeLayout collectRl;
    @Bind(R.id.cart_rl)
    RelativeLayout cartRl;
    @Bind(R.id.buy_btn)
    Button buyBtn;
    @Bind(R.id.btn_catering)
    Button btnCatering;
    @Bind(R.id.add_cart_btn)
    Button addCartBtn;
    @Bind(R.id.buy_now_btn)
    Button buyNowBtn;
    @Bind(R.id.add_cart_buy_ll)
    LinearLayout addCartBuyLl;
    @Bind(R.id.sell_out_btn)
    Button sellOutBtn;
    @Bind(R.id.pro_detail_title_info_view)
    ProDetailTitleInfoUI proDetailTitleInfoView;
    @Bind(R.id.pro_detail_promotion_info_view)
    ProDetailPromotionInfoUI proDetailPromotionInfoView;
    @Bind(R.id.pro_detail_coupon_view)
    ProDetailCouponUI proDetailCouponView;
    @Bind(R.id.pro_detail_group_info_view)
    ProDetailGroupInfoUI proDetailGroupInfoView;
    @Bind(R.id.pro_detail_delivery_mode_view)
    ProDetailDeliveryModeUI proDetailDeliveryModeView;
    @Bind(R.id.pro_detail_service_tip_view)
    ProDetailServiceTipInfoUI proDetailServiceTipView;
    @Bind(R.id.pro_detail_label_info_view)
    ProDetailLabelInfoUI proDetailLabelInfoView;
    @Bind(R.id.pro_detail_brand_info_view)
    ProDetailBrandInfoUI proDetailBrandInfoView;
    @Bind(R.id.pro_detail_evaluate_info_view)
    ProDetailEvaluateInfoUI proDetailEvaluateInfoView;
    @Bind(R.id.pro_detail_recommend_view)
    ProDetailRecommendUI proDetailRecommendView;
    @Bind(R.id.pro_detail_shop_info_view)
    ProDetailShopInfoUI proDetailShopInfoView;
    @Bind(R.id.meal_view)
    ProDetailMealUI mealView;
    @Bind(R.id.pro_detail_live_info_view)
    ProDetailLiveInfoUI proDetailLiveInfoView;
    @Bind(R.id.detail_error_info_tv)
    TextView detailErrorInfoTv;
    @Bind(R.id.pro_empty_ll)
    LinearLayout proEmptyLl;
    @Bind(R.id.pro_detail_img_vp)
    ViewPager proDetailImgVp;
    @Bind(R.id.id_video_pro_detail)
    ImageView proDetailVideoView;
    @Bind(R.id.pro_detail_price_view)
    ProDetailPriceUI proDetailPriceView;
    @Bind(R.id.pro_img_page_tv)
    TextView proImgPageTv;
    @Bind(R.id.tv_detail_stock_hint)
    TextView tvDetailStockHint;
    @Bind(R.id.pro_detail_web_view)
    TouchWebView proDetailWebView;
    @Bind(R.id.product_detail_im_notice_tv)
    IMUnReadView productDetailImNoticeTv;
    @Bind(R.id.price_discuss_ll)
    LinearLayout priceDiscussLl;
    @Bind(R.id.pro_detail_count_down_view)
    ProDetailCountDownUI proDetailCountDownView;
    @Bind(R.id.group_buy_ll)
    LinearLayout groupBuyLl;
    @Bind(R.id.group_buy_now_btn)
    Button groupBuyNowBtn;
    @Bind(R.id.open_group_btn)
    Button openGroupBtn;
    @Bind(R.id.price_discuss_iv)
    ImageView PriceDiscussIv;
    @Bind(R.id.price_discuss_tv1)
    TextView priceDisCussTv;
    @Bind(R.id.view_empty)
    View viewEmpty;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_pro_detail)
    LinearLayout llProDetail;
    @Bind(R.id.pro_detail_banner_rl)
    RelativeLayout proDetailBannerRl;
    @Bind(R.id.pro_detail_footer_ll)
    LinearLayout proDetailFooterLl;

    /**
     * Countdown strip over the banner for group-activity products; it is shown only when the
     * product has a group activity, no member price label and no video, or when the banner leaves
     * the video page.
     */
    @Bind(R.id.tv_group_time)
    TimeCountDownView tvGroupTime;
    /**
     * SKU selection dialog created once in initOtherView; every buy, add-cart and open-group path
     * opens this same instance with a different operation type.
     */
    private NewProdetailSkuDialog skuDialog;
    /**
     * Collect state as returned by the detail (1 collected, anything else not collected); the
     * collect click sends the opposite value and the success callback flips it.
     */
    private int hasCollect;
    private String storeId;
    private String proId;
    /**
     * Product type from the intent, defaulting to "1"; it is sent as an int when collecting and
     * passed into the SKU dialog's order parameters.
     */
    private String proType;
    private String liveId;
    private String liveType;
    private CityDeliveryBean cityDelivery;
    private String detailURL;
    private BannerAdapter bannerAdapter;
    private BannerVideoImageAdapter bannerVideoAdapter;
    private String packageId;
    private ShareIntegralPopup shareGetIntegralPopupWindow;
    private ProDetailBean proDetailBean;
    /**
     * Region code sent with detail and SKU requests; initData may replace the intent value with
     * one stored locally for this product.
     */
    private String regionCode = "";
    private ProductPresenter productPresenter;
    private ProSkuPresenter2 proSkuPresenter;
    /**
     * Stock type string, "0" when absent; "1" and "2" skip the local region lookup and hide the
     * buy button, and any value other than "0" changes the sold-out text.
     */
    private String stockType = "0";
    /**
     * Group activity id from the intent, forwarded only in the detail request; the SKU request
     * takes the id from the loaded bean instead.
     */
    private String groupActivityId = "";
    /**
     * Business type, "0" when absent; "1" hides the collect and cart entries and the add-cart
     * button.
     */
    private String businessType;
    private CountDownUtil countDownUtil;
    /**
     * Milliseconds from the server time to the group start time, written by checkTime and later
     * used as the length of the open-group countdown.
     */
    private long endCountdownMillisecond;
    /**
     * Banner pictures built in showBannerPager, main picture first; the full-screen video page
     * receives this same list and takes its cover from the first entry.
     */
    private ArrayList<BaseModel> banners;
    /**
     * Player wrapper created only when the product has a video URL; every video path checks it for
     * null, so products without video skip all float-player logic.
     */
    private VideoLayout mVideoLayout;
    @Bind(R.id.rlyt_float_video)
    RelativeLayout mFloatVideoRlyt;
    /**
     * Starts as the layout's own texture view, but initStartFloatVideo replaces the reference with
     * the banner player's view so one player instance moves between both places.
     */
    @Bind(R.id.video_texture_view)
    PLVideoTextureView mFloatPLVideoTextureView;
    @Bind(R.id.media_controller)
    MediaController mFloatPortraitMC;
    @Bind(R.id.video_texture_group)
    FrameLayout mFloatVideoTextureGroup;
    /**
     * Set when the float player was opened by sliding the page open, so that sliding back closes
     * only a float player opened that way.
     */
    private boolean isSlideShow;
    /**
     * False until the first successful detail load; showProDetailData builds the banner only while
     * it is false, so later reloads keep the running banner and video.
     */
    private boolean isInit;
    /**
     * After the first float-player setup only the view is re-parented; the path, options and
     * controller are configured once.
     */
    private boolean mIsInitedPLVideo;
    /**
     * Share modes held in mCurShareWay; the poster URL is chosen by it, and only the open-group
     * invite sets the invite mode.
     */
    private static final int INVITE_SHARE = 1;  // 邀请参团
    private static final int TOP_SHARE = 0;
    @shareWay
    private int mCurShareWay = TOP_SHARE;

    /**
     * Pickup store id from the intent, passed unchanged to the SKU request and to the order
     * parameters built by the SKU dialog.
     */
    private String pickStoreId = "";

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_pro_detail_new;
    }

    /**
     * Lets the toolbar sit under the status bar in immersive mode; initTitle calls this before
     * setting the toolbar's colors.
     */
    @Override
    public void setImmersion() {
        getImmersion().titleBar(rlTitle, true);        //设置沉浸式UI
    }

    /**
     * Order matters: initView reads the ids and options from the intent that initData then uses to
     * load the detail.
     */
    @Override
    protected void onCreate() {
        initView();
        initData();
    }

    /**
     * Banner height in pixels, equal to the screen width because the banner is square; scroll
     * thresholds for the float video are measured from it.
     */
    private int displayHeight;

    /**
     * Binds views and registers for EventBus events before anything is loaded, then fills the
     * product fields from one of two intent shapes.
     */
    public void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getWindow().setBackgroundDrawable(null);
        Intent intent = getIntent();
        if (intent != null) {
            // An intent recognized by the app-indexing manager carries only item and live ids, so
            // store and type fields are set to fixed defaults here and the session is initialized
            // before its store id is read.
            if (App.getContext().getAppIndexingManager().isAppIndexingIntent(intent)) {
                AppSession.init();
                storeId = AppSession.userInfo.getStoreId();
                stockType = "0";
                packageId = "0";
                proType = "1";
                businessType = "0";
                proId = intent.getStringExtra("itemId");
                liveId = intent.getStringExtra("liveId");
                liveType = intent.getStringExtra("liveType");
                cityDelivery = ((CityDeliveryBean) intent.getSerializableExtra("CityDelivery"));

            } else {
                // Regular launch: every missing extra falls back to a default, and a storeId of ""
                // or "0" falls back to the current session store.
                businessType = StringUtils.isEmpty(intent.getStringExtra("businessType")) ? "0" : intent.getStringExtra("businessType");
                storeId = StringUtils.isEmpty(intent.getStringExtra("storeId"))
                        || TextUtils.equals("0", intent.getStringExtra("storeId")) ? AppSession.userInfo.getStoreId() : intent.getStringExtra("storeId");
                proId = intent.getStringExtra("itemId");//商品id
                proType = StringUtils.isEmpty(intent.getStringExtra("itemType")) ? "1" : intent.getStringExtra("itemType");//商品类型
                liveId = intent.getStringExtra("liveId");//直播间的liveId
                liveType = intent.getStringExtra("liveType");
                stockType = StringUtils.isEmpty(intent.getStringExtra("stockType")) ? "0" : intent.getStringExtra("stockType");
                packageId = StringUtils.isEmpty(intent.getStringExtra("packageId")) ? "0" : intent.getStringExtra("packageId");//组合套餐
                regionCode = intent.getStringExtra("RegionCode");//区域编码
                cityDelivery = ((CityDeliveryBean) intent.getSerializableExtra("CityDelivery"));//城市配送信息
                groupActivityId = intent.getStringExtra("groupActivityId");//团购活动id
                pickStoreId = intent.getStringExtra("pickStoreId");
            }
            // The promotion and delivery sections need these values before any detail arrives, so
            // they are handed over as soon as the intent is read.
            proDetailPromotionInfoView.setStockType(stockType);
            proDetailDeliveryModeView.setCityDelivery(cityDelivery);
        }
        // Title, listeners and the remaining views are set up only after the intent fields exist,
        // as initOtherView reads businessType.
        initTitle();
        setListener();
        initOtherView();
    }

    /**
     * The toolbar floats over the content, so the content is padded by the status bar height plus
     * the action bar height to start below it; the toolbar starts expanded, that is, transparent.
     */
    private void initTitle() {
        tvTitle.setText("商品详情");
        setImmersion();
        setExpandedState();
        llProDetail.setPadding(0, DisplayUtils.getStatusBarHeight(this) + DisplayUtils.getActionBarHeight(this), 0, 0);

    }

    /**
     * Picks the share icon from the commission mode: mode 1 shows one icon, mode 0 with
     * share-for-integral switched on shows the integral icon, and any other case or a missing bean
     * shows the plain icon.
     */
    private void initShareView() {
        ivShare.setVisibility(View.VISIBLE);
        if (proDetailBean != null) {
            if (NumberUtils.toInt(proDetailBean.getCommissionShowMode()) == 1) {
                ivShare.setImageResource(R.drawable.ic_share02);
            } else {
                if (LocationUtils.getShareBusinessConfig().isOpenShareItemSendIntegral() && NumberUtils.toInt(proDetailBean.getCommissionShowMode()) == 0) {
                    ivShare.setImageResource(R.drawable.ic_share_detail_new);
                } else {
                    ivShare.setImageResource(R.drawable.ic_share02_detail_new);
                }
            }
        } else {
            ivShare.setImageResource(R.drawable.ic_share02_detail_new);
        }
    }

    private boolean isSupportPackage;

    /**
     * Creates the SKU dialog, makes the banner square (height set to screen width), hides
     * store-only entries for business type "1", and labels the chat entry either as customer
     * service or with the session's guide alias.
     */
    private void initOtherView() {
        skuDialog = new NewProdetailSkuDialog(this);
        skuDialog.setSkuOperationListener(this);
        ViewGroup.LayoutParams layoutParams = proDetailBannerRl.getLayoutParams();
        layoutParams.height = DisplayUtils.getScreenWidth(this);
        proDetailBannerRl.setLayoutParams(layoutParams);
        displayHeight = DisplayUtils.getScreenWidth(this);
        collectRl.setVisibility(TextUtils.equals("1", businessType) ? View.GONE : View.VISIBLE);
        cartRl.setVisibility(TextUtils.equals("1", businessType) ? View.GONE : View.VISIBLE);
        if (CustomerServiceConfig.isContactTypeTwo() || CustomerServiceConfig.isUnionServiceOnly()) {
            guiderAliasTv.setText("客服");
        } else {
            guiderAliasTv.setText(StringUtils.isEmpty(AppSession.userInfo.getGuiderAlias()) ? "导购" : AppSession.userInfo.getGuiderAlias());
        }
        // Without a network the page switches straight to the error layout; the detail request in
        // initData is skipped in that case too.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showErrorInfo(false, null);
        } else {
            showErrorInfo(true, "当前网络连接不可用");
        }
    }

    private boolean isCollapsedState;

    /**
     * Wires back navigation, the slide and scroll listener that drives toolbar colors and the
     * float video, and the banner page listener that keeps the page counter and video in step.
     */
    private void setListener() {
        rlTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sdlPro.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {
                // Opening the lower detail while the video plays moves it to the float player and
                // marks it as slide-triggered; any later change closes only such a slide-opened
                // float player.
                if (mVideoLayout != null) {
                    if (status == SlideDetailsLayout.Status.OPEN
                            && mVideoLayout.getPlayerState() == PlayerState.PLAYING
                            && mFloatVideoRlyt.getVisibility() == View.GONE) {
                        isSlideShow = true;
                        showFloatVideo();
                    } else if (isSlideShow && mFloatVideoRlyt.getVisibility() == View.VISIBLE) {
                        hideFloatVideo();
                    }
                }
            }

            @Override
            public void onScrollChanged(int t) {
                // 30 px of scroll is the switch point: at 30 or more the toolbar is filled and the
                // title shown, below it both are cleared again.
                if (t >= 30) {
                    isCollapsedState = true;
                    setCollapsedState();
                } else {
                    isCollapsedState = false;
                    setExpandedState();
                }

                if (mVideoLayout != null) {
                    Log.e("video", "displayHeight" + displayHeight);
                    Log.e("scrollY", "scrollY" + t);

                    // Float threshold is the banner height minus a 56 dp toolbar and the status
                    // bar; for a 1080 px wide screen at density 3 with a 72 px status bar this is
                    // 1080 - 168 - 72 = 840 px, so a playing video floats from 840 px of scroll
                    // and returns at or below it.
                    if (t >= displayHeight - DisplayUtils.dpToPx(ProDetailActivity.this, 56f) - DisplayUtils.getStatusBarHeight(ProDetailActivity.this)
                            && mVideoLayout.getPlayerState() == PlayerState.PLAYING
                            && mFloatVideoRlyt.getVisibility() == View.GONE) {
                        showFloatVideo();
                    } else if (t <= displayHeight - DisplayUtils.dpToPx(ProDetailActivity.this, 56f) - DisplayUtils.getStatusBarHeight(ProDetailActivity.this)
                            && mFloatVideoRlyt.getVisibility() == View.VISIBLE) {
                        hideFloatVideo();
                    }
                }
            }
        });
        proDetailImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With a video the adapter's page 0 is the video page: returning to it resumes a
                // paused video, and the counter and play button appear only while the player is
                // idle or absent.
                if (StringUtils.isNotEmpty(proDetailBean.getVideoUrl())) {
                    bannerVideoAdapter.setCurrentposition(position);
                    if (position == 0) {
                        if (mVideoLayout != null) {
                            if (mVideoLayout.getPlayerState() == PlayerState.PAUSED) {
                                mVideoLayout.restartCurVideoView();
                            }
                        }
                        if (mVideoLayout != null) {
                            if (mVideoLayout.getPlayerState() == PlayerState.IDLE) {
                                // The counter is 1-based, so page index 2 of 5 shows "3/5".
                                proImgPageTv.setText(position + 1 + "/" + bannerVideoAdapter.getCount());
                                proImgPageTv.setVisibility(View.VISIBLE);
                                proDetailVideoView.setVisibility(View.VISIBLE);
                                if (!StringUtils.isEmpty(proDetailBean.getGroupActivityId())) {
                                    if (StringUtils.isEmpty(proDetailBean.getMemberPriceLabel())) {
                                        tvGroupTime.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                proImgPageTv.setVisibility(View.GONE);
                                proDetailVideoView.setVisibility(View.GONE);
                                tvGroupTime.setVisibility(View.GONE);
                            }

                        } else {
                            proImgPageTv.setText(position + 1 + "/" + bannerVideoAdapter.getCount());
                            proImgPageTv.setVisibility(View.VISIBLE);
                            proDetailVideoView.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmpty(proDetailBean.getGroupActivityId())) {
                                if (StringUtils.isEmpty(proDetailBean.getMemberPriceLabel())) {
                                    tvGroupTime.setVisibility(View.VISIBLE);
                                }
                            }


                        }
                    } else {
                        // Leaving the video page hides the play button and pauses a playing video,
                        // and the counter and group countdown come back.
                        proDetailVideoView.setVisibility(View.GONE);
                        if (mVideoLayout != null) {
                            if (mVideoLayout.getPlayerState() == PlayerState.PLAYING) {
                                mVideoLayout.pauseCurVideoView();
                            }
                        }
                        proImgPageTv.setText(position + 1 + "/" + bannerVideoAdapter.getCount());
                        proImgPageTv.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(proDetailBean.getGroupActivityId())) {
                            if (StringUtils.isEmpty(proDetailBean.getMemberPriceLabel())) {
                                tvGroupTime.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Without a video only the counter changes, using the plain banner adapter's
                    // count.
                    proImgPageTv.setText(position + 1 + "/" + bannerAdapter.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * blendARGB with ratio 0 returns the first color, 0 (fully transparent), so the toolbar is
     * see-through; setCollapsedState uses ratio 1 to get the toolbar color itself.
     */
    private void setExpandedState() {
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 0f));
        tvTitle.setAlpha(0f);
    }

    private void setCollapsedState() {
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 1f));
        tvTitle.setAlpha(1f);
    }

    /**
     * Presenters are created before any request; for stock types other than 1 and 2 a locally
     * stored next-day address for this product overrides the region code with its first row.
     */
    public void initData() {
        productPresenter = new ProductPresenter(this);
        proSkuPresenter = new ProSkuPresenter2(this);
        productPresenter.setPackageListListener(this);
        if (NumberUtils.toInt(stockType) != 1 && NumberUtils.toInt(stockType) != 2) {
            List<NextDayAddressBean> dayAddressBeanList = DataSupport.where("proId = ?", proId).find(NextDayAddressBean.class);
            if (!CollectionUtils.isEmpty(dayAddressBeanList)) {
                regionCode = dayAddressBeanList.get(0).getRegionCode();
            }
        }
        // Callbacks are registered before the request is sent, so the response always finds its
        // listener.
        getProDetailData();
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadDetailData();
        }
    }

    /**
     * Sends the main detail request with the customer id as a string, the stored customer location
     * and an empty string for a missing region code; the detail callback then drives every other
     * request.
     */
    private void loadDetailData() {
        if (productPresenter != null) {
            productPresenter.getProductDetail(AppSession.getCustomerId() + "", proId, App.getContext().customerLng, App.getContext().customerLat
                    , stockType, StringUtils.isEmpty(regionCode) ? "" : regionCode, "", groupActivityId, businessType);
        }
    }

    /**
     * Registers every presenter callback this page reacts to: detail and section data, collect
     * results, buy and cart results, and SKU info.
     */
    private void getProDetailData() {
        productPresenter.setProductDetailContract(new ProductDetailContract() {
            @Override
            public void getProductDetailBean(ProDetailBean proDetailBean) {
                viewEmpty.setVisibility(View.GONE);
                sdlPro.setVisibility(View.VISIBLE);
                showProDetailData(proDetailBean, 0);
                initShareView();
                setShopCarNum();
                getModularData();
                initShareGetIntegralTipsPopupWindow();
                IMManager.getInstance().getTotalUnreadCount();
                isInit = true;
            }

            @Override
            public void getItemRecommListInfo(List<ProDetailRecommendBean> recommendList) {
                proDetailRecommendView.setData(recommendList);
            }

            @Override
            public void itemLiveInfo(List<LiveInfoBean> liveList) {
                if (proDetailLiveInfoView != null) {
                    proDetailLiveInfoView.setLiveInfo(liveId, liveList);
                }
            }

            @Override
            public void itemEvaluationInfo(ProEvaluationInfoBean evaluationInfoBean) {
                if (evaluationInfoBean != null) {
                    proDetailEvaluateInfoView.setEvaluateData(evaluationInfoBean, proId);
                }
            }

            @Override
            public void itemCouponList(List<CashCouponBean> couponBeanList, List<CashCouponBean> platformCouponBeanList) {
                proDetailCouponView.setCouponInfoData(proDetailBean, couponBeanList, platformCouponBeanList);
                // Without coupons the promotion section gets 10 dp of top padding to keep a gap
                // where the coupon block would sit; the promotion callback does the same for the
                // service tips.
                proDetailPromotionInfoView.setPadding(0, CollectionUtils.isEmpty(couponBeanList) ? DisplayUtils.dpToPx(ProDetailActivity.this, 10f) : 0, 0, 0);
            }

            @Override
            public void itemPromotionTagInfo(PromotionTagListBean promotionTagListBean) {
                proDetailPromotionInfoView.setPromotionInfoData(proDetailBean, promotionTagListBean);
                proDetailServiceTipView.setPadding(0, CollectionUtils.isEmpty(promotionTagListBean.getPromotionTagList()) ? DisplayUtils.dpToPx(ProDetailActivity.this, 10f) : 0, 0, 0);
            }

            @Override
            public void joinGroupImmediately(int status, ContentValues map) {
                dealGroupBuyData(status, map);
            }

            @Override
            public void error(ResponseResult error) {
                // Code "002" still carries a detail in its result and is rendered with business
                // state 1, which shows the off-shelf footer; isInit stays false there, so a later
                // load rebuilds the banner.
                viewEmpty.setVisibility(View.GONE);
                switch (error.getCode()) {
                    case "002":     //获取优惠券详情失败,仍然显示商品信息
                        proDetailBean = JsonHelper.getInstance().fromJson(error.getResult(), ProDetailBean.class);
                        showProDetailData(proDetailBean, 1);
                        setShopCarNum();
                        getModularData();
                        initShareGetIntegralTipsPopupWindow();
                        IMManager.getInstance().getTotalUnreadCount();
                        break;
                    case "003":
                        showErrorInfo(true, error.getMessage());
                        break;
                    case "006":
                        showErrorInfo(true, error.getMessage());
                        break;
                    case "009":
                        ((ImageView) proEmptyLl.getChildAt(0)).setImageResource(R.drawable.emty_image_message);
                        showErrorInfo(true, "~获取商品拼团信息失败~");
                        break;
                    default:
                        showErrorInfo(true, "获取商品信息错误");
                        break;
                }
            }
        });

        productPresenter.setCollectCallbackListener(new ProductPresenter.CollectCallbackListener() {
            @Override
            public void requestSuccess() {
                // hasCollect still holds the state from before the request, so 0 means the item
                // was just collected and is switched to 1, and anything else is switched to 0.
                if (hasCollect == 0) {
                    changeCollectState(1);
                    ToastUtil.show(ProDetailActivity.this, "成功收藏该商品~");
                } else {
                    changeCollectState(0);
                    ToastUtil.show(ProDetailActivity.this, "取消收藏该商品~");
                }
            }
        });

        productPresenter.setProSkuDialogContract(new ProSkuDialogContract() {
            @Override
            public void addCartSuccess(int hasAddCartNum) {
                // After adding to the cart the shared cart is refreshed and a live-room event is
                // posted so a live page can react too.
                ToastUtil.show(ProDetailActivity.this, "添加购物车成功");
                CartManager.getInstance().refresh();
                EventBus.getDefault().post(new LiveEventBean(0, "LIVE_ADD_CART"));
            }

            @Override
            public void buyResult(String data) {
                MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailBuyEvent"); // 统计点击立即购买事件
                BadgeUtils.startConfirmOrder(ProDetailActivity.this, data);
            }

            @Override
            public void takeAwayCartResult(String message, int orderType, int hasAddCartNum) {

            }

            @Override
            public void contractError(int errorType, ResponseResult error, String errorInfo) {
                // Only error type 1 is handled: codes "001" and "004" reload the detail and show
                // the message, "005" to "008" open the group tips dialog in modes 0, 2, 1 and 3,
                // and anything else is shown as a toast.
                switch (errorType) {
                    case 1:
                        switch (error.getCode()) {
                            case "001":
                            case "004":
                                loadDetailData();   // 刷新详情
                                ToastUtil.show(ProDetailActivity.this, error.getMessage());
                                break;
                            case "005":
                                new GroupTipsDialog(ProDetailActivity.this).setProData(proDetailBean, 0, errorInfo, error.getResult());
                                break;
                            case "006":
                                new GroupTipsDialog(ProDetailActivity.this).setProData(proDetailBean, 2, errorInfo, error.getResult());
                                break;
                            case "007":
                                new GroupTipsDialog(ProDetailActivity.this).setProData(proDetailBean, 1, errorInfo, error.getResult());
                                break;
                            case "008":
                                new GroupTipsDialog(ProDetailActivity.this).setProData(proDetailBean, 3, errorInfo, error.getResult());
                                break;
                            default:
                                showToast(error.getMessage());
                                break;
                        }
                        break;
                }
            }
        });

        proSkuPresenter.setProSkuContract(new ProSkuContract() {
            @Override
            public void itemSkuInfo(ProSkuInfoBean proSkuInfoBean) {
                // Stores the SKU data and stamps it with this page's item id, region and stock
                // type for the dialog. Only group-activity products open the dialog here, since
                // their SKU data is fetched by a button press; groupOperation 0 opens it for
                // direct buy, otherwise for opening a group.
                ProDetailActivity.this.proSkuInfoBean = proSkuInfoBean;
                proSkuInfoBean.setLocalItemId(proId);
                proSkuInfoBean.setRegionCode(regionCode);
                proSkuInfoBean.setStockType(NumberUtils.toInt(stockType));
                if (proDetailBean != null && !StringUtils.isEmpty(proDetailBean.getGroupActivityId()) && skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.setDataAndOperationType(proSkuInfoBean, groupOperation == 0 ? NewProdetailSkuDialog.OPERATION_TYPE_TO_BUY : NewProdetailSkuDialog.OPERATION_TYPE_OPEN_GROUP);
                    skuDialog.show();
                }
            }

            @Override
            public void getAreaListSuccess(String areaList) {

            }

            @Override
            public void getAreaListError() {

            }
        });
    }

    /**
     * SKU data is fetched up front only for products without a group activity; package, live info
     * and the remaining sections follow, package only when the detail's flag is 1 and live info
     * only when the page was opened with a live id.
     */
    private void getModularData() {
        if (proDetailBean != null && StringUtils.isEmpty(proDetailBean.getGroupActivityId())) {
            getSkuInfo("");//获取sku信息
        }
        if (proDetailBean.getIsShowPackageItem() == 1) {
            productPresenter.getPackageItemInfo(proId);
        }
        if (!StringUtils.isEmpty(liveId)) {
            productPresenter.getItemLiveInfo(AppSession.getCustomerId(), proId);
        }
        productPresenter.getEvaluationInfo(proId);
        productPresenter.getPromotionTagInfo(proId);
        productPresenter.getCouponList(AppSession.getCustomerId(), proId);
        productPresenter.getRecommendList(AppSession.getCustomerId() + "", proId);
    }

    /**
     * Asks the cart count endpoint and writes the "num" field into the badge; nothing happens
     * before a detail is loaded, and errors leave the badge as it was.
     */
    private void setShopCarNum() {
        if (proDetailBean != null) {
            ApiClient.getInstance().getCartItemCount("", "", "", new ResponseCallback(ProDetailActivity.this, true) {
                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onResult(ResponseResult result) throws Exception {
                    int proCount = result.getInt("num");
                    BadgeUtils.setCartBadge(tvCartProCount, proCount + "");
                }
            });
        }
    }

    /**
     * packageId "0" or null is sent as an empty string; groupId is empty for a plain SKU request
     * and the group activity id when opening a group.
     */
    private void getSkuInfo(String groupId) {
        Map<String, Object> param = new HashMap<>();
        param.put("CustomerId", AppSession.getCustomerId());
        param.put("ItemId", proId);
        param.put("StockType", stockType);
        param.put("RegionCode", StringUtils.isEmpty(regionCode) ? "" : regionCode);
        param.put("PackageId", packageId == null || "0".equals(packageId) ? "" : packageId);
        param.put("PickStoreId", pickStoreId);
        param.put("isRecruit", "0");
        param.put("GroupActivityId", groupId);
        if (proSkuPresenter != null) {
            proSkuPresenter.getSkuInfo(param);
        }
    }

    /**
     * 是否显示分享获得积分提示板
     */
    private void initShareGetIntegralTipsPopupWindow() {
        // The popup is anchored to ivShare, so it waits for a global layout, removes its listener
        // on the first call to show at most once per call, and appears only when
        // share-for-integral is switched on.
        if (ivShare == null) return;

        ViewTreeObserver observer = ivShare.getViewTreeObserver();
        if (observer == null || !observer.isAlive()) return;

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (observer != null && observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                if (LocationUtils.getShareBusinessConfig().isOpenShareItemSendIntegral()) {
                    shareGetIntegralPopupWindow = new ShareIntegralPopup();
                    shareGetIntegralPopupWindow.show(ivShare);
                }
            }
        });
    }

    private int groupOperation; // 0：直接购买，1：开团

    /**
     * DESC:拼团点击后选择sku信息后请求立即参团接口后进行数据处理
     */
    private void dealGroupBuyData(int status, ContentValues map) {
        if (status == 1) {
            showToast("该团已结束，您可直接开团~");
        } else if (status == 2) {
            showToast("活动已结束~");
        } else if (status == 5) {
            notifyWaittingComplete();
        } else if (status == 4) {
            notifyHasNotPayOrder(map.getAsString("orderParams"), map.getAsString("proType"),
                    map.getAsString("orderId"), map.getAsString("orderNo"), true);
        } else if (status == 3) {
            showToast("您已参与该团！");
        } else if (status == 0) {
            String data = map.getAsString("orderParams");
            map.getAsString("proType");
            BadgeUtils.startConfirmOrder(this, data);
        }
    }

    /**
     * 等待拼团成功弹框
     */
    private void notifyWaittingComplete() {
        // Single-button dialog; the button's listener is the dialog itself, whose onClick
        // dismisses it on that id.
        BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_waitting_group_complete) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_i_known:
                        dismiss();
                        break;
                }
            }
        };
        baseDialog.findViewById(R.id.tv_i_known).setOnClickListener(baseDialog);
        baseDialog.show();
    }

    /**
     * 告知用户有未支付订单，可以查看订单并支付
     */
    private void notifyHasNotPayOrder(String joinGroupParams, String proType, String orderId, String orderNo, boolean canJoinGroup) {
        // The join button and divider are hidden before showing, so only the pay action is
        // visible; it opens the order detail built from the order id and order number.
        BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_has_not_pay_order) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_go_join_group:

                        BadgeUtils.startConfirmOrder(ProDetailActivity.this, joinGroupParams);
                        dismiss();

                        break;
                    case R.id.tv_go_pay:
                        OrderBean orderBean = new OrderBean();
                        orderBean.setTid(orderId);
                        orderBean.setTaobaoTradeId(orderNo);
                        BadgeUtils.startOrderDetail(ProDetailActivity.this, orderBean);
                        dismiss();
                        break;
                }
            }
        };
        TextView payButton = (TextView) baseDialog.findViewById(R.id.tv_go_pay);
        TextView joinButton = (TextView) baseDialog.findViewById(R.id.tv_go_join_group);
        View divider = baseDialog.findViewById(R.id.vw_v_div);
        joinButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        joinButton.setOnClickListener(baseDialog);
        payButton.setOnClickListener(baseDialog);
        baseDialog.show();
    }

    /**
     * A null bean is replaced by an empty one so that later field reads on proDetailBean do not
     * see null. The UI setters below receive the substituted bean as well.
     */
    private void showProDetailData(ProDetailBean bean, int businessState) {
        // showProDetailData is also called by the error path and sets the field itself, so callers
        // need not assign proDetailBean first.
        proDetailBean = bean == null ? new ProDetailBean() : bean;
        if (bean != null) {
            hasCollect = bean.getHasLike();
            // Collect state and the detail page address are updated only from a real bean; the
            // base URL has "http:" replaced by "https:" and the item id and type are added as
            // query values.
            detailURL = String.format("%s/pageDetail?itemId=%s&itemType=%s", AppSession.getBaseUrl().replace("http:", "https:"), bean.getLocalItemId(), bean.getItemType());
        }
        bean = proDetailBean;
        // The banner and its player are built once; reloads update the other sections and keep the
        // current banner page and video state.
        if (!isInit) {
            showBannerPager();
        }
        proDetailCountDownView.setCountDownData(bean);
        proDetailPriceView.setUIData(bean, businessType);
        proDetailTitleInfoView.setProDataInfo(bean, 0);
        proDetailLabelInfoView.setProLabelInfo(bean.getItemLabelList());
        proDetailDeliveryModeView.setDeliveryModeData(bean);
        // The group countdown strip is shown only for a group activity without a member price
        // label, whose start time is not in the future and which has no video.
        if (!StringUtils.isEmpty(bean.getGroupActivityId()) && StringUtils.isEmpty(bean.getMemberPriceLabel())
                && !checkTime(bean) && StringUtils.isEmpty(bean.getVideoUrl())) {
            tvGroupTime.setVisibility(View.VISIBLE);
            tvGroupTime.setTvStyle(R.drawable.bg_solid_corner_5d5d5d, Color.parseColor("#5d5d5d"), true);
            tvGroupTime.setTimeData(bean);
        } else {
            tvGroupTime.setVisibility(View.GONE);
        }
        proDetailServiceTipView.setServiceTipInfoData(bean, bean.getItemServiceTipsList());

        proDetailGroupInfoView.setGroupInfoData(bean, bean.getGroupList(), 0);

        proDetailBrandInfoView.setBrandInfo(bean, storeId);
        proDetailShopInfoView.setShopInfoData(bean);
        // Loads the lower detail web page; when the bean was null, detailURL keeps its previous
        // value.
        proDetailWebView.loadUrl(detailURL);                  //详情
        changeCollectState(hasCollect);
        // Collect icon and footer buttons come last because both depend on fields set above.
        changeFooterBtn(bean, businessState);
    }

    /**
     * 设置轮播条数据
     */
    private void showBannerPager() {
        // The main picture is always first and gallery pictures equal to it are skipped, so main A
        // with gallery [A, B, C] gives three pages A, B, C.
        ViewStyler.getInstance().setRoundBackground(proImgPageTv, 180, R.color.pro_detail_indicator_color);
        String[] detailUrlArr = proDetailBean.getPicsPathList();
        banners = new ArrayList<>();
        BaseModel model = new BaseModel();
        model.setPicUrl(proDetailBean.getPicUrl());
        banners.add(model);

        if (null != detailUrlArr && detailUrlArr.length > 0) {
            for (int i = 0; i < detailUrlArr.length; i++) {
                if (!StringUtils.isEqual(detailUrlArr[i], proDetailBean.getPicUrl())) {
                    model = new BaseModel();
                    model.setPicUrl(detailUrlArr[i]);
                    banners.add(model);
                }
            }
        }
        int width = DisplayUtils.getScreenWidth(this);
        // With a video the adapter gets the VideoLayout and the first page is the player;
        // coverImageClick at the end starts playback as soon as the banner is built.
        if (StringUtils.isNotEmpty(proDetailBean.getVideoUrl())) {
            mVideoLayout = new VideoLayout(ProDetailActivity.this);
            proDetailVideoView.setVisibility(View.VISIBLE);
            proImgPageTv.setText("1/" + banners.size());
            setVideoViewClick();
            mVideoLayout.setOnCoverImageClickListener(new OnCoverImageClickListener() {
                @Override
                public void onCoverImageClickListener() {
                    coverImageClick();
                }
            });

            bannerVideoAdapter = new BannerVideoImageAdapter(this, banners, width, ImageView.ScaleType.FIT_CENTER,
                    1, R.drawable.ic_default_pro_bg, proDetailBean.getVideoUrl(), mVideoLayout);

            proDetailImgVp.setAdapter(bannerVideoAdapter);
            coverImageClick();
        } else {
            proDetailVideoView.setVisibility(View.GONE);
            bannerAdapter = new BannerAdapter(this, banners, width, ImageView.ScaleType.FIT_CENTER,
                    1, R.drawable.ic_default_pro_bg);
            proDetailImgVp.setAdapter(bannerAdapter);
            // Without a video the counter starts at "1/" plus the adapter's count.
            proImgPageTv.setText("1/" + bannerAdapter.getCount());
        }
    }

    /**
     * The play button over the banner starts the same playback as tapping the video cover.
     */
    private void setVideoViewClick() {
        if (proDetailVideoView != null) {
            proDetailVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coverImageClick();
                }
            });
        }
    }


    /**
     * Starts the banner video and hides the overlays (play button, group countdown, counter); does
     * nothing when the product has no video.
     */
    private void coverImageClick() {
        if (mVideoLayout != null) {
            mVideoLayout.startCurVideoView();
            proDetailVideoView.setVisibility(View.GONE);
            tvGroupTime.setVisibility(View.GONE);
            proImgPageTv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                changeVoice();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                changeVoice();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void changeVoice() {
        if (mVideoLayout != null) {
            mVideoLayout.changeVoice();
        }
    }


    /**
     * First float: the banner player's texture view is removed from the VideoLayout and
     * re-parented into the float container, so playback continues in one player instead of
     * starting a second.
     */
    private void initStartFloatVideo(PLVideoTextureView videoTextureView) {
        if (videoTextureView != null) {
            mVideoLayout.removeVideoView();
            mFloatVideoTextureGroup.removeAllViews();
            mFloatPLVideoTextureView = videoTextureView;
        }

        mFloatPLVideoTextureView.setVideoPath(proDetailBean.getVideoUrl());
        PlayerOptionsHelper.apply(mFloatPLVideoTextureView, new PlayerOptionsHelper.Builder().setMediaCodec(2));
        mFloatPLVideoTextureView.setMediaController(mFloatPortraitMC);
        mFloatPLVideoTextureView.setDisplayAspectRatio(2);
        // Float size follows the banner player's measured size, keeping its aspect ratio.
        reSizeFloatVideo(mVideoLayout.getPLVideoTextureView().getWidth(), mVideoLayout.getPLVideoTextureView().getHeight());
        mFloatVideoTextureGroup.addView(mFloatPLVideoTextureView, LinearLayout.LayoutParams.MATCH_PARENT);
        mFloatPortraitMC.setAnchorView(mFloatPLVideoTextureView);
        mFloatPLVideoTextureView.setLooping(true);
        mFloatVideoRlyt.setVisibility(View.VISIBLE);
        mIsInitedPLVideo = true;
        // Tapping the float player opens the full-screen video page.
        mFloatVideoTextureGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVideoImageActivity();
            }
        });
    }

    /**
     * Closes the float player and returns the texture view to the banner, pausing it;
     * hideFloatVideo does the same without pausing.
     */
    public void closeFloatVideo() {
        mFloatVideoRlyt.setVisibility(View.GONE);
        mFloatVideoTextureGroup.removeAllViews();
        mVideoLayout.removeVideoView();
        mVideoLayout.onPortraitChanged(mFloatPLVideoTextureView);
        mVideoLayout.pauseCurVideoView();
        mFloatVideoRlyt.setVisibility(View.GONE);
        // The banner's video group is sized from the float container's last width and height, used
        // as the aspect source.
        resize(mFloatVideoTextureGroup.getWidth(), mFloatVideoTextureGroup.getHeight());

    }

    public void showFloatVideo() {
        // After the first setup only re-parenting and resizing are needed, since path, options and
        // controller stay on the view.
        if (!mIsInitedPLVideo) {
            initStartFloatVideo(mVideoLayout.getPLVideoTextureView());
        } else {
            mVideoLayout.removeVideoView();
            mFloatVideoTextureGroup.removeAllViews();
            reSizeFloatVideo(mVideoLayout.getPLVideoTextureView().getWidth(), mVideoLayout.getPLVideoTextureView().getHeight());
            mFloatVideoTextureGroup.addView(mVideoLayout.getPLVideoTextureView(), LinearLayout.LayoutParams.MATCH_PARENT);
            mFloatVideoRlyt.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatVideo() {
        mFloatVideoRlyt.setVisibility(View.GONE);
        mFloatVideoTextureGroup.removeAllViews();
        mVideoLayout.removeVideoView();
        mVideoLayout.onPortraitChanged(mFloatPLVideoTextureView);
        mFloatVideoRlyt.setVisibility(View.GONE);
        resize(mFloatVideoTextureGroup.getWidth(), mFloatVideoTextureGroup.getHeight());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBackEvent event) {
        if (event != null) {
            if (mFloatVideoRlyt.getVisibility() == View.VISIBLE) {
                mFloatVideoRlyt.setVisibility(View.GONE);
            }
            proDetailImgVp.setCurrentItem(event.getPosition());
            bannerVideoAdapter.setCurrentposition(event.getPosition());
            if (!StringUtils.isEmpty(proDetailBean.getGroupActivityId())) {
                if (StringUtils.isEmpty(proDetailBean.getMemberPriceLabel())) {
                    tvGroupTime.setVisibility(View.VISIBLE);
                }
            }
            // Type 0 or page 0 means the banner is back on the video page, so the play button and
            // counter reappear with the counter reset to page 1.
            if (event.getType() == 0 || event.getPosition() == 0) {
                proDetailVideoView.setVisibility(View.VISIBLE);
                proImgPageTv.setText("1/" + bannerVideoAdapter.getCount());
                proImgPageTv.setVisibility(View.VISIBLE);
            }
            PLVideoTextureView tv = event.getVideoView();
            if (tv != null) {
                mVideoLayout.removeVideoView();
                mVideoLayout.onPortraitChanged(tv);
                mVideoLayout.stopCurVideoView();
            }
        }
    }

    /**
     * The float view leaves its container and is handed over in a sticky event, so the new
     * activity still receives it after it registers; the video starts at page 0 with the first
     * banner picture as cover.
     */
    public void goVideoImageActivity() {
        mFloatVideoTextureGroup.removeAllViews();
        VideoPlayEvent event = new VideoPlayEvent(0, mFloatPLVideoTextureView, false, banners, 0, proDetailBean.getVideoUrl(), banners.get(0).getPicUrl(), mFloatVideoTextureGroup.getWidth(), mFloatVideoTextureGroup.getHeight());
        EventBus.getDefault().postSticky(event);
        Intent intent = new Intent(this, VideoImageActivity.class);
        startActivity(intent);
    }

    /**
     * 重新设置视频播放框的宽高
     *
     * @param width
     * @param height
     */
    private void reSizeFloatVideo(int width, int height) {

        // Width is fixed at 160 dp and height scaled by the source ratio: a 1080x608 source at
        // density 3 gives 480 px wide and 480 * 608 / 1080 = 270 px high after integer division.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFloatPLVideoTextureView.getLayoutParams();
        lp.width = DisplayUtils.dpToPx(this, 160f);
        lp.height = DisplayUtils.dpToPx(this, 160f) * height / width;

        mFloatPLVideoTextureView.setLayoutParams(lp);
    }

    /**
     * Fits a video of the given size inside the VideoLayout, centered: if layout width times video
     * height is smaller than layout height times video width, the video is wider and fills the
     * width. Example: layout 1080x1080 and video 480x270 give 291600 < 518400, so 1080 wide and
     * 1080 * 270 / 480 = 607 high.
     */
    private void resize(int videoWidth, int videoHeight) {

        int width = mVideoLayout.getWidth();
        int height = mVideoLayout.getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoLayout.getVideoTextureGroup().getLayoutParams();
        if (width * videoHeight < height * videoWidth) {
            lp.width = width;
            lp.height = width * videoHeight / videoWidth;
        } else {
            lp.height = height;
            lp.width = height * videoWidth / videoHeight;
        }
        lp.gravity = Gravity.CENTER;
        mVideoLayout.getVideoTextureGroup().setLayoutParams(lp);
    }


    // 更改商品收藏状态并通知刷新收藏列表
    private void changeCollectState(int hasCollect) {

        // Every call, the first display included, also posts a refresh event so collection lists
        // elsewhere update.
        this.hasCollect = hasCollect;
        Drawable drawable;
        if (hasCollect == 1) {
            drawable = getResources().getDrawable(R.drawable.ic_collect_sel);
            collectTv.setText("已收藏");
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_collect_nor);
            collectTv.setText("收藏");
        }
        collectTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        EventRefreshBean eventRefreshBean = new EventRefreshBean();
        eventRefreshBean.setRefreshGoodsCollection(true);
        EventBus.getDefault().post(eventRefreshBean);
    }

    /**
     * 更改收藏和购物车，立即购买按钮的UI状态
     *
     * @param bean
     */
    private void changeFooterBtn(ProDetailBean bean, int businessState) {
        switch (businessState) {
            case 0:
                // Ordinary product: with zero or negative stock only the sold-out button shows,
                // and the early return also skips the member-price and catering handling below.
                if (StringUtils.isEmpty(bean.getGroupActivityId())) {
                    groupBuyLl.setVisibility(View.GONE);
                    if (bean.getStoreCount() <= 0) {//没有库存仍显示
                        sellOutBtn.setVisibility(View.VISIBLE);
                        addCartBuyLl.setVisibility(View.GONE);
                        buyNowBtn.setVisibility(View.GONE);
                        // Stock type "0" shows a restocking text; other types show a
                        // not-sold-online text when no delivery types exist, else a
                        // not-purchasable text.
                        if (!stockType.equals("0")) {
                            sellOutBtn.setText(CollectionUtils.isEmpty(bean.getDeliveryTypeList()) ? "暂不支持线上销售" : "暂不支持购买");
                        } else {
                            sellOutBtn.setText("商品补货中");
                        }
                        return;
                    } else {
                        addCartBuyLl.setVisibility(View.VISIBLE);
                        sellOutBtn.setVisibility(View.GONE);
                        buyNowBtn.setVisibility(View.GONE);
                        switch (stockType) {
                            case "1":
                            case "2":
                                buyBtn.setVisibility(View.GONE);
                                break;
                            default:
                                boolean enableExpress = false;

                                // Buy is shown only if some delivery type has business type "1" or
                                // "3"; e.g. types ["2", "3"] show it and ["2"] hides it.
                                if (!CollectionUtils.isEmpty(bean.getDeliveryTypeList())) {
                                    for (DeliveryTypeBean deliveryType : bean.getDeliveryTypeList()) {
                                        String busType = deliveryType.getDeliveryBusinessType();
                                        if (busType.equalsIgnoreCase("1") || busType.equalsIgnoreCase("3")) {
                                            enableExpress = true;
                                            break;
                                        }
                                    }
                                }
                                if (enableExpress) {
                                    buyBtn.setVisibility(View.VISIBLE);
                                } else {
                                    buyBtn.setVisibility(View.GONE);
                                }

                                // 预售逻辑
                                if (bean.getIsPreSale() == 1) {
                                    addCartBtn.setVisibility(View.GONE);
                                    switch (bean.getPreSaleStatus()) {
                                        case 1:
                                            buyBtn.setText("敬请期待");
                                            buyBtn.setEnabled(false);
                                            buyBtn.setBackgroundColor(Color.parseColor("#38a4ee"));
                                            break;
                                        case 2:
                                            buyBtn.setBackgroundColor(getResources().getColor(R.color.main_color));
                                            break;
                                        case 3:
                                            buyBtn.setText("预售结束");
                                            buyBtn.setEnabled(false);
                                            buyBtn.setBackgroundColor(getResources().getColor(R.color.light_text_color));
                                            break;
                                    }
                                } else {
                                    addCartBtn.setVisibility(TextUtils.equals("1", businessType) ? View.GONE : View.VISIBLE);
                                    buyBtn.setBackgroundColor(getResources().getColor(R.color.main_color));
                                }


                                break;
                        }
                    }
                } else {
                    // Group product: the group buttons replace the normal footer, but a stock of
                    // exactly 0 swaps them for the restocking button.
                    sellOutBtn.setVisibility(View.GONE);
                    buyNowBtn.setVisibility(View.GONE);
                    addCartBuyLl.setVisibility(View.GONE);
                    groupBuyLl.setVisibility(View.VISIBLE);
                    if (bean.getStoreCount() == 0) {
                        groupBuyLl.setVisibility(View.GONE);
                        buyNowBtn.setVisibility(View.GONE);
                        sellOutBtn.setVisibility(View.VISIBLE);
                        sellOutBtn.setText("商品补货中");
                    }
                    // When the user has joined (status 1) the buttons become "view my group" and
                    // "invite friends" and no price is shown.
                    if (bean.getGroupStauts() == 1) {
                        groupBuyNowBtn.setText("查看我的团");
                        openGroupBtn.setText("邀请好友");
                    } else {
                        // The low-stock hint appears only when stock is above zero but below the
                        // group size, e.g. stock 2 for a 3-person group.
                        if (bean.getStoreCount() < NumberUtils.toInt(bean.getGroupNum()) && bean.getStoreCount() > 0) {
                            tvDetailStockHint.setVisibility(View.VISIBLE);
                            StringUtils.setText(tvDetailStockHint, "库存不足" + bean.getGroupNum() + "件");
                        } else {
                            tvDetailStockHint.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEmpty(bean.getGroupStartTime()) || !checkTime(bean)) {
                            openGroupBtn.setBackgroundColor(getResources().getColor(R.color.main_color));
                            // For price ranges only the lower bound is shown: group price "12~20"
                            // and group size 3 give "¥12" over "3人团".
                            openGroupBtn.setText((bean.getGroupPrice().contains("~") ? ("\u00a5" + bean.getGroupPrice().split("~")[0]) : ("\u00a5" + bean.getGroupPrice())) + "\n" + bean.getGroupNum() + "人团");
                        } else {
                            // A future start time greys the open-group button and starts a
                            // countdown that reloads the detail when it ends.
                            openGroupBtn.setEnabled(true);
                            openGroupBtn.setBackgroundColor(Color.parseColor("#cccccc"));
                            startCountDownTime();
                        }
                        groupBuyNowBtn.setText((bean.getMemberPrice().contains("~") ? ("\u00a5" + bean.getMemberPrice().split("~")[0]) : ("\u00a5" + bean.getMemberPrice())) + "\n直接购买");
                    }
                }
                break;
            case 1:
                sellOutBtn.setVisibility(View.VISIBLE);
                addCartBuyLl.setVisibility(View.GONE);
                groupBuyLl.setVisibility(View.GONE);
                buyNowBtn.setVisibility(View.GONE);
                sellOutBtn.setText("已下架");
                sellOutBtn.setEnabled(false);
                break;
        }
        priceDiscussLl.setVisibility(View.GONE);
        // A member price label hides every purchase button; the dialing icon is shown only when
        // the business has a phone number.
        if (!StringUtils.isEmpty(bean.getMemberPriceLabel())) {
            sellOutBtn.setVisibility(View.GONE);
            buyNowBtn.setVisibility(View.GONE);
            addCartBuyLl.setVisibility(View.GONE);
            groupBuyLl.setVisibility(View.GONE);
            btnCatering.setVisibility(View.GONE);
            priceDiscussLl.setVisibility(View.VISIBLE);
            priceDisCussTv.setText(bean.getMemberPriceLabel());
            PriceDiscussIv.setBackgroundResource(StringUtils.isEmpty(bean.getBusinessMobile()) ? 0 : R.drawable.ic_mianyi);
        } else {
            btnCatering.setVisibility(View.GONE);
            // Industry list containing "1" shows only the catering button; it adds to the cart
            // when any delivery type has id 2, otherwise it sends the user to the catering area.
            if (!CollectionUtils.isEmpty(bean.getBelongIndustryList())) {
                if (bean.getBelongIndustryList().contains("1")) {
                    btnCatering.setVisibility(View.VISIBLE);
                    sellOutBtn.setVisibility(View.GONE);
                    buyNowBtn.setVisibility(View.GONE);
                    addCartBuyLl.setVisibility(View.GONE);
                    groupBuyLl.setVisibility(View.GONE);
                    priceDiscussLl.setVisibility(View.GONE);
                    for (DeliveryTypeBean deliveryType : bean.getDeliveryTypeList()) {
                        if (deliveryType.getDeliveryTypeId() == 2) {
                            isSupportPackage = true;
                            break;
                        }
                    }
                    btnCatering.setText(isSupportPackage ? "加入购物车" : "前往点餐专区点餐>");
                } else {
                    btnCatering.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns true when the group start lies after the server time and stores the gap, e.g. start
     * 10:00:30 and server time 10:00:00 give 30000 ms; an empty start time returns false without
     * touching the field.
     */
    private boolean checkTime(ProDetailBean bean) {
        try {
            if (StringUtils.isEmpty(bean.getGroupStartTime())) {
                return false;
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(bean.getGroupStartTime());
            Date returnDate = formatter.parse(bean.getServerTime());
            endCountdownMillisecond = date.getTime() - returnDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endCountdownMillisecond > 0;
    }

    /**
     * Any running countdown is cancelled first so only one timer writes to the button; the tick
     * shows days folded into hours, so 1 day 2 h gives "26:mm:ss.ms", and finishing reloads the
     * detail.
     */
    private void startCountDownTime() {
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        countDownUtil = new CountDownUtil();
        countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(CharSequence time) {
            }

            @Override
            public void onTick(String days, String hours, String minute, String second, String millisecond) {
                if (openGroupBtn != null) {
                    openGroupBtn.setText((NumberUtils.toInt(days) * 24 + NumberUtils.toInt(hours)) + ":" + minute + ":" + second + "." + millisecond + "\n开团");
                }
            }

            @Override
            public void onFinish() {
                loadDetailData();
            }
        });
        countDownUtil.start(endCountdownMillisecond, 1L, 1);
    }

    /**
     * 显示错误信息
     */
    private void showErrorInfo(boolean isShowError, String msg) {
        // The error layout hides the banner, slide layout and footer and shows the message; the
        // normal layout restores all of them.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            proDetailFooterLl.setVisibility(View.GONE);
        }
        if (isShowError) {
            proEmptyLl.setVisibility(View.VISIBLE);
            proDetailBannerRl.setVisibility(View.GONE);
            sdlPro.setVisibility(View.GONE);
            proDetailFooterLl.setVisibility(View.GONE);
            detailErrorInfoTv.setText(msg);
        } else {
            proDetailFooterLl.setVisibility(View.VISIBLE);
            proEmptyLl.setVisibility(View.GONE);
            proDetailBannerRl.setVisibility(View.VISIBLE);
            sdlPro.setVisibility(View.VISIBLE);
        }
    }

    private ProSkuInfoBean proSkuInfoBean;

    /**
     * Buy and add-cart buttons open the dialog only after SKU data has arrived; the group buttons
     * instead request SKU data, and its callback opens the dialog.
     */
    @OnClick({R.id.iv_video_close, R.id.contact_guider_rl, R.id.guider_alias_tv, R.id.collect_rl, R.id.buy_now_btn, R.id.add_cart_btn, R.id.cart_rl, R.id.buy_btn, R.id.group_buy_now_btn, R.id.open_group_btn, R.id.price_discuss_ll, R.id.btn_catering})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_close:
                closeFloatVideo();
                break;
            case R.id.contact_guider_rl:
            case R.id.guider_alias_tv:
                //联系导购
                if (proDetailBean != null) {
                    // Before opening chat the product is saved as the last visited goods and
                    // marked as coming from a product, so the chat can show it.
                    LastVisitGoodsStore.saveLastVisitGoods(ImProductConverter.convert(proDetailBean));
                    LastVisitGoodsStore.setFromProduct(true);
                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailContactEvent"); // 统计联系导购事件
                    IMManager.getInstance().openChatByStatus(this, ContactInfoManager.getInstance().getContactInfo());
                }
                break;
            case R.id.buy_btn:
                if (skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.setDataAndOperationType(proSkuInfoBean, NewProdetailSkuDialog.OPERATION_TYPE_TO_BUY);
                    skuDialog.show();
                }
                break;
            case R.id.collect_rl:   //收藏
                // The requested collect state is the opposite of the current one: 1 when not
                // collected, 0 otherwise.
                productPresenter.collectItem(AppSession.getCustomerId(), NumberUtils.toInt(proType), proId, hasCollect != 0 ? 0 : 1);
                break;
            case R.id.cart_rl:  // 购物车
                if (proDetailBean != null) {
                    MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailCartEvent"); // 统计购物车事件
                    Intent cardIntent = new Intent();
                    cardIntent.setClass(ProDetailActivity.this, ShopCartActivity.class);
                    cardIntent.putExtra("businessId", String.valueOf(proDetailBean.getBusinessId()));
                    cardIntent.putExtra("storeId", storeId);
                    cardIntent.putExtra("sortType", 0);
                    startActivity(cardIntent, false);
                }
                break;
            case R.id.buy_now_btn:
                if (skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.setDataAndOperationType(proSkuInfoBean, NewProdetailSkuDialog.OPERATION_TYPE_TO_BUY);
                    skuDialog.show();
                }
                break;
            case R.id.group_buy_now_btn:
                // A joined group opens its detail by the group detail id, or the activity id when
                // that is empty; otherwise direct buy is remembered and SKU data is fetched
                // without a group id.
                if (proDetailBean.getGroupStauts() == 1) {
                    BadgeUtils.openGroupDetail(ProDetailActivity.this, StringUtils.isEmpty(proDetailBean.getGroupDetailId()) ? proDetailBean.getGroupActivityId() :
                            proDetailBean.getGroupDetailId(), proDetailBean.getGroupStauts());
                } else {
                    groupOperation = 0;
                    getSkuInfo("");
                }
                break;
            case R.id.open_group_btn:
                // Opening is allowed once no future start time is set; an already-joined user
                // shares an invite, and otherwise the purchase limit is checked first.
                if (StringUtils.isEmpty(proDetailBean.getGroupStartTime()) || !checkTime(proDetailBean)) {
                    if (proDetailBean.getGroupStauts() == 1) {   // 已参团：邀请好友
                        mCurShareWay = INVITE_SHARE;
                        BadgeUtils.shareGroupInvite(ProDetailActivity.this, proDetailBean.getGroupDetailId()
                                , proDetailBean.getSurplusNum() + "", "", AppSession.userInfo.getStoreId(), proDetailBean.getTitle(), proDetailBean.getPicUrl(), "", "", mShareCallback);
                    } else {    // 开团
                        // The limit applies only when positive: limit 2 with 2 already bought
                        // shows the limit toast instead of opening.
                        if (proDetailBean.getGroupLimitQuantity() > 0 && NumberUtils.toInt(proDetailBean.getGroupBuyItemNum()) >= proDetailBean.getGroupLimitQuantity()) {
                            showToast("已达活动限购数量，请直接购买");
                        } else {
                            groupOperation = 1;
                            if (proDetailBean != null) {
                                getSkuInfo(proDetailBean.getGroupActivityId());
                            }
                        }
                    }
                } else {
                    showToast("活动未开始");
                }
                break;
            case R.id.add_cart_btn: // 加入购物车
                if (skuDialog != null && proSkuInfoBean != null) {
                    skuDialog.setDataAndOperationType(proSkuInfoBean, NewProdetailSkuDialog.OPERATION_TYPE_ADD_CART);
                    skuDialog.show();
                }
                break;
            case R.id.price_discuss_ll:    // 联系商家协商价格
                if (!StringUtils.isEmpty(proDetailBean.getMemberPriceLabel()) && !StringUtils.isEmpty(proDetailBean.getBusinessMobile())) {
                    showPriceDiscussDialog();
                }
                break;
            case R.id.btn_catering:// 点餐专区
                // isSupportPackage was set in changeFooterBtn from the delivery types; without it
                // the button only opens the catering area.
                if (isSupportPackage) {
                    if (skuDialog != null && proSkuInfoBean != null) {
                        skuDialog.setDataAndOperationType(proSkuInfoBean, NewProdetailSkuDialog.OPERATION_TYPE_ADD_CART);
                        skuDialog.show();
                    }
                } else {
                    BadgeUtils.startCateringArea(ProDetailActivity.this);
                }
                break;
        }
    }

    private ConfirmDialog confirmDialog;

    /**
     * The dialog is created once and reconfigured on each show; the call button dismisses it right
     * after asking for the phone permission, and the call starts only when the permission is
     * granted.
     */
    private void showPriceDiscussDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.getTopTittle().setVisibility(View.VISIBLE);
        confirmDialog.getTopTittle().setText("拨打商家客服电话");
        confirmDialog.getTitleView().setText(proDetailBean.getBusinessMobile());
        confirmDialog.getRightButton().setText("呼叫");
        confirmDialog.getRightButton().setTextColor(Color.parseColor("#ff5252"));
        confirmDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perPhone = {Manifest.permission.CALL_PHONE};
                requestPermission(new OnPermissionListener() {
                    @Override
                    public void onPermissionSuccessful() {
                        toCallPhone();
                    }

                    @Override
                    public void onPermissionFailure() {
                    }
                }, perPhone);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @RequiresPermission(Manifest.permission.CALL_PHONE)
    private void toCallPhone() {
        // Starts a direct call to the business number; it is reached only from the permission
        // success callback.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + proDetailBean.getBusinessMobile())));
    }

    /**
     * SKU弹框立即购买回调
     *
     * @param param
     * @param button
     */
    @Override
    public void buyNow(Map<String, Object> param, Button button) {
        // Open-group with an existing group list joins through the presenter with the dialog's
        // parameters; every other operation submits a purchase built from the dialog's parameter
        // map.
        switch (skuDialog.getmOperationType()) {
            case NewProdetailSkuDialog.OPERATION_TYPE_OPEN_GROUP:

                if (!StringUtils.isEmpty(proDetailBean.getGroupActivityId()) && !CollectionUtils.isEmpty(proDetailBean.getGroupList())) {
                    productPresenter.joinGroup(proDetailBean, param);
                } else {
                    productPresenter.submitBuy(button, proDetailBean, skuDialog.getmOperationType(), skuDialog.paramsMap(proType, liveId, liveType, "0", "0", "0", pickStoreId));
                }
                break;
            default:
                productPresenter.submitBuy(button, proDetailBean, skuDialog.getmOperationType(), skuDialog.paramsMap(proType, liveId, liveType, "0", "0", "0", pickStoreId));
                break;
        }
    }

    @Override
    public void addCart(Map<String, Object> param, Button button) {
        // The dialog's parameter map, with this page's type, live and pickup values, is used
        // instead of the parameter passed in.
        productPresenter.addToCart(button, skuDialog.paramsMap(proType, liveId, liveType, "0", "0", "0", pickStoreId));
    }

    @Override
    public void packageItemInfoCallback(ProDetailPackageInfoBean data) {
        // Package total goes to the meal section together with the product id as an int.
        mealView.setTotalPackNum(data.getPackageNum());
        mealView.setData(data, NumberUtils.toInt(proId));
    }

    /**
     * Builds the share link from the base URL with item, agent and store values, adding
     * fromFound=1 when the product's business differs from the user's; commission mode 1 shows the
     * commission board, mode 0 with share-for-integral on shows the integral board with its
     * handler, and all other cases share without a board.
     */
    private void share() {
        mCurShareWay = TOP_SHARE;
        if (proDetailBean == null || StringUtils.isEmpty(proDetailBean.getTitle())) return;
        MobclickAgent.onEvent(ProDetailActivity.this, "goodsDetailShareEvent"); // 统计分享事件
        String title = proDetailBean.getTitle();
        String content = proDetailBean.getBusinessName();
        String targetUrl = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&shareAgentId=%s&app=1&storeId=%s",
                AppSession.getBaseUrl(), proDetailBean.getLocalItemId(), proDetailBean.getItemType(), AppSession.getCustomerId(), storeId);
        String imgUrl = StringUtils.isEmpty(proDetailBean.getPicUrl()) ? "" : proDetailBean.getPicUrl();
        ShareContent mShareContent = new ShareContent();
        mShareContent.setTitle(title);
        mShareContent.setContent(content);
        mShareContent.setPicUrl(imgUrl);
        ShareEngineExtra shareEngineExtra = new ShareEngineExtra();
        shareEngineExtra.setPosterHint("扫码查看更多商品信息");
        mShareContent.setEngineExtra(shareEngineExtra);

        if (proDetailBean.getBusinessId() == NumberUtils.toInt(AppSession.userInfo.getBusinessId())) {
            mShareContent.setLinkUrl(ShareLinkHelper.buildShareUrl(targetUrl));
        } else {
            String realURL = targetUrl + "&fromFound=1";
            mShareContent.setLinkUrl(ShareLinkHelper.buildShareUrl(realURL));
        }
        Platform[] platforms = ShareImageProvider.getPlatforms(4);
        ShareBusinessConfigBean businessConfig = LocationUtils.getShareBusinessConfig();
        ShareIntegralHandler shareIntegralHandler = new ShareIntegralHandler(this);
        shareIntegralHandler.setShareType(1); // 1：商品
        shareIntegralHandler.setItemId(proDetailBean.getLocalItemId());

        ShareBoardConfig boardListener = new ShareBoardConfig(this);
        if (NumberUtils.toInt(proDetailBean.getCommissionShowMode()) == 1) {
            boardListener.setCommission(proDetailBean.getCommission());
            ShareDispatcher.share(this, mShareContent, platforms, boardListener, mShareCallback);
        } else {
            if (businessConfig.isOpenShareItemSendIntegral() && NumberUtils.toInt(proDetailBean.getCommissionShowMode()) == 0) {
                boardListener.setIntegralInfo(businessConfig.getShareItemIntegralNum(), businessConfig.getMaxItemIntegralNum(), 1);
                ShareDispatcher.share(this, mShareContent, platforms, boardListener, shareIntegralHandler);
            } else {
                ShareDispatcher.share(this, mShareContent, platforms, null, mShareCallback);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoLayout != null) {
            if (mVideoLayout.getPlayerState() == PlayerState.PLAYING) {
                mVideoLayout.pauseCurVideoView();
            }
        }
    }

    @OnClick({R.id.iv_share, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                if (proDetailBean != null) {
                    share();
                }
                break;
            case R.id.btn_share:
                // The second share button shares only in commission mode 1; in every other mode it
                // switches to the nearby store.
                if (NumberUtils.toInt(proDetailBean.getCommissionShowMode()) == 1) {
                    share();
                } else {
                    switchStore();
                }
                break;
        }
    }

    /**
     * Asks the server for the nearest store, posts cart and store refresh events, saves the new
     * store id in the session and store manager, and goes back to the main screen with the task
     * above it cleared.
     */
    private void switchStore() {
        //切换门店
        showRequestLoading();
        ApiClient.getInstance().switchNearbyStore(LocationUtils.getLongitude(), LocationUtils.getLatitude(), new ResponseCallback(this, true) {
            @Override
            public void onResult(ResponseResult responseInfo) throws Exception {
                dismissRequestLoading();
                JSONObject jsonObject = new JSONObject(responseInfo.getResult());
                EventBus.getDefault().post(new ShopCartRefreshEvent());
                RefreshEvent event = new RefreshEvent();
                event.setStoreId(jsonObject.optString("storeId"));
                event.setStoreName(jsonObject.optString("storeName"));
                EventBus.getDefault().post(event);
                UserInfo userBean = new UserInfo();
                userBean.setStoreId(jsonObject.optString("storeId"));
                AppSession.updateUserInfo(userBean);
                // 修正用户信息
                UserStoreManager.getInstance().updateStoreId(jsonObject.optString("storeId"));
                Intent intent = new Intent(ProDetailActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode) {
                dismissRequestLoading();
            }
        });
    }

    private void closeSharePosterDialogSafely() {
        if (mShareWithPosterDialog != null) {
            mShareWithPosterDialog.dismiss();
        }
    }

    /**
     * Cancels this page's requests and both countdowns, unregisters from EventBus, dismisses the
     * integral popup and releases the banner and float players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
        proDetailCountDownView.cancelCountDown();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        if (shareGetIntegralPopupWindow != null) {
            shareGetIntegralPopupWindow.dismiss();
        }
        if (mVideoLayout != null) {
            mVideoLayout.onActivityDestroy();
        }
        if (mFloatPLVideoTextureView != null) {
            mFloatPLVideoTextureView.stopPlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImUnreadEvent event) {
        if (productDetailImNoticeTv != null) {
            IMManager.getInstance().updateUnreadView(event, productDetailImNoticeTv, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCountEvent event) {
        // Cart type 0 refreshes the badge and the SKU stock shown in the dialog. Group items fetch
        // SKU data only from their buttons, as the SKU data opens their dialog.
        if (event.getType() == 0) {
            setShopCarNum();
            if (proDetailBean != null && StringUtils.isEmpty(proDetailBean.getGroupActivityId())) {
                getSkuInfo("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseProductDetailEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusBarStyleEvent event) {
        if (event != null) {
            loadDetailData();
            if (event.isFullScreen()) {
                getImmersion().statusBarColor(R.color.black, false);
            } else {
                getImmersion().statusBarColor(isCollapsedState ? R.color.u1city_frame_toolbar_bg_color : R.color.transparents, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed to the app-indexing manager first, which can end the page with
        // finish instead of the default behavior.
        if (App.getContext().getAppIndexingManager().shouldFinishOnBack(this, getIntent())) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    //分享结果回调1

    @interface shareWay {
    }

    /**
     * Default share result handler; the integral board uses its own handler instead.
     */
    private ShareCallback mShareCallback = new ShareCallback() {
        @Override
        public void onShareComplete(int code, Platform platform) {
            handleShareResultByStatusCode(code);
        }
    };
    private ShareWithPosterDialog mShareWithPosterDialog;

    //分享结果回调2,进一步封装
    private void handleShareResultByStatusCode(int code) {
        switch (code) {
            case 0:
                closeSharePosterDialogSafely();
                showToast("分享成功");
                break;
            case 1:
                showToast("分享失败");
                break;
            case 2:
                closeSharePosterDialogSafely();
                showToast("取消分享");
                break;
            case 3:
                showToast("链接已复制");
                break;
            case 8:
                showPosterDialog();
                break;
        }
    }

    //加载弹出分享海报弹框
    public void showPosterDialog() {
        // The dialog and its save callback are created once; a saved file is broadcast for media
        // scanning so it appears in the gallery, and share results from the dialog go through the
        // same handler.
        if (mShareWithPosterDialog == null) {
            mShareWithPosterDialog = new ShareWithPosterDialog(this);
            mShareWithPosterDialog.setSave2AlbumCallback(new BargainDetailActivity.Save2AlbumCallback() {
                @Override
                public void saveSuccess(String filePathName) {
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(FileUtils.getFileByPath(filePathName))));
                    closeSharePosterDialogSafely();
                    showToast("保存成功");
                }

                @Override
                public void saveFail() {
                    showToast("图片保存失败");
                }

                @Override
                public void shareCompleted(int value) {
                    handleShareResultByStatusCode(value);
                }
            });
        }
        // Poster data is built fresh on each show: promotion type, original price, best price and
        // the URL for the current share way.
        int type = getPromotionType();
        double topOri = getTopOri();
        double bestPrice = getBestPrice(type);
        String shareUrl = getShareUrl();
        mShareWithPosterDialog.showDialog(3, proDetailBean.getPicUrl(),
                proDetailBean.getTitle(), bestPrice, topOri, shareUrl, type, proDetailBean.getPromotionTag());
    }


    /**
     * Top share uses the item poster URL; the invite share uses the group poster URL.
     */
    private String getShareUrl() {
        return mCurShareWay == TOP_SHARE ? proDetailBean.getItemDetailPosterUrl() : proDetailBean.getGroupDetailPosterUrl();
    }

    // 0：无促销，1：普通促销，2：拼团
    @CheckResult
    private int getPromotionType() {
        int type = 0;
        // A group activity wins over the promotion flag, so a promoted group product counts as
        // type 2.
        if (!TextUtils.isEmpty(proDetailBean.getGroupActivityId())) {
            type = 2;
        } else if (1 == proDetailBean.getIsPromotion()) {
            type = 1;
        }
        return type;
    }

    /**
     * Group products use the group price and others the member price; a range like "19.9~29.9"
     * gives its lower bound 19.9 and null gives 0.
     */
    private double getBestPrice(int type) {
        String priceStr = type == 2 ? proDetailBean.getGroupPrice() : proDetailBean.getMemberPrice();
        if (priceStr == null) {
            return 0d;
        }
        return priceStr.contains("~") ? Double.parseDouble(priceStr.split("~")[0]) : Double.parseDouble(priceStr);
    }

    /**
     * Original price with the same range rule: "59~89" gives 59, and a null price gives 0.
     */
    private double getTopOri() {
        String oriStr = proDetailBean.getPrice();
        if (oriStr == null) {
            return 0d;
        }
        return oriStr.contains("~") ? Double.parseDouble(oriStr.split("~")[0]) : Double.parseDouble(oriStr);
    }
}
