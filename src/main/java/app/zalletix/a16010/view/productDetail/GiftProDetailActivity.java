/*
 * Shows a product detail page in recruit mode. It reads an item id from the intent, asks
 * ProductPresenter for the detail and ProSkuPresenter2 for the SKU rules, then fills a banner
 * pager, info sections, a web detail view and a buy footer from the returned ProDetailBean.
 * Results arrive through contract callbacks that getProDetailData registers before any request
 * goes out. proDetailBean is the state most handlers read. A banner video can move between the
 * inline VideoLayout and a floating mini-player as the user scrolls, while sharing, poster
 * dialogs, IM unread counts and EventBus events build on the same bean.
 */
package app.zalletix.a16010.view.productDetail;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.IntDef;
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
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.center.ViewStyler;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.StatusBarStyleEvent;
import app.zalletix.a16010.model.event.VideoBackEvent;
import app.zalletix.a16010.model.event.VideoPlayEvent;
import app.zalletix.a16010.model.javabean.coupon.CashCouponBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.CloseProductDetailEvent;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.a16010.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.PromotionTagListBean;
import app.zalletix.a16010.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.a16010.model.modelWork.h5.ShareLinkHelper;
import app.zalletix.a16010.presenter.productDetail.ProSkuContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuPresenter2;
import app.zalletix.a16010.presenter.productDetail.ProductDetailContract;
import app.zalletix.a16010.presenter.productDetail.ProductPresenter;
import app.zalletix.a16010.sdk.IM.CustomerServiceConfig;
import app.zalletix.a16010.sdk.IM.ContactInfoManager;
import app.zalletix.a16010.sdk.IM.IMManager;
import app.zalletix.a16010.sdk.IM.IMUnReadView;
import app.zalletix.a16010.sdk.IM.ImProductConverter;
import app.zalletix.a16010.sdk.IM.ImUnreadEvent;
import app.zalletix.a16010.sdk.IM.LastVisitGoodsStore;
import app.zalletix.a16010.sdk.umeng.share.ShareIntegralHandler;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.BannerAdapter;
import app.zalletix.a16010.view.BannerVideoImageAdapter;
import app.zalletix.a16010.view.ShareWithPosterDialog;
import app.zalletix.a16010.view.bargain.BargainDetailActivity;
import app.zalletix.a16010.view.customView.ShareIntegralPopup;
import app.zalletix.a16010.view.productDetail.ui.GiftProDetailPriceView;
import app.zalletix.a16010.view.productDetail.ui.ProDetailDeliveryModeUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailLabelInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailServiceTipInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailTitleInfoUI;
import app.zalletix.a16010.view.productDetail.widget.SlideDetailsLayout;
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
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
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

/**
 * Implements SkuOperationListener so the SKU dialog's confirm action calls back into buyNow.
 * addCart has an empty body here.
 */
public class GiftProDetailActivity extends LdyBaseActivity implements NewProdetailSkuDialog.SkuOperationListener {

    @Bind(R.id.pro_empty_ll)
    LinearLayout proEmptyLl;
    @Bind(R.id.pro_detail_img_vp)
    ViewPager proDetailImgVp;
    @Bind(R.id.pro_img_page_tv)
    TextView proImgPageTv;
    @Bind(R.id.id_video_pro_detail)
    ImageView idVideoProDetail;
    @Bind(R.id.pro_detail_banner_rl)
    RelativeLayout proDetailBannerRl;
    /**
     * 商品价格
     */
    @Bind(R.id.pro_detail_price_view)
    GiftProDetailPriceView proDetailPriceView;
    /**
     * 标题
     */
    @Bind(R.id.pro_detail_title_info_view)
    ProDetailTitleInfoUI proDetailTitleInfoView;
    /**
     * 标签数据
     */
    @Bind(R.id.pro_detail_label_info_view)
    ProDetailLabelInfoUI proDetailLabelInfoView;
    /**
     * 配送方式
     */
    @Bind(R.id.pro_detail_delivery_mode_view)
    ProDetailDeliveryModeUI proDetailDeliveryModeView;
    /**
     * 服务保障信息
     */
    @Bind(R.id.pro_detail_service_tip_view)
    ProDetailServiceTipInfoUI proDetailServiceTipView;
    /**
     * 评论信息
     */
    @Bind(R.id.pro_detail_evaluate_info_view)
    ProDetailEvaluateInfoUI proDetailEvaluateInfoView;
    @Bind(R.id.pro_detail_web_view)
    TouchWebView proDetailWebView;
    @Bind(R.id.ll_pro_detail)
    LinearLayout llProDetail;
    @Bind(R.id.sdl_pro)
    SlideDetailsLayout sdlPro;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;

    @Bind(R.id.rlTitle)
    Toolbar rlTitle;
    @Bind(R.id.video_texture_view)
    PLVideoTextureView videoTextureView;
    @Bind(R.id.video_texture_group)
    FrameLayout videoTextureGroup;
    @Bind(R.id.media_controller)
    MediaController mediaController;
    @Bind(R.id.rlyt_float_video)
    RelativeLayout rlytFloatVideo;
    @Bind(R.id.guider_alias_tv)
    TextView guiderAliasTv;
    /**
     * 客服未读数
     */
    @Bind(R.id.product_detail_im_notice_tv)
    IMUnReadView productDetailImNoticeTv;
    /**
     * 立即购买
     */
    @Bind(R.id.buy_btn)
    Button buyBtn;
    @Bind(R.id.pro_detail_footer_ll)
    LinearLayout proDetailFooterLl;

    @Bind(R.id.view_empty)
    View viewEmpty;
    @Bind(R.id.detail_error_info_tv)
    TextView detailErrorInfoTv;

    /**
     * Built in showBannerPager. Index 0 always holds the main picture, and goVideoImageActivity
     * passes that picture's URL along as the video cover.
     */
    private ArrayList<BaseModel> banners;
    private VideoLayout mVideoLayout;
    /**
     * Becomes true once initStartFloatVideo has configured the floating player. After that,
     * showFloatVideo only moves the existing texture view into the float group.
     */
    private boolean mIsInitedPLVideo;
    private NewProdetailSkuDialog skuDialog;
    private ProDetailBean proDetailBean;
    private BannerAdapter bannerAdapter;
    private BannerVideoImageAdapter bannerVideoAdapter;

    private ProductPresenter productPresenter;
    private ProSkuPresenter2 proSkuPresenter;

    private ShareIntegralPopup shareGetIntegralPopupWindow;
    /**
     * Banner height in px. It equals the screen width because initOtherView makes the banner
     * square, and the float-video scroll threshold is measured from this value.
     */
    private int displayHeight;
    /**
     * Records that the float video was opened by the slide-to-details change. Only when it is set
     * does a later slide status change hide the float again.
     */
    private boolean isSlideShow;
    private boolean isCollapsedState;//控制状态栏的显示

    /**
     * Web detail address built in showProDetailData. When a null bean arrives, it keeps its
     * previous value, which is null at first.
     */
    private String detailURL;
    private String proId;

    /**
     * Share modes for getShareUrl. share() is the only place that assigns mCurShareWay, and it
     * always sets TOP_SHARE, which selects the item poster URL. Any other value selects the group
     * poster URL.
     */
    @IntDef({TOP_SHARE, INVITE_SHARE})
    @interface shareWay {
    }

    private static final int TOP_SHARE = 0;
    private static final int INVITE_SHARE = 1;
    private ShareWithPosterDialog mShareWithPosterDialog;

    @ProDetailActivity.shareWay
    private int mCurShareWay;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_gift_pro_detail;
    }

    @Override
    protected void onCreate() {
        // initView comes first because it binds the views and reads proId, and the requests made
        // in initData need both.
        initView();
        initData();
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(rlTitle, true);
    }

    /**
     * Used by the commission and plain share paths. The integral path passes ShareIntegralHandler
     * as the callback instead.
     */
    private ShareCallback mShareCallback = new ShareCallback() {
        @Override
        public void onShareComplete(int i, Platform platform) {
            handleShareResultByStatusCode(i);
        }
    };

    public void initView() {
        // Binding must happen before any @Bind field is used. The EventBus registration pairs with
        // the unregister call in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        getWindow().setBackgroundDrawable(null);

        dealWithIntentParams();
        initTitle();

        setListener();
        initOtherView();
    }

    private void initTitle() {
        // The title is the guider alias followed by a fixed suffix. It starts invisible because
        // setExpandedState, called below, sets its alpha to 0.
        tvTitle.setText(AppSession.userInfo.getGuiderAlias() + "招募");
        setImmersion();
        //初始化时为全透明的
        setExpandedState();
        // Pushes the content down by the status-bar height plus the action-bar height, so it
        // starts below the title bar area.
        llProDetail.setPadding(0, DisplayUtils.getStatusBarHeight(this) + DisplayUtils.getActionBarHeight(this), 0, 0);
    }

    /**
     * 对 Intent 传来的参数进行处理
     */
    private void dealWithIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is absent. The detail and SKU requests then carry a null item
            // id.
            proId = intent.getStringExtra("itemId");
        }
    }

    /**
     * Picks the share icon. Commission text together with a commission rate wins; otherwise the
     * integral-sharing config decides. Without a bean, the default icon is used.
     */
    private void initShareView() {
        ivShare.setVisibility(View.VISIBLE);
        if (proDetailBean != null) {
            if (!StringUtils.isEmpty(proDetailBean.getCommission()) && !StringUtils.isEmpty(proDetailBean.getCommissionPer())) {
                ivShare.setImageResource(R.drawable.ic_share02);
            } else if (LocationUtils.getShareBusinessConfig().isOpenShareItemSendIntegral()) {
                ivShare.setImageResource(R.drawable.ic_share_detail_new);
            }else {
                ivShare.setImageResource(R.drawable.ic_share02_detail_new);
            }
        }else {
            ivShare.setImageResource(R.drawable.ic_share02_detail_new);
        }
    }

    /**
     * 初始化其他View 数据
     */
    private void initOtherView() {
        // Created once per activity and reused for every SKU purchase. Its confirm action comes
        // back to this activity through buyNow.
        skuDialog = new NewProdetailSkuDialog(this);
        skuDialog.setSkuOperationListener(this);

        ViewGroup.LayoutParams layoutParams = proDetailBannerRl.getLayoutParams();
        // Sets the banner height to the screen width, which makes the banner square.
        layoutParams.height = DisplayUtils.getScreenWidth(this);
        proDetailBannerRl.setLayoutParams(layoutParams);
        displayHeight = DisplayUtils.getScreenWidth(this);

        //设置时，显示客服
        if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isContactTypeTwo()) {
            guiderAliasTv.setText("客服");
        } else {
            guiderAliasTv.setText(StringUtils.isEmpty(AppSession.userInfo.getGuiderAlias()) ? "导购" : AppSession.userInfo.getGuiderAlias());
        }
        // When the device is offline at start, the error panel shows at once, and initData also
        // skips both requests.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showErrorInfo(false, null);
        } else {
            showErrorInfo(true, "当前网络连接不可用");
        }
    }

    private void setListener() {
        rlTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sdlPro.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status state) {
                // Slide and scroll changes only drive the floating player after a video banner has
                // created mVideoLayout.
                if (mVideoLayout != null) {

                    // Sliding open to the details while the inline video plays moves it into the
                    // floating window. Sliding back hides the float only if this slide path opened
                    // it.
                    if (state == SlideDetailsLayout.Status.OPEN && mVideoLayout.getPlayerState() == PlayerState.PLAYING && rlytFloatVideo.getVisibility() == View.GONE) {
                        isSlideShow = true;
                        showFloatVideo();
                    } else if (isSlideShow && rlytFloatVideo.getVisibility() == View.VISIBLE) {
                        hideFloatVideo();
                    }
                }
            }

            @Override
            public void onScrollChanged(int scrollY) {

                // A scroll of 30 px flips the toolbar between transparent and opaque. For example,
                // scrollY 29 keeps it clear, while 30 makes it solid and shows the title.
                if (scrollY >= 30) {
                    isCollapsedState = true;
                    setCollapsedState();
                } else {
                    isCollapsedState = false;
                    setExpandedState();
                }
                if (mVideoLayout != null) {
                    Log.e("video", "displayHeight" + displayHeight);
                    Log.e("scrollY", "scrollY" + scrollY);

                    // Threshold is banner height minus 56 dp minus the status bar. For example,
                    // 1080 - 168 - 72 = 840 px at density 3. At scrollY 840 or more, with the
                    // video playing and no float shown, the float opens. At 840 or less, a visible
                    // float closes. The show test runs first, so exactly 840 shows the float.
                    if (scrollY >= displayHeight - DisplayUtils.dpToPx(GiftProDetailActivity.this, 56f) - DisplayUtils.getStatusBarHeight(GiftProDetailActivity.this) && mVideoLayout.getPlayerState() == PlayerState.PLAYING && rlytFloatVideo.getVisibility() == View.GONE) {
                        showFloatVideo();
                    } else if (scrollY <= displayHeight - DisplayUtils.dpToPx(GiftProDetailActivity.this, 56f) - DisplayUtils.getStatusBarHeight(GiftProDetailActivity.this) && rlytFloatVideo.getVisibility() == View.VISIBLE) {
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
                // Needs proDetailBean, which is set before showBannerPager gives the pager an
                // adapter. The video adapter is chosen whenever the bean has a video URL.
                if (StringUtils.isNotEmpty(proDetailBean.getVideoUrl())) {
                    bannerVideoAdapter.setCurrentposition(position);
                    // Page 0 is the video. A paused video resumes on return to this page. The
                    // counter and play icon show only while there is no player or the player is
                    // idle.
                    if (position == 0) {
                        if (mVideoLayout != null && mVideoLayout.getPlayerState() == PlayerState.PAUSED) {
                            mVideoLayout.restartCurVideoView();
                        }
                        if (mVideoLayout == null || mVideoLayout.getPlayerState() == PlayerState.IDLE) {
                            proImgPageTv.setText(position + 1 + "/" + bannerVideoAdapter.getCount());
                            proImgPageTv.setVisibility(View.VISIBLE);
                            idVideoProDetail.setVisibility(View.VISIBLE);
                        } else {
                            proImgPageTv.setVisibility(View.GONE);
                            idVideoProDetail.setVisibility(View.GONE);
                        }

                    } else {
                        // Any other page is an image. The play icon is hidden, a playing video is
                        // paused, and the counter shows the 1-based index. For example, position 2
                        // of 5 shows "3/5".
                        idVideoProDetail.setVisibility(View.GONE);
                        if (mVideoLayout != null && mVideoLayout.getPlayerState() == PlayerState.PLAYING) {
                            mVideoLayout.pauseCurVideoView();
                        }
                        proImgPageTv.setText(position + 1 + "/" + bannerVideoAdapter.getCount());
                        proImgPageTv.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Image-only banner: the counter just tracks the page, for example position 0
                    // of 4 gives "1/4".
                    proImgPageTv.setText(position + 1 + "/" + bannerAdapter.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 恢复默认状态
     */
    private void setExpandedState() {
        // With ratio 0, blendARGB returns the first color, 0, which is fully transparent.
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 0));
        tvTitle.setAlpha(0f);
    }

    /**
     * 标题栏完全不透明
     */
    private void setCollapsedState() {
        // With ratio 1, blendARGB returns the toolbar color unchanged, so the bar is fully opaque.
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 1.0f));
        tvTitle.setAlpha(1f);
    }

    public void initData() {
        productPresenter = new ProductPresenter(this);
        proSkuPresenter = new ProSkuPresenter2(this);
        // Registers the contract callbacks before any request is made, so every response has a
        // listener to receive it.
        getProDetailData();
        // Offline start sends nothing. The error panel that initOtherView showed stays in place.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadDetailData();
            getSkuInfo();
        }
    }

    /**
     * 加载详情页面
     */
    private void loadDetailData() {
        if (productPresenter != null) {
            // Sends the customer id as text, the longitude and latitude stored on the app context,
            // four empty strings and a final "1".
            productPresenter.getProductDetail(AppSession.getCustomerId() + "", proId, App.getContext().customerLng, App.getContext().customerLat, "", "", "", "", "1");
        }
    }

    /**
     * Filled by itemSkuInfo. The buy button's multi-SKU path does nothing while this is still
     * null.
     */
    private ProSkuInfoBean proSkuInfoBean;

    /**
     * 注册各接口的回调
     */
    private void getProDetailData() {
        productPresenter.setProductDetailContract(new ProductDetailContract() {
            @Override
            public void getProductDetailBean(ProDetailBean data) {
                viewEmpty.setVisibility(View.GONE);
                sdlPro.setVisibility(View.VISIBLE);
                // Evaluations are fetched only after the detail arrives; their result reaches
                // itemEvaluationInfo.
                productPresenter.getEvaluationInfo(proId);
                // errorCode 0 lets changeFooterBtn choose between the restocking label and an
                // enabled buy button.
                showProDetailData(data, 0);
                initShareView();
                // Runs after initShareView has made the share icon visible, so the popup can
                // anchor to it.
                initShareGetIntegralTipsPopupWindow();
                IMManager.getInstance().getTotalUnreadCount();
            }

            @Override
            public void getItemRecommListInfo(List<ProDetailRecommendBean> listInfoBeans) {
            }

            @Override
            public void itemLiveInfo(List<LiveInfoBean> liveInfoBeen) {
            }

            @Override
            public void itemEvaluationInfo(ProEvaluationInfoBean leaveMsg) {
                if (leaveMsg != null) {
                    proDetailEvaluateInfoView.setEvaluateData(leaveMsg, proId);
                }
            }

            @Override
            public void itemCouponList(List<CashCouponBean> couponBeanList, List<CashCouponBean> booleanList) {

            }

            @Override
            public void itemPromotionTagInfo(PromotionTagListBean promotionTagListInfo) {

            }

            @Override
            public void joinGroupImmediately(int operationType, ContentValues contentValues) {

            }

            @Override
            public void error(ResponseResult error) {

                viewEmpty.setVisibility(View.GONE);
                switch (error.getCode()) {
                    // Code 002 still carries a detail bean in its result. The page renders that
                    // bean with errorCode 1, which makes changeFooterBtn disable the buy button
                    // with the off-shelf label.
                    case "002":

                        proDetailBean = JsonHelper.getInstance().fromJson(error.getResult(), ProDetailBean.class);
                        showProDetailData(proDetailBean, 1);
                        initShareGetIntegralTipsPopupWindow();
                        break;
                    default:
                        // Any other error code hides the banner, content and footer, and shows the
                        // error panel with a fixed message.
                        showErrorInfo(true, "获取商品信息错误");

                        break;
                }
            }
        });
        productPresenter.setProSkuDialogContract(new ProSkuDialogContract() {
            @Override
            public void addCartSuccess(int taskId) {
            }

            @Override
            public void takeAwayCartResult(String taskId, int leaveMsg, int couponBeanList) {
            }

            @Override
            public void buyResult(String getStatus) {
                // Opens order confirmation with the status string the presenter returned.
                BadgeUtils.startConfirmOrder(GiftProDetailActivity.this, getStatus);
            }

            @Override
            public void contractError(int op, ResponseResult error, String msg) {
                // Only operation 1 is handled; errors for any other operation are ignored.
                switch (op) {
                    case 1:
                        String code = error.getCode();
                        // Codes 001 and 004 reload the detail so the page shows fresh data, then
                        // toast the server message. Other codes only toast.
                        if (code.equals("001") || code.equals("004")) {
                            loadDetailData();
                            ToastUtil.show(GiftProDetailActivity.this, error.getMessage());
                        } else {
                            showToast(error.getMessage());
                        }
                        break;
                }
            }
        });
        proSkuPresenter.setProSkuContract(new ProSkuContract() {
            @Override
            public void itemSkuInfo(ProSkuInfoBean data) {
                proSkuInfoBean = data;
                // Tags the SKU bean with this page's item id before the dialog uses it.
                data.setLocalItemId(proId);
            }

            @Override
            public void getAreaListSuccess(String responseString) {

            }

            @Override
            public void getAreaListError() {
            }
        });
    }

    /**
     * 获取sku规则
     */
    private void getSkuInfo() {
        // SKU request parameters. The empty strings leave stock type, region and package unset,
        // and isRecruit is sent as "1".
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("CustomerId", AppSession.getCustomerId());
        paramsMap.put("ItemId", proId);
        paramsMap.put("StockType", "");
        paramsMap.put("RegionCode", "");
        paramsMap.put("PackageId", "");
        paramsMap.put("isRecruit", "1");
        if (proSkuPresenter != null) {
            proSkuPresenter.getSkuInfo(paramsMap);
        }
    }

    /**
     * 初始化分享取回积分 显示弹框
     */
    private void initShareGetIntegralTipsPopupWindow() {
        if (ivShare != null) {
            final ViewTreeObserver viewTreeObserver = ivShare.getViewTreeObserver();
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                // Waits for the next layout pass so the share icon is laid out before the popup
                // anchors to it.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                            // Removes itself on the first callback, so each call shows at most one
                            // popup.
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        // The popup appears only when the integral-sharing config is on.
                        if (LocationUtils.getShareBusinessConfig().isOpenShareItemSendIntegral()) {
                            shareGetIntegralPopupWindow = new ShareIntegralPopup();
                            shareGetIntegralPopupWindow.show(ivShare);
                        }
                    }
                });
            }
        }
    }

    private void showProDetailData(ProDetailBean data, int errorCode) {
        // A null bean is replaced by an empty one to keep the field non-null; the UI calls below
        // receive the substituted bean as well.
        proDetailBean = data == null ? new ProDetailBean() : data;
        if (data != null) {
            // Builds the web detail address from the base URL with any http: prefix turned into
            // https:, plus the item id and item type.
            detailURL = String.format("%s/pageDetail?itemId=%s&itemType=%s",
                    AppSession.getBaseUrl().replace("http:", "https:"),
                    data.getLocalItemId(),
                    data.getItemType());
        }
        // From here on, data is the non-null bean, so the section setters below never receive
        // null.
        data = proDetailBean;
        showBannerPager();
        //价格部分
        proDetailPriceView.setUIData(data);
        //标题部分
        proDetailTitleInfoView.setProDataInfo(data, 1);
        //标签数据
        proDetailLabelInfoView.setProLabelInfo(data.getItemLabelList());
        //服务保障信息
        proDetailServiceTipView.setServiceTipInfoData(data, data.getItemServiceTipsList());
        //配送方式
        proDetailDeliveryModeView.setDeliveryModeData(data);
        proDetailWebView.loadUrl(detailURL);
        // Passes the original errorCode through, so the footer reflects either a normal or an
        // off-shelf result.
        changeFooterBtn(data, errorCode);
    }

    private void showBannerPager() {
        //页码指示器背景
        ViewStyler.getInstance().setRoundBackground(proImgPageTv, 180, R.color.pro_detail_indicator_color);
        //商品图片
        String[] picsPathList = proDetailBean.getPicsPathList();

        // Rebuilt on every detail response. The main picture always comes first.
        banners = new ArrayList<>();
        BaseModel baseModel = new BaseModel();
        baseModel.setPicUrl(proDetailBean.getPicUrl());
        banners.add(baseModel);
        if (picsPathList != null && picsPathList.length > 0) {
            for (int i = 0; i < picsPathList.length; i++) {
                // Skips gallery entries equal to the main picture. For example, main A with
                // gallery [A, B] gives banners [A, B] and the counter "1/2".
                if (!StringUtils.isEqual(picsPathList[i], proDetailBean.getPicUrl())) {
                    baseModel = new BaseModel();
                    baseModel.setPicUrl(picsPathList[i]);
                    banners.add(baseModel);
                }
            }
        }
        int screenWidth = DisplayUtils.getScreenWidth(this);
        if (StringUtils.isNotEmpty(proDetailBean.getVideoUrl())) {
            // Releases the previous player before a new VideoLayout replaces it, as happens on a
            // reload.
            if (mVideoLayout != null) {
                mVideoLayout.onActivityDestroy();
            }
            mVideoLayout = new VideoLayout(this);
            idVideoProDetail.setVisibility(View.VISIBLE);
            proImgPageTv.setText(1 + "/" + banners.size());
            setVideoViewClick();
            mVideoLayout.setOnCoverImageClickListener(new OnCoverImageClickListener() {
                @Override
                public void onCoverImageClickListener() {
                    coverImageClick();
                }
            });
            bannerVideoAdapter = new BannerVideoImageAdapter(this, banners, screenWidth,
                    ImageView.ScaleType.FIT_CENTER, 1, R.drawable.ic_default_pro_bg, proDetailBean.getVideoUrl(), mVideoLayout);
            proDetailImgVp.setAdapter(bannerVideoAdapter);
            // Starts playback at once by the same path as tapping the cover, which also hides the
            // play icon and the counter.
            coverImageClick();
        } else {
            idVideoProDetail.setVisibility(View.GONE);
            bannerAdapter = new BannerAdapter(this, banners, screenWidth, ImageView.ScaleType.FIT_CENTER,
                    1, R.drawable.ic_default_pro_bg);
            proDetailImgVp.setAdapter(bannerAdapter);
            proImgPageTv.setText(1 + "/" + bannerAdapter.getCount());
        }
    }

    private void setVideoViewClick() {
        if (idVideoProDetail != null) {
            idVideoProDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coverImageClick();
                }
            });
        }
    }

    private void coverImageClick() {
        if (mVideoLayout != null) {
            mVideoLayout.startCurVideoView();
            idVideoProDetail.setVisibility(View.GONE);
            proImgPageTv.setVisibility(View.GONE);
        }
    }

    /*
        物理按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys forward to the player. The event still goes to super, so the return
        // value comes from the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                changeVoice();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                changeVoice();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void changeVoice() {
        if (mVideoLayout != null) {
            mVideoLayout.changeVoice();
        }
    }

    private void initStartFloatVideo(PLVideoTextureView textureView) {
        if (textureView != null) {
            // Takes the inline texture view out of VideoLayout and reuses it as the floating
            // player instead of the one bound from the layout.
            mVideoLayout.removeVideoView();
            videoTextureGroup.removeAllViews();
            videoTextureView = textureView;
        }
        videoTextureView.setVideoPath(proDetailBean.getVideoUrl());
        PlayerOptionsHelper.apply(videoTextureView, new PlayerOptionsHelper.Builder().setMediaCodec(2));
        videoTextureView.setMediaController(mediaController);
        videoTextureView.setDisplayAspectRatio(2);
        // Sizes the float from the inline view's current width and height, before it is added to
        // the float group.
        reSizeFloatVideo(mVideoLayout.getPLVideoTextureView().getWidth(), mVideoLayout.getPLVideoTextureView().getHeight());
        videoTextureGroup.addView(videoTextureView, FrameLayout.LayoutParams.MATCH_PARENT);

        mediaController.setAnchorView(videoTextureView);
        videoTextureView.setLooping(true);

        rlytFloatVideo.setVisibility(View.VISIBLE);
        // Later calls to showFloatVideo skip this setup and only move the view.
        mIsInitedPLVideo = true;


        // Tapping the float opens the full-screen viewer.
        videoTextureGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVideoImageActivity();
            }
        });

    }

    public void closeFloatVideo() {
        // Unlike hideFloatVideo, this also pauses playback. Moving the video back in without the X
        // leaves the player state unchanged.
        rlytFloatVideo.setVisibility(View.GONE);
        videoTextureGroup.removeAllViews();
        mVideoLayout.removeVideoView();
        mVideoLayout.onPortraitChanged(videoTextureView);
        mVideoLayout.pauseCurVideoView();
        rlytFloatVideo.setVisibility(View.GONE);
        // Restores the inline group's size from the float group's current dimensions through
        // resize.
        resize(videoTextureGroup.getWidth(), videoTextureGroup.getHeight());
    }

    public void showFloatVideo() {
        // The first show configures the player. Later shows re-home the texture view currently
        // held by VideoLayout.
        if (!mIsInitedPLVideo) {
            initStartFloatVideo(mVideoLayout.getPLVideoTextureView());
        } else {
            mVideoLayout.removeVideoView();
            videoTextureGroup.removeAllViews();
            reSizeFloatVideo(mVideoLayout.getPLVideoTextureView().getWidth(), mVideoLayout.getPLVideoTextureView().getHeight());
            videoTextureGroup.addView(mVideoLayout.getPLVideoTextureView(), FrameLayout.LayoutParams.MATCH_PARENT);
            rlytFloatVideo.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatVideo() {
        // Returns the texture view to the inline VideoLayout without changing the player state.
        rlytFloatVideo.setVisibility(View.GONE);
        videoTextureGroup.removeAllViews();
        mVideoLayout.removeVideoView();
        mVideoLayout.onPortraitChanged(videoTextureView);
        rlytFloatVideo.setVisibility(View.GONE);
        resize(videoTextureGroup.getWidth(), videoTextureGroup.getHeight());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBackEvent videoBackEvent) {
        if (videoBackEvent != null) {
            if (rlytFloatVideo.getVisibility() == View.VISIBLE) {
                rlytFloatVideo.setVisibility(View.GONE);
            }
            // Syncs the pager and the adapter to the page the full-screen viewer returned to.
            proDetailImgVp.setCurrentItem(videoBackEvent.getPosition());
            bannerVideoAdapter.setCurrentposition(videoBackEvent.getPosition());
            if (!StringUtils.isEmpty(proDetailBean.getGroupActivityId()) && StringUtils.isEmpty(proDetailBean.getMemberPriceLabel())) {
            }
            // Type 0 or page 0 restores the play icon, and the counter resets to "1/count"
            // regardless of the page.
            if (videoBackEvent.getType() == 0 || videoBackEvent.getPosition() == 0) {
                idVideoProDetail.setVisibility(View.VISIBLE);
                proImgPageTv.setText(1 + "/" + bannerVideoAdapter.getCount());
                proImgPageTv.setVisibility(View.VISIBLE);
            }
            // This local shadows the field. Only the view carried by the event is reattached
            // inline and then stopped.
            PLVideoTextureView videoTextureView = videoBackEvent.getVideoView();
            if (videoTextureView != null) {
                mVideoLayout.removeVideoView();
                mVideoLayout.onPortraitChanged(videoTextureView);
                mVideoLayout.stopCurVideoView();
            }
        }
    }

    public void goVideoImageActivity() {
        // Detaches the texture view from the float so the viewer activity can attach it.
        videoTextureGroup.removeAllViews();
        VideoPlayEvent videoPlayEvent = new VideoPlayEvent(0, videoTextureView, false,
                banners, 0, proDetailBean.getVideoUrl(),
                banners.get(0).getPicUrl(), videoTextureGroup.getWidth(), videoTextureGroup.getHeight());
        // Sticky posting keeps the event available after this call, so VideoImageActivity can
        // still receive it when it registers after starting.
        EventBus.getDefault().postSticky(videoPlayEvent);
        startActivity(new Intent(this, VideoImageActivity.class));
    }

    @OnClick({R.id.iv_video_close, R.id.contact_guider_rl, R.id.buy_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_close:
                closeFloatVideo();
                break;
            case R.id.contact_guider_rl:
                if (proDetailBean != null) {
                    LastVisitGoodsStore.saveLastVisitGoods(ImProductConverter.convert(proDetailBean));
                    LastVisitGoodsStore.setFromProduct(true);
                    IMManager.getInstance().openChatByStatus(this, ContactInfoManager.getInstance().getContactInfo());
                }
                break;
            //立即购买
            case R.id.buy_btn:
                // Without a loaded bean, the click is ignored.
                if (proDetailBean == null) {
                    break;
                }
                // An empty guider id allows purchase; otherwise a toast explains that buying is
                // not needed.
                if (StringUtils.isEmpty(LocationUtils.getGuiderId())) {
                    //这里是点击底部按钮直接购买
                    if (proDetailBean.getIsHasSku() == 1) {//有多规格 ，规则数据已经获取了
                        if (skuDialog != null && proSkuInfoBean != null) {
                            proSkuInfoBean.setBusinessType(4);
                            skuDialog.setDataAndOperationType(proSkuInfoBean, NewProdetailSkuDialog.OPERATION_TYPE_TO_BUY);
                            skuDialog.show();
                        }
                    } else {


                        // Single-SKU items are bought directly as one unit, with SkuId and
                        // StockType "0" and the recruit flag "1".
                        Map<String, Object> params = new HashMap<>();
                        params.put("ItemCount", "1");
                        params.put("ItemId", proDetailBean.getLocalItemId());
                        params.put("SkuId", "0");
                        params.put("StockType", "0");
                        params.put("CustomerId", "" + AppSession.getCustomerId());
                        params.put("isRecruit", "1");

                        productPresenter.submitBuy(view, proDetailBean, 1, params);
                    }
                } else {
                    showToast("您已开通" + AppSession.userInfo.getGuiderAlias() + ",无需再购买开店礼包!");
                }
                break;
        }
    }

    @Override
    public void buyNow(Map<String, Object> params, Button buyBtn) {
        // The order parameters come from skuDialog.paramsMap, not from the params argument, and
        // the operation type comes from the dialog's current mode.
        productPresenter.submitBuy(buyBtn, proDetailBean, skuDialog.getmOperationType(), skuDialog.paramsMap("", "", "", "0", "0", "1", ""));
    }

    @Override
    public void addCart(Map<String, Object> params, Button buyBtn) {
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                if (proDetailBean != null) {
                    share();
                }
                break;
            default:
                break;
        }
    }

    private void share() {
        // Resets the poster mode to TOP_SHARE before anything else, so a later poster request uses
        // the item poster URL.
        mCurShareWay = TOP_SHARE;
        // Sharing needs a title; without one, nothing is shared.
        if (proDetailBean == null || StringUtils.isEmpty(proDetailBean.getTitle())) {
            return;
        }

        MobclickAgent.onEvent(this, "goodsDetailShareEvent");
        //商品标题
        String goodsName = proDetailBean.getTitle();
        String shareTitle = String.format("购买成功即可升级成为%s", AppSession.userInfo.getGuiderAlias());
        //商品链接
        String shareUrl = String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s&shareAgentId=%s&app=1&storeId=%s&isRecruit=1"
                , AppSession.getBaseUrl(), proDetailBean.getLocalItemId(), proDetailBean.getItemType(), AppSession.getCustomerId(),
                AppSession.userInfo.getStoreId());
        //商品图片
        String goodsImgUrl = StringUtils.isEmpty(proDetailBean.getPicUrl()) ? "" : proDetailBean.getPicUrl();

        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(goodsName);
        shareContent.setContent(shareTitle);
        shareContent.setPicUrl(goodsImgUrl);

        ShareEngineExtra shareEngineExtra = new ShareEngineExtra();
        shareEngineExtra.setPosterHint("扫码查看更多商品信息");
        shareContent.setEngineExtra(shareEngineExtra);

        // When the item's business id differs from the user's, "&fromFound=1" is appended before
        // the link is wrapped by ShareLinkHelper.
        if (proDetailBean.getBusinessId() == NumberUtils.toInt(AppSession.userInfo.getBusinessId())) {
            shareContent.setLinkUrl(ShareLinkHelper.buildShareUrl(shareUrl));
        } else {
            shareContent.setLinkUrl(ShareLinkHelper.buildShareUrl(shareUrl + "&fromFound=1"));
        }

        //分享平台
        Platform[] platform = ShareImageProvider.getPlatforms(4);
        //分享送积分配置
        ShareBusinessConfigBean shareBusinessConfigBean = LocationUtils.getShareBusinessConfig();

        ShareIntegralHandler shareIntegralHandler = new ShareIntegralHandler(this);
        shareIntegralHandler.setShareType(1);
        shareIntegralHandler.setItemId(proDetailBean.getLocalItemId());


        ShareBoardConfig shareView = new ShareBoardConfig(this);

        // Three share modes: a commission board with mShareCallback, an integral board reporting
        // to ShareIntegralHandler, or no board with mShareCallback.
        if (!StringUtils.isEmpty(proDetailBean.getCommission()) && !StringUtils.isEmpty(proDetailBean.getCommissionPer())) {
            shareView.setCommission(proDetailBean.getCommission());
            ShareDispatcher.share(this, shareContent, platform, shareView, mShareCallback);
        } else if (shareBusinessConfigBean.isOpenShareItemSendIntegral()) {
            shareView.setIntegralInfo(shareBusinessConfigBean.getShareItemIntegralNum(), shareBusinessConfigBean.getMaxItemIntegralNum(), 1);
            ShareDispatcher.share(this, shareContent, platform, shareView, shareIntegralHandler);
        } else {
            ShareDispatcher.share(this, shareContent, platform, null, mShareCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImUnreadEvent imUnreadEvent) {
        // Skipped once unbind has cleared the field.
        if (productDetailImNoticeTv != null) {
            IMManager.getInstance().updateUnreadView(imUnreadEvent, productDetailImNoticeTv, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseProductDetailEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusBarStyleEvent event) {
        if (event != null) {
            // Every status-bar style event also reloads the product detail.
            loadDetailData();
            if (event.isFullScreen()) {
                // Full screen gets a black status bar. Otherwise the bar matches the toolbar: its
                // color when collapsed, transparent when expanded.
                getImmersion().statusBarColor(R.color.black, false);
            } else {
                getImmersion().statusBarColor(isCollapsedState ? R.color.u1city_frame_toolbar_bg_color : R.color.transparents, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // App indexing decides whether back finishes this activity directly or uses the default
        // back handling.
        if (App.getContext().getAppIndexingManager().shouldFinishOnBack(this, getIntent())) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a playing inline video; the floating player is not touched here.
        if (mVideoLayout != null && mVideoLayout.getPlayerState() == PlayerState.PLAYING) {
            mVideoLayout.pauseCurVideoView();
        }
    }

    private void changeFooterBtn(ProDetailBean data, int getState) {
        // A getState of 1 comes from the 002 error path and marks the item as unavailable.
        if (getState == 1) {
            buyBtn.setEnabled(false);
            buyBtn.setBackgroundColor(Color.parseColor("#cccccc"));
            buyBtn.setText("商品已下架");
        } else {
            // A stock count of 0 disables buying. Any other count enables the button in the main
            // color.
            if (data.getStoreCount() == 0) {
                buyBtn.setEnabled(false);
                buyBtn.setBackgroundColor(Color.parseColor("#cccccc"));
                buyBtn.setText("商品补货中");
            } else {
                buyBtn.setEnabled(true);
                buyBtn.setBackgroundColor(getResources().getColor(R.color.main_color));
                buyBtn.setText("立即购买");
            }
        }
    }

    private void showErrorInfo(boolean isError, String tips) {
        // Offline hides the footer even when isError is false. The else branch below then shows it
        // again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            proDetailFooterLl.setVisibility(View.GONE);
        }
        if (isError) {
            proEmptyLl.setVisibility(View.VISIBLE);
            proDetailBannerRl.setVisibility(View.GONE);
            sdlPro.setVisibility(View.GONE);
            proDetailFooterLl.setVisibility(View.GONE);

            detailErrorInfoTv.setText(tips);
        } else {
            proDetailFooterLl.setVisibility(View.VISIBLE);
            proEmptyLl.setVisibility(View.GONE);
            proDetailBannerRl.setVisibility(View.VISIBLE);
            sdlPro.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so late responses do not reach callbacks
        // after teardown.
        ApiClient.getInstance().cancelRequests(this);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

        if (shareGetIntegralPopupWindow != null) {
            shareGetIntegralPopupWindow.dismiss();
        }

        if (mVideoLayout != null) {
            // Releases both players: the inline VideoLayout, and the floating texture view if one
            // was set up.
            mVideoLayout.onActivityDestroy();
        }

        if (videoTextureView != null) {
            videoTextureView.stopPlayback();
        }
    }

    /**
     * 改变播放器的大小
     */
    private void reSizeFloatVideo(int width, int height) {
        FrameLayout.LayoutParams videoTextureViewLayoutParams = (FrameLayout.LayoutParams) videoTextureView.getLayoutParams();
        videoTextureViewLayoutParams.width = DisplayUtils.dpToPx(this, 160f);
        // Fixed width of 160 dp, with height following the source aspect. For example, at density
        // 3 with a source of 1080x607: width 480, height 480*607/1080 = 269 px. A source width of
        // 0 would divide by zero.
        videoTextureViewLayoutParams.height = DisplayUtils.dpToPx(this, 160f) * height / width;
        videoTextureView.setLayoutParams(videoTextureViewLayoutParams);
    }

    private void resize(int videoWidth, int videoHeight) {
        int width = mVideoLayout.getWidth();
        int height = mVideoLayout.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoLayout.getVideoTextureGroup().getLayoutParams();
        // Fits the video inside the VideoLayout. For example, a 1080x1080 layout with a 160x90
        // video gives 97200 < 172800, so the width is 1080 and the height is 1080*90/160 = 607,
        // centered.
        if (width * videoHeight < height * videoWidth) {
            params.width = width;
            params.height = width * videoHeight / videoWidth;
        } else {
            params.height = height;
            params.width = height * videoWidth / videoHeight;
        }
        params.gravity = Gravity.CENTER;
        mVideoLayout.getVideoTextureGroup().setLayoutParams(params);

    }

    /**
     * 生成新的海报
     */
    public void showPosterDialog() {
        // Created once and reused. The save and share callbacks are attached only on creation.
        if (mShareWithPosterDialog == null) {
            mShareWithPosterDialog = new ShareWithPosterDialog(this);
            mShareWithPosterDialog.setSave2AlbumCallback(new BargainDetailActivity.Save2AlbumCallback() {
                @Override
                public void saveSuccess(String filePath) {
                    // Asks the media scanner to index the saved file so it shows up in the
                    // gallery, then closes the dialog.
                    GiftProDetailActivity.this.mContext.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(FileUtils.getFileByPath(filePath))));
                    closeSharePosterDialogSafely();
                    showToast("保存成功");
                }

                @Override
                public void saveFail() {
                    showToast("图片保存失败");
                }

                @Override
                public void shareCompleted(int status) {
                    handleShareResultByStatusCode(status);
                }
            });
        }
        int topPromoType = getPromotionType();
        double topOri = getTopOri();
        double bestPrice = getBestPrice(topPromoType);
        String shareUrl = getShareUrl();
        // Poster type 3 with the best price, the original price, the mode-dependent URL and the
        // promotion type below.
        mShareWithPosterDialog.showDialog(3, proDetailBean.getPicUrl(), proDetailBean.getTitle(), bestPrice, topOri, shareUrl, topPromoType, proDetailBean.getPromotionTag());
    }


    private String getShareUrl() {
        return  mCurShareWay == TOP_SHARE ? proDetailBean.getItemDetailPosterUrl() :
                proDetailBean.getGroupDetailPosterUrl();
    }

    @CheckResult
    private int getPromotionType() {
        // A group activity id wins with type 2. Otherwise an isPromotion of 1 gives type 1, and
        // anything else gives 0.
        int topPromoType = 0;
        if (!TextUtils.isEmpty(proDetailBean.getGroupActivityId())) {
            topPromoType = 2;
        } else if (1 == proDetailBean.getIsPromotion()) {
            topPromoType = 1;
        }
        return topPromoType;
    }

    /**
     * 根据促销类型，获取最优价格
     */
    private double getBestPrice(int topPromoType) {
        String topPrice;
        if (topPromoType == 2) {
            topPrice = proDetailBean.getGroupPrice();
        } else {
            topPrice = proDetailBean.getMemberPrice();
        }
        // Type 2 reads the group price; all others read the member price. A range takes its lower
        // end, for example "59~99" gives 59.0, and null gives 0. Non-numeric text throws
        // NumberFormatException.
        return topPrice == null ? 0 : (topPrice.contains("~") ? Double.parseDouble
                (topPrice.split("~")[0]) : Double.parseDouble(topPrice));

    }

    /**
     * 获取原价
     *
     * @return 商品原价
     */
    private double getTopOri() {
        String topOriInfo = proDetailBean.getPrice();
        // Same parsing as the best price. For example, "120~150" gives 120.0, and a null price
        // gives 0.
        return topOriInfo == null ? 0 : (topOriInfo.contains("~") ? Double.parseDouble
                (topOriInfo.split("~")[0]) : Double.parseDouble(topOriInfo));
    }

    /**
     * 处理分享结果
     *
     * @param shareResult 0 成功 ；1 失败 ； 2 取消
     */
    private void handleShareResultByStatusCode(int shareResult) {
        // Status 0 and 2 also close the poster dialog. Status 3 shows a toast, and 8 opens the
        // poster dialog. Any other code does nothing.
        switch (shareResult) {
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
            default:
                break;
        }

    }



    private void closeSharePosterDialogSafely() {
        // Does nothing if no poster dialog was ever created.
        if (mShareWithPosterDialog != null) {
            mShareWithPosterDialog.dismiss();
        }
    }

}
