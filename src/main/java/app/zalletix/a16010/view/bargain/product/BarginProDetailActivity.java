/*
 * Shows one bargain product and lets the customer start a bargain or place a bargain order for it.
 * initData reads the item, region, bargain id and stock type from the launch intent, registers
 * result callbacks on three presenters and requests detail, evaluation and SKU data. Those
 * callbacks render the header, delivery, group, promotion and web sections and set the footer. The
 * footer's right button is a countdown, an enabled action or disabled, depending on stock,
 * remaining activity count, start time against server time and the end flag from
 * BarginDetailEvent. While the header video plays, scrolling or sliding moves its player view into
 * a floating window and back. EventBus is registered in initView and unregistered in onDestroy.
 */
package app.zalletix.a16010.view.bargain.product;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.ActivityResultEvent;
import app.zalletix.a16010.model.event.BarginDetailEvent;
import app.zalletix.a16010.model.event.VideoBackEvent;
import app.zalletix.a16010.model.event.VideoPlayEvent;
import app.zalletix.a16010.model.event.StatusBarStyleEvent;
import app.zalletix.a16010.model.javabean.StoreBean;
import app.zalletix.a16010.model.javabean.coupon.CashCouponBean;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.customer.DeliveryDetailListBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailRecommendBean;
import app.zalletix.a16010.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.PromotionTagListBean;
import app.zalletix.a16010.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.presenter.productDetail.ProSkuContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a16010.presenter.productDetail.ProductDetailContract;
import app.zalletix.a16010.presenter.productDetail.ProductPresenter;
import app.zalletix.a16010.presenter.productDetail.ProSkuPresenter2;
import app.zalletix.a16010.sdk.IM.IMUnReadView;
import app.zalletix.a16010.sdk.IM.ImProductConverter;
import app.zalletix.a16010.sdk.IM.ContactInfoManager;
import app.zalletix.a16010.sdk.IM.ImUnreadEvent;
import app.zalletix.a16010.sdk.IM.IMManager;
import app.zalletix.a16010.sdk.IM.LastVisitGoodsStore;
import app.zalletix.a16010.sdk.IM.CustomerServiceConfig;
import app.zalletix.a16010.sdk.umeng.share.ShareIntegralHandler;
import app.zalletix.a16010.utils.CountDownUtil;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.ShareWithPosterDialog;
import app.zalletix.a16010.view.bargain.BargainDetailActivity;
import app.zalletix.a16010.view.customView.ShareIntegralPopup;
import app.zalletix.a16010.view.productDetail.NewProdetailSkuDialog;
import app.zalletix.a16010.view.productDetail.TouchWebView;
import app.zalletix.a16010.view.productDetail.ui.ProDetailEvaluateInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailGroupInfoUI;
import app.zalletix.a16010.view.productDetail.ui.ProDetailPromotionInfoUI;
import app.zalletix.a16010.view.productDetail.widget.SlideDetailsLayout;
import app.zalletix.a16010.view.video.MediaController;
import app.zalletix.a16010.view.video.VideoImageActivity;
import app.zalletix.a16010.view.video.VideoLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moncity.amapcenter.BaseMapLocation;
import moncity.amapcenter.opt.LocationCallback;
import moncity.amapcenter.opt.LocationHelper;
import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.view.ShareBoardConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * As the SKU dialog's listener, it receives buyNow once a SKU is chosen. As the address view, it
 * receives delivery and store lists from addressPresenter.
 */
public class BarginProDetailActivity extends LdyBaseActivity implements AddressContract.View, NewProdetailSkuDialog.SkuOperationListener {

    @Bind(R.id.detail_error_info_tv)
    TextView detailErrorInfoTv;
    @Bind(R.id.bargin_empty_ll)
    LinearLayout barginEmptyLl;
    @Bind(R.id.bargin_pro_detail_head_view)
    BarginProHeadUI barginProDetailHeadView;
    @Bind(R.id.bargin_pro_detail_info_view)
    ProDetailGroupInfoUI barginProDetailInfoView;
    @Bind(R.id.bargin_detail_evaluate_info_view)
    ProDetailEvaluateInfoUI barginDetailEvaluateInfoView;
    @Bind(R.id.bargin_detail_scroll_view)
    NestedScrollView barginDetailScrollView;
    @Bind(R.id.bargin_pro_detail_web_view)
    TouchWebView barginProDetailWebView;
    @Bind(R.id.sdl_bargin)
    SlideDetailsLayout sdlBargin;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rlTitle)
    Toolbar rlTitle;
    @Bind(R.id.guider_alias_tv)
    TextView guiderAliasTv;
    @Bind(R.id.bargin_guider_message)
    IMUnReadView cardGuiderMessage;
    @Bind(R.id.contact_guider_rl)
    RelativeLayout contactGuiderRl;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.bargin_detail_footer_ll)
    LinearLayout barginDetailFooterLl;
    @Bind(R.id.bargin_pro_detail_delivery_view)
    BarginProDeliveryModeUI barginProDetailDeliveryView;
    @Bind(R.id.bargin_detail_promotion_info_view)
    ProDetailPromotionInfoUI barginDetailPromotionInfoView;
    @Bind(R.id.tv_productdetail)
    TextView tvProductdetail;
    @Bind(R.id.controller_progress_bar)
    SeekBar controllerProgressBar;
    @Bind(R.id.iv_video_close)
    ImageView ivVideoClose;
    @Bind(R.id.rlyt_float_video)
    RelativeLayout mFloatVideoRlyt;
    @Bind(R.id.video_texture_group)
    FrameLayout mFloatVideoTextureGroup;
    @Bind(R.id.video_texture_view)
    PLVideoTextureView mFloatPLVideoTextureView;
    @Bind(R.id.media_controller)
    MediaController mFloatPortraitMC;
    @Bind(R.id.ll_bargin_pro_detail)
    LinearLayout llBarginProDetail;
    @Bind(R.id.view_empty)
    View viewEmpty;
    /**
     * Set by the scroll listener and read when a StatusBarStyleEvent picks the status bar colour
     * on leaving full screen.
     */
    private boolean isCollapsedState;
    private ProSkuPresenter2 proSkuPresenter;
    private ProDetailBean mProdetailBean;
    /**
     * stockType falls back to "0" in initData when the intent lacks it. regionCode may be replaced
     * from the local SKU cache.
     */
    private String regionCode = "", stockType = "";
    private String proId;
    private CountDownUtil countDownUtil;
    private NewProdetailSkuDialog skuDialog;
    private ProSkuInfoBean mProSkuInfoBean;
    private String speedExpressTip, speedExpressName, pickSelfTip;
    private double longitude, latitude;
    private AddressPresenter addressPresenter;
    private String currentCity;
    private List<CityDeliveryBean> cityDeliveryBeanList;
    private DeliveryDetailListBean deliveryDetailListBean;
    private int isOpenReplaceDelivery;
    private BarginSelectAddressDialog addressDialog;
    private List<DeliveryDetailListBean.DeliveryStoreBean> deliveryStoreBeanList;
    private List<String> deliveryIdList = new ArrayList<>();
    private List<AddressBean> addressBeanList;
    private String selectSkuId;
    /**
     * Milliseconds from server time to bargain start, written by checkTime and used as the
     * countdown length.
     */
    private long endCountdownMillisecond;
    private ShareIntegralPopup shareGetIntegralPopupWindow;
    private Map freeBarginParms;
    private ArrayList<BaseModel> banners;
    private VideoLayout mVideoLayout;
    private String bargainId;
    /**
     * Copied from each BarginDetailEvent. When true, the right footer button is disabled on the
     * next footer refresh.
     */
    private boolean isBarginEnd;
    private ProductPresenter productPresenter;
    /**
     * Types 1 and 2 are compared with the product's bargain type. Types 3 and 4 only select the
     * action of the dialog built in showDialog.
     */
    public static final int BARGIN_FREE_TYPE = 1;
    public static final int BARGIN_NORMOR_TYPE = 2;
    public static final int BARGIN_PROGRESSING_ERROR = 3;
    public static final int BARGIN_END_ERROR = 4;
    /**
     * Marks that the floating window was opened by the slide layout opening. Only then does a
     * later slide status change close it.
     */
    private boolean isSlideShow;
    /**
     * False until the first showFloatVideo, which runs the full player setup. Later calls only
     * move the existing player view.
     */
    private boolean mIsInitedPLVideo;
    /**
     * Screen height, read by the scroll listener to decide when the header video has scrolled out
     * of sight.
     */
    private int displayHeight;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_bargin_pro_detail;
    }

    /**
     * initView runs first so the views and the SKU dialog exist before initData starts requests.
     * setListener attaches the slide and scroll listeners last.
     */
    @Override
    protected void onCreate() {
        initView();
        initData();
        setListener();
    }

    /**
     * Pauses only a video that is actually playing, leaving a paused or stopped player as it is.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mVideoLayout != null && mVideoLayout.getPlayerState() == PlayerState.PLAYING)
            mVideoLayout.pauseCurVideoView();
    }

    @Override
    public void setImmersion() {
        getImmersion()
                .titleBar(rlTitle, true);
    }

    /**
     * itemId is always read. The other extras are read only when the intent is not an app-indexing
     * intent, so such launches keep the defaults of "" and "" for region and bargain, and "0" for
     * stock.
     */
    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            proId = StringUtils.isEmpty(mIntent.getStringExtra("itemId")) ? "" : mIntent.getStringExtra("itemId");
            //如果从 AppIndex进入，则获取不到
            if (!App.getContext().getAppIndexingManager().isAppIndexingIntent(mIntent)) {
                regionCode = StringUtils.isEmpty(getIntent().getStringExtra("RegionCode")) ? "" : getIntent().getStringExtra("RegionCode");
                bargainId = StringUtils.isEmpty(getIntent().getStringExtra("barginId")) ? "" : getIntent().getStringExtra("barginId");
                stockType = StringUtils.isEmpty(getIntent().getStringExtra("StockType")) ? "0" : getIntent().getStringExtra("StockType");
            }
        }
        // Unless the stock type parses to 1 or 2, the region comes from the first cached SKU row
        // whose localItemId equals proId. For example, a missing StockType gives "0", which parses
        // to 0, so the cache is queried.
        if (NumberUtils.toInt(stockType) != 1 && NumberUtils.toInt(stockType) != 2) {
            List<ProSkuInfoBean> proSkuInfoBeanList = DataSupport.where("localItemId = ?", proId).find(ProSkuInfoBean.class);
            if (!CollectionUtils.isEmpty(proSkuInfoBeanList)) {
                regionCode = proSkuInfoBeanList.get(0).getRegionCode();
            }
        }

        // The presenters must exist before getProDetailData, which registers the result contracts
        // on them. Requests sent without a contract would have nowhere to deliver their results.
        productPresenter = new ProductPresenter(this);
        proSkuPresenter = new ProSkuPresenter2(this);
        addressPresenter = new AddressPresenter(this,this);
        getProDetailData();

        // Location lookup starts even when offline. Detail and SKU requests are sent only when a
        // network is available.
        getLocationData();
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadDetailData();
            getSkuInfo();
        }
        // Cached for the scroll listener's float-video threshold.
        displayHeight = DisplayUtils.getScreenHeight(this);
    }

    /**
     * Sets the toolbar to its transparent expanded look and binds the views. It registers for
     * EventBus events and prepares the SKU dialog with this activity as its listener.
     */
    private void initView() {
        setImmersion();
        // Removes the window background, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        setExpandedState();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        skuDialog = new NewProdetailSkuDialog(this);
        skuDialog.setSkuOperationListener(this);
        // Requests the unread message total. The result is expected back as an ImUnreadEvent,
        // which updates cardGuiderMessage.
        IMManager.getInstance().getTotalUnreadCount();
        // The top padding equals status bar plus action bar height, so content starts below the
        // toolbar that overlays it.
        llBarginProDetail.setPadding(0, DisplayUtils.getStatusBarHeight(this) + DisplayUtils.getActionBarHeight(this), 0, 0);
        // The guider alias stays blank in union-only or contact-type-two service modes. Otherwise
        // it uses the session alias, or blank if that alias is empty.
        if (CustomerServiceConfig.isUnionServiceOnly() || CustomerServiceConfig.isContactTypeTwo()) {
            guiderAliasTv.setText("");
        }
        else {
            guiderAliasTv.setText(StringUtils.isEmpty(AppSession.userInfo.getGuiderAlias()) ? "" : AppSession.userInfo.getGuiderAlias());
        }
        // The offline state is shown at once without waiting for any request to fail.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showErrorInfo(false, null);
        } else {
            showErrorInfo(true, "当前网络连接不可用");
        }
    }

    /**
     * The navigation icon acts as back. The slide and scroll listeners drive both the toolbar
     * style and the floating video.
     */
    private void setListener() {
        rlTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sdlBargin.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatucChanged(SlideDetailsLayout.Status status) {

                // Video handling waits for mVideoLayout, which exists only after the first detail
                // response is rendered.
                if (mVideoLayout != null) {
                    // Opening the slide layout while the header video plays moves it into the
                    // floating window. Later status changes close the window only if the slide
                    // layout is what opened it.
                    if (status == SlideDetailsLayout.Status.OPEN && mVideoLayout.getPlayerState() == PlayerState.PLAYING && mFloatVideoRlyt.getVisibility() == View.GONE) {
                        isSlideShow = true;
                        showFloatVideo();
                    }
                    else if (isSlideShow && mFloatVideoRlyt.getVisibility() == View.VISIBLE) {
                        hideFloatVideo();
                    }
                }
            }

            @Override
            public void onScrollChanged(int scrollY) {
                // Past 30 px of scroll the toolbar switches to its collapsed colour. Below that it
                // returns to transparent.
                if (scrollY >= 30) {
                    isCollapsedState = true;
                    setCollapsedState();
                } else {
                    isCollapsedState = false;
                    setExpandedState();
                }

                if (mVideoLayout != null) {
                    // The threshold is screen height minus 56 dp minus status bar. For example,
                    // 1920 − 168 − 72 = 1680 px at density 3. At 1680 or more with the video
                    // playing and no float window, the window opens. At 1680 or less with the
                    // window visible, it closes.
                    if (scrollY >= displayHeight - DisplayUtils.dpToPx(BarginProDetailActivity.this, 56f) - DisplayUtils.getStatusBarHeight(BarginProDetailActivity.this) && mVideoLayout.getPlayerState() == PlayerState.PLAYING && mFloatVideoRlyt.getVisibility() == View.GONE) {

                        showFloatVideo();
                    }
                    else if (scrollY <= displayHeight - DisplayUtils.dpToPx(BarginProDetailActivity.this, 56f) - DisplayUtils.getStatusBarHeight(BarginProDetailActivity.this) && mFloatVideoRlyt.getVisibility() == View.VISIBLE) {
                        hideFloatVideo();
                    }
                }
            }
        });
    }

    /**
     * Moves the given player view out of the header and adopts it as the floating player. It then
     * sets the video path, decoding option, controller and aspect ratio, sizes the group and makes
     * the window visible. A null argument skips the move and reuses the bound floating view.
     */
    private void initStartFloatVideo(PLVideoTextureView _mPLVideoTextureView) {

        // 删除掉其他的view
        if (_mPLVideoTextureView != null) {
            mVideoLayout.removeVideoView();
            mFloatVideoTextureGroup.removeAllViews();
            mFloatPLVideoTextureView = _mPLVideoTextureView;
        }

        mFloatPLVideoTextureView.setVideoPath(mProdetailBean.getVideoUrl());
        com.dalrovex.pldroidplayer.PlayerOptionsHelper.apply(mFloatPLVideoTextureView,
                new com.dalrovex.pldroidplayer.PlayerOptionsHelper.Builder()
                        .setMediaCodec(2));
        mFloatPLVideoTextureView.setMediaController(mFloatPortraitMC);
        mFloatPLVideoTextureView.setDisplayAspectRatio(2);

        // Sizing reads the header player's current width and height. For example, 1080×608 with
        // 160 dp = 480 px gives a 480×270 group.
        reSizeFloatVideo(mVideoLayout.getPLVideoTextureView()
                .getWidth(), mVideoLayout.getPLVideoTextureView()
                .getHeight());
        // An index of -1 appends the view as the group's last child.
        mFloatVideoTextureGroup.addView(mFloatPLVideoTextureView, -1);

        mFloatPortraitMC.setAnchorView(mFloatPLVideoTextureView);
        // Looping keeps the small window playing until it is closed or moved back.
        mFloatPLVideoTextureView.setLooping(true);
        mFloatVideoRlyt.setVisibility(View.VISIBLE);
        // Set here, so later showFloatVideo calls only re-parent the view and skip this setup.
        mIsInitedPLVideo = true;

        // Tapping the small window opens the full-screen video screen.
        mFloatVideoTextureGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goVideoImageActivity();
            }
        });
    }

    /**
     * Closes the floating window from its close icon. It returns the player view to the header,
     * pauses it, and refits the header's video group to the floating group's aspect ratio.
     */
    public void closeFloatVideo() {
        // 小窗口关闭 ,重置 PLVideoView
        mFloatVideoRlyt.setVisibility(View.GONE);
        mFloatVideoTextureGroup.removeAllViews();

        // 商品详情 插入PLVideoView ,还原布局
        mVideoLayout.removeVideoView();
        mVideoLayout.onPortraitChanged(mFloatPLVideoTextureView);
        // 插入view之后 , 暂停播放
        mVideoLayout.pauseCurVideoView();
        mFloatVideoRlyt.setVisibility(View.GONE);
        resize(mFloatVideoTextureGroup.getWidth(), mFloatVideoTextureGroup.getHeight());
    }

    /**
     * The first call builds the floating player. Later calls take the header's current player
     * view, fit the group to it and add it, keeping its playback state.
     */
    public void showFloatVideo() {
        // 第一次进来初始化 小窗口的 videoview
        if (!mIsInitedPLVideo) {
            initStartFloatVideo(mVideoLayout.getPLVideoTextureView());
        }
        else {

            // 删除掉其他的view
            mVideoLayout.removeVideoView();
            mFloatVideoTextureGroup.removeAllViews();

            reSizeFloatVideo(mVideoLayout.getPLVideoTextureView()
                    .getWidth(), mVideoLayout.getPLVideoTextureView()
                    .getHeight());
            mFloatVideoTextureGroup.addView(mVideoLayout.getPLVideoTextureView(), -1);

            mFloatVideoRlyt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same re-parenting as closeFloatVideo but without pausing, so playback carries on in the
     * header after scrolling back up.
     */
    public void hideFloatVideo() {

        mFloatVideoRlyt.setVisibility(View.GONE);
        mFloatVideoTextureGroup.removeAllViews();

        // 商品详情 插入PLVideoView ,还原布局
        mVideoLayout.removeVideoView();
        mVideoLayout.onPortraitChanged(mFloatPLVideoTextureView);
        mFloatVideoRlyt.setVisibility(View.GONE);
        resize(mFloatVideoTextureGroup.getWidth(), mFloatVideoTextureGroup.getHeight());
    }

    /**
     * 获取 详情页商品视频 居中 暂停播放的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBackEvent _event) {
        if (_event != null) {
            if (mFloatVideoRlyt.getVisibility() == View.VISIBLE)
                mFloatVideoRlyt.setVisibility(View.GONE);

            barginProDetailHeadView.getBarginDetailImgVp()
                    .setCurrentItem(_event.getPosition());

            barginProDetailHeadView.getBannerVideoAdapter()
                    .setCurrentposition(_event.getPosition());
            // For type 0 or the first page, the header video view and a "1/N" counter are shown,
            // where N is the banner count. banners must already be set by showProDetailData.
            if (_event.getType() == 0 || _event.getPosition() == 0) {
                barginProDetailHeadView.proDetailVideoView.setVisibility(View.VISIBLE);
                barginProDetailHeadView.barginImgPageTv.setText("1/" + banners.size());
                barginProDetailHeadView.barginImgPageTv.setVisibility(View.VISIBLE);
            }

            PLVideoTextureView mPLVideoTextureView = _event.getVideoView();
            if (mPLVideoTextureView != null) {
                mVideoLayout.removeVideoView();
                mVideoLayout.onPortraitChanged(mPLVideoTextureView);

                mVideoLayout.stopCurVideoView();
            }
        }
    }

    /**
     * The group is emptied first so the player view can be attached in the next screen. The event
     * is posted sticky so VideoImageActivity can still receive it when it registers after
     * starting.
     */
    public void goVideoImageActivity() {

        // 跳转页面
        // 将其他的view 清空掉
        mFloatVideoTextureGroup.removeAllViews();
        VideoPlayEvent mVideoPlayEvent = new VideoPlayEvent(0,
                mFloatPLVideoTextureView,
                false,
                banners,
                0,
                mProdetailBean.getVideoUrl(),
                banners.get(0)
                        .getPicUrl(),
                mFloatVideoTextureGroup.getWidth(),
                mFloatVideoTextureGroup.getHeight());
        EventBus.getDefault()
                .postSticky(mVideoPlayEvent);
        startActivity(new Intent(this, VideoImageActivity.class));
    }

    /**
     * 重置 VideoView 的大小
     */
    private void reSizeFloatVideo(int _width, int _height) {
        RelativeLayout.LayoutParams _param = (RelativeLayout.LayoutParams) mFloatVideoTextureGroup.getLayoutParams();
        _param.width = DisplayUtils.dpToPx(this, 160);
        _param.height = DisplayUtils.dpToPx(this, 160) * _height / _width;
        _param.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFloatVideoTextureGroup.setLayoutParams(_param);
    }

    /**
     * 重置 VideoView 的大小
     */
    private void resize(final int width, final int height) {
        final int max = mVideoLayout.getWidth();
        final int min = mVideoLayout.getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoLayout.getVideoTextureGroup()
                .getLayoutParams();
        if (max * height < min * width) {
            lp.width = max;
            lp.height = max * height / width;
        } else {
            lp.height = min;
            lp.width = min * width / height;
        }
        lp.gravity = Gravity.CENTER;
        mVideoLayout.getVideoTextureGroup()
                .setLayoutParams(lp);
    }

    private void setExpandedState() {
        // A blend ratio of 0 yields fully transparent, so the page shows through the toolbar.
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 0f));
        tvTitle.setText("");
    }

    private void setCollapsedState() {
        // A ratio of 1 yields the toolbar colour, but the last setBackgroundColor call decides
        // what shows: background_color.
        rlTitle.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.u1city_frame_toolbar_bg_color), 1f));
        tvTitle.setText("");
        rlTitle.setBackgroundColor(getResources().getColor(R.color.background_color));
    }

    /**
     * The share icon is always made visible. The image depends on the product: both commission
     * fields set gives ic_share02; otherwise the integral-sharing switch chooses between two
     * icons; with no product yet the default icon is used.
     */
    private void initShareView() {
        ivShare.setVisibility(View.VISIBLE);
        if (mProdetailBean != null) {
            if (!StringUtils.isEmpty(mProdetailBean.getCommission()) && !StringUtils.isEmpty(mProdetailBean.getCommissionPer())) {
                ivShare.setImageResource(R.drawable.ic_share02);
            } else {
                if (LocationUtils.getShareBusinessConfig().isOpenShareItemSendIntegral()) {
                    ivShare.setImageResource(R.drawable.ic_share_detail_new);
                } else {
                    ivShare.setImageResource(R.drawable.ic_share02_detail_new);
                }
            }
        } else {
            ivShare.setImageResource(R.drawable.ic_share02_detail_new);
        }
    }

    /**
     * Requests product detail and evaluation with the app's cached coordinates. It runs at start,
     * after a normal-type bargain is created, and when the start countdown ends, so the footer is
     * rebuilt from fresh server time.
     */
    private void loadDetailData() {
        if (productPresenter != null){
            productPresenter.getProductDetail(AppSession.getCustomerId() + "", proId, App.getContext().customerLng, App.getContext().customerLat,
                    stockType, StringUtils.isEmpty(regionCode) ? "" : regionCode, bargainId, "", "0");
            productPresenter.getEvaluationInfo(proId);
        }
    }

    /**
     * Results arrive in the ProSkuContract set in getProDetailData. PackageId is sent explicitly
     * as null.
     */
    private void getSkuInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("CustomerId", AppSession.getCustomerId());
        params.put("BargainId", bargainId);
        params.put("ItemId", proId);
        params.put("StockType", stockType);
        params.put("RegionCode", StringUtils.isEmpty(regionCode) ? "" : regionCode);
        params.put("PackageId", null);

        if (proSkuPresenter != null)
            proSkuPresenter.getSkuInfo(params);
    }

    /**
     * Starts from the app's cached location and overwrites it when the location callback fires.
     * The store pick request later uses whichever values are current at that moment.
     */
    private void getLocationData() {
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        currentCity = App.getContext().customerCity;
        LocationHelper.getInstance(this).startLocation(new LocationCallback() {
            @Override
            public void getLocation(BaseMapLocation locationInfo) {
                latitude = locationInfo.getLatitude();
                longitude = locationInfo.getLongitude();
                currentCity = locationInfo.getCity();
            }
        });
    }

    /**
     * Registers the result handlers for detail, evaluation and promotion tags, SKU info, and order
     * submission. They must be in place before loadDetailData and getSkuInfo send requests.
     */
    private void getProDetailData() {
        productPresenter.setProductDetailContract(new ProductDetailContract() {
            @Override
            public void getProductDetailBean(ProDetailBean productDetailBean) {
                viewEmpty.setVisibility(View.GONE);
                sdlBargin.setVisibility(View.VISIBLE);
                // mProdetailBean is stored before the promotion tag request, because that callback
                // passes it to the promotion view.
                mProdetailBean = productDetailBean;
                productPresenter.getPromotionTagInfo(proId);
                initShareGetIntegralTipsPopupWindow();
                showProDetailData(0);
                initShareView();
            }

            @Override
            public void getItemRecommListInfo(List<ProDetailRecommendBean> recommendList) {
            }

            @Override
            public void itemLiveInfo(List<LiveInfoBean> liveInfo) {

            }

            @Override
            public void itemEvaluationInfo(ProEvaluationInfoBean proEvaluationInfoBean) {
                if (proEvaluationInfoBean != null) {
                    barginDetailEvaluateInfoView.setEvaluateData(proEvaluationInfoBean, proId);
                }
            }

            @Override
            public void itemCouponList(List<CashCouponBean> shopCoupons, List<CashCouponBean> platformCoupons) {

            }

            @Override
            public void itemPromotionTagInfo(PromotionTagListBean promotionTagInfoBean) {
                barginDetailPromotionInfoView.setPromotionInfoData(mProdetailBean, promotionTagInfoBean);
            }

            @Override
            public void error(ResponseResult error) {
                viewEmpty.setVisibility(View.GONE);
                // Code "002" still carries a detail body in its result, which is parsed and
                // rendered like a success. "003" and "006" show the server message, and other
                // codes show a blank error.
                switch (error.getCode()) {
                    case "002":
                        mProdetailBean = JsonHelper.getInstance()
                                .fromJson(error.getResult(), ProDetailBean.class);
                        showProDetailData(0);
                        break;
                    case "003":
                        showErrorInfo(true, error.getMessage());
                        break;
                    case "006":
                        showErrorInfo(true, error.getMessage());
                        break;
                    default:
                        showErrorInfo(true, "");
                        break;
                }
            }

            @Override
            public void joinGroupImmediately(int joinType, ContentValues result) {

            }
        });
        proSkuPresenter.setProSkuContract(new ProSkuContract() {
            @Override
            public void itemSkuInfo(ProSkuInfoBean proSkuInfoBean) {
                // The SKU info is tagged with the local item id and business type 4. Its bargain
                // price is copied into the member price of the item and of each entry in
                // getItemInfoList, so the dialog shows the bargain price.
                mProSkuInfoBean = proSkuInfoBean;
                proSkuInfoBean.setLocalItemId(proId);
                proSkuInfoBean.setBusinessType(4);
                proSkuInfoBean.setMemberPrice(proSkuInfoBean.getBargainPrice());
                for (int i = 0; i < proSkuInfoBean.getItemInfoList().length; i++) {
                    proSkuInfoBean.getItemInfoList()[i].setMemberPrice(proSkuInfoBean.getBargainPrice());
                }
                skuDialog.setDataAndOperationType(proSkuInfoBean, NewProdetailSkuDialog.OPERATION_TYPE_TO_BUY);
            }

            @Override
            public void getAreaListSuccess(String result) {
            }

            @Override
            public void getAreaListError() {
            }
        });
        productPresenter.setProSkuDialogContract(new ProSkuDialogContract() {
            @Override
            public void addCartSuccess(int shopCartNum) {

            }

            @Override
            public void takeAwayCartResult(String operationName, int success, int shopCartNum) {

            }

            // Free bargains open the bargain order page with the raw result. Normal bargains read
            // bargainDetailId from the result JSON, open that detail if present and reload this
            // page. Only that JSON parse can throw here.
            @Override
            public void buyResult(String result) {
                try {
                    if (NumberUtils.toInt(mProdetailBean.getBargainType()) == BARGIN_FREE_TYPE) {
                        BadgeUtils.openBargainOrder(BarginProDetailActivity.this, result);
                    } else if (NumberUtils.toInt(mProdetailBean.getBargainType()) == BARGIN_NORMOR_TYPE) {
                        JSONObject jsonObject = new JSONObject(result);
                        String detailId = jsonObject.optString("bargainDetailId");
                        if (!StringUtils.isEmpty(detailId)) {
                            BadgeUtils.openBargainDetail(BarginProDetailActivity.this,detailId);
                            loadDetailData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void contractError(int operationType, ResponseResult error, String operationName) {
                // "009" shows the in-progress dialog, "002" shows a toast and disables the footer,
                // and any other code shows the server's message.
                if (TextUtils.equals("009", error.getCode())) { //该商品正在砍价中
                    showDialog("当前商品有正在进行中的砍价~", "", BARGIN_PROGRESSING_ERROR);
                } else if (TextUtils.equals("002", error.getCode())) {
                    showToast("");
                    changeFooterBtn(0);
                } else {
                    showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * 显示商品详情数据
     */
    private void showProDetailData(int type) {
        String url = String.format("%s/pageDetail?itemId=%s&itemType=%s", AppSession.getBaseUrl().replace("http:", "https:"), mProdetailBean.getLocalItemId(), mProdetailBean.getItemType());
        barginProDetailHeadView.setUIData(mProdetailBean);

        mVideoLayout = barginProDetailHeadView.getVideoLayout();
        banners = barginProDetailHeadView.getBanners();
        barginProDetailDeliveryView.setDeliveryModeData(mProdetailBean);
        barginProDetailInfoView.setGroupInfoData(mProdetailBean, mProdetailBean.getGroupList(), NumberUtils.toInt(mProdetailBean.getBargainType()));
        barginProDetailWebView.loadUrl(url);
        // Always rebuilds the footer in its normal-product mode after rendering.
        changeFooterBtn(1);
    }

    /**
     * Returns true only when a non-empty start time parses and lies after the server time. For
     * example, a start 10 s after server time stores 10000 and returns true, while an equal time
     * gives 0 and false. On ParseException the field keeps its earlier value, and the result is
     * computed from that value.
     */
    private boolean checkTime(ProDetailBean productDetailBean) {
        boolean mIsGreaterThanNow = false;
        try {
            if (StringUtils.isEmpty(productDetailBean.getBargainStartTime()))
                return false;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = simpleDateFormat.parse(productDetailBean.getBargainStartTime());
            Date currentDate = simpleDateFormat.parse(productDetailBean.getServerTime());

            endCountdownMillisecond = startDate.getTime() - currentDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (endCountdownMillisecond > 0)
            mIsGreaterThanNow = true;

        return mIsGreaterThanNow;
    }

    /**
     * Type 0 disables the footer. Type 1 needs stock above 0 and a positive remaining activity
     * count. It then either starts the countdown to a future start or enables the right button
     * unless the bargain has ended. Any other type changes nothing.
     */
    private void changeFooterBtn(int type) {
        switch (type) {
            case 0:
                setFootBtnUnable();
                break;
            //正常商品显示的状态
            case 1:
                if (mProdetailBean.getStoreCount() > 0 && NumberUtils.toInt(mProdetailBean.getSurplusBagainActivityNum()) > 0) {
                    btnLeft.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(mProdetailBean.getBargainStartTime()) && checkTime(mProdetailBean)) {
                        btnRight.setEnabled(true);
                        btnRight.setBackgroundColor(Color.parseColor(""));
                        startCountDownTime();
                    } else {
                        btnRight.setEnabled(!isBarginEnd);
                        btnRight.setBackgroundColor(isBarginEnd ? Color.parseColor("") : Color.parseColor(""));
                        btnRight.setText(NumberUtils.toInt(mProdetailBean.getBargainType()) == BARGIN_FREE_TYPE ? "" : "");
                    }
                    String salePrice;
                    // A price range keeps its lower bound, so "19.9~29.9" becomes "19.9".
                    if (mProdetailBean.getMemberPrice().contains("~")) {
                        salePrice = "" + mProdetailBean.getMemberPrice().split("~")[0];
                    } else {
                        salePrice = "" + mProdetailBean.getMemberPrice();
                    }
                    btnLeft.setText(salePrice + "");
                } else {
                    setFootBtnUnable();
                }
                break;
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTime() {
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        countDownUtil = new CountDownUtil();
        countDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(CharSequence remainTime) {
            }

            @Override
            public void onTick(String day, String hour, String minute, String second, String millisecond) {
                if (btnRight != null) {
                    // Days are folded into hours. For example, day "1" and hour "02" show as 26,
                    // followed by minute, second and millisecond.
                    btnRight.setText(NumberUtils.toInt(day) * 24 + NumberUtils.toInt(hour) + ":" + minute + ":" + second + "." + millisecond + "");
                }
            }

            @Override
            public void onFinish() {
                // Once the start time is reached, a fresh detail load recomputes the footer
                // against new server time.
                loadDetailData();
            }
        });
        countDownUtil.start(endCountdownMillisecond, 1, 1);
    }

    /**
     * Hides the price button and disables the action button.
     */
    private void setFootBtnUnable() {
        btnLeft.setVisibility(View.GONE);
        btnRight.setText("");
        btnRight.setEnabled(false);
        btnRight.setBackgroundColor(Color.parseColor(""));
    }

    /**
     * On error, only the error panel and message show; the slide layout and footer are hidden.
     * Otherwise the footer and slide layout show and the error panel hides.
     */
    private void showErrorInfo(boolean isError, String message) {
        if (!NetworkUtils.isNetworkAvailable(this))
            barginDetailFooterLl.setVisibility(View.GONE);

        if (isError) {
            barginEmptyLl.setVisibility(View.VISIBLE);
            sdlBargin.setVisibility(View.GONE);
            barginDetailFooterLl.setVisibility(View.GONE);
            detailErrorInfoTv.setText(message);
        } else {
            barginDetailFooterLl.setVisibility(View.VISIBLE);
            barginEmptyLl.setVisibility(View.GONE);
            sdlBargin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the SKU dialog after a SKU is chosen. Free bargains submit a bargain with the
     * chosen SKU. Normal bargains submit a one-item order with an empty AddressId. Other bargain
     * types do nothing.
     */
    @Override
    public void buyNow(Map<String, Object> parms, Button button) {
        if (NumberUtils.toInt(mProdetailBean.getBargainType()) == BARGIN_FREE_TYPE) {
            submitBargainInfo(parms.get("").toString());
        } else if (NumberUtils.toInt(mProdetailBean.getBargainType()) == BARGIN_NORMOR_TYPE) {
            Map<String, Object> params = new HashMap<>();
            params.put("CustomerId", "" + AppSession.getCustomerId());
            params.put("ItemId", mProdetailBean.getLocalItemId());
            params.put("ItemCount", "1");
            params.put("", parms.get("").toString());
            params.put("BargainId", mProdetailBean.getBargainId());
            params.put("AddressId", "");
            productPresenter.submitOrder(btnRight,params);
        }
    }

    @Override
    public void addCart(Map<String, Object> parms, Button button) {

    }

    /**
     * Always submits one item. The outcome comes back through buyResult or contractError.
     */
    private void submitBargainInfo(String skuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("CustomerId", "" + AppSession.getCustomerId());
        params.put("ItemId", mProdetailBean.getLocalItemId());
        params.put("ItemCount", "1");
        params.put("", "" + skuId);
        params.put("BargainId", mProdetailBean.getBargainId());
        productPresenter.submitBargain(btnRight, params);
    }

    /**
     * Both share ids share one branch. Contact saves this product as the last visited goods, logs
     * an analytics event and opens chat. The left button opens the regular product page, and the
     * right button starts the bargain flow.
     */
    @OnClick({R.id.iv_share, R.id.iv_video_close, R.id.contact_guider_rl, R.id.btn_left, R.id.btn_right, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
            case R.id.iv_share: {
                share();
                break;
            }
            case R.id.iv_video_close: {
                closeFloatVideo();
            }
            break;
            case R.id.contact_guider_rl:
                if (mProdetailBean != null) {
                    LastVisitGoodsStore.saveLastVisitGoods(ImProductConverter.convert(mProdetailBean));
                    LastVisitGoodsStore.setFromProduct(true);
                    MobclickAgent.onEvent(this, "goodsDetailContactEvent");
                    IMManager.getInstance().openChatByStatus(this, ContactInfoManager.getInstance().getContactInfo());
                }
                break;
            case R.id.btn_left:
                if (mProdetailBean != null) {
                    BadgeUtils.openProDetail(this, mProdetailBean.getLocalItemId());
                }
                break;
            case R.id.btn_right:
                submitBuyBargain();
                break;
        }
    }

    /**
     * Checks run in order: start time still ahead, then an existing bargain for this product, then
     * delivery support. checkDeliveryType also refills deliveryIdList, which the address dialog
     * reads later. Nothing happens until both SKU info and the dialog exist.
     */
    private void submitBuyBargain() {
        if (mProdetailBean != null) {
            if (!StringUtils.isEmpty(mProdetailBean.getBargainStartTime()) && checkTime(mProdetailBean)) {
                showToast("");
            } else if (!StringUtils.isEmpty(mProdetailBean.getBargainDetailId())) {
                showDialog("当前商品有正在进行中的砍价~", "", BARGIN_PROGRESSING_ERROR);
            } else if (!checkDeliveryType()) {
                /*不支持配送方式时*/
                showToast("商品信息发生变更，暂不支持购买~");
            } else {
                if (mProSkuInfoBean != null && skuDialog != null) {
                    // Products with SKU properties go through the dialog and then buyNow. Products
                    // without them submit at once with SKU "0" according to bargain type.
                    if (mProSkuInfoBean.getSkuProps().length > 0) {
                        skuDialog.show();
                    } else {
                        switch (NumberUtils.toInt(mProdetailBean.getBargainType())) {
                            case BARGIN_FREE_TYPE:
                                //无需选择sku，直接购买
                                submitBargainInfo("0");
                                break;
                            case BARGIN_NORMOR_TYPE:
                                Map<String, Object> params = new HashMap<>();
                                params.put("CustomerId", "" + AppSession.getCustomerId());
                                params.put("ItemId", mProdetailBean.getLocalItemId());
                                params.put("ItemCount", "1");
                                params.put("", "0");
                                params.put("BargainId", mProdetailBean.getBargainId());
                                params.put("AddressId", "");
                                productPresenter.submitOrder(btnRight, params);
                                break;
                        }

                    }
                }
            }
        }
    }

    /**
     * 检查配送方式
     *
     * @return true 至少支持一种，false 代表都不支持
     */
    private boolean checkDeliveryType() {
        deliveryIdList.clear();
        boolean supportDistribution = false;
        List<DeliveryTypeBean> deliveryTypeBeanList = mProdetailBean.getDeliveryTypeList();
        if (!CollectionUtils.isEmpty(deliveryTypeBeanList)) {
            for (DeliveryTypeBean bean : deliveryTypeBeanList) {
                if (bean.getDeliveryTypeId() == 1 || bean.getDeliveryTypeId() == 2 || bean.getDeliveryTypeId() == 3) {
                    deliveryIdList.add(bean.getDeliveryTypeId() + "");
                    supportDistribution = true;

                    if (bean.getDeliveryTypeId() == 2) {
                        speedExpressTip = bean.getDeliveryTips();
                        speedExpressName = bean.getDeliveryTypeName();
                    }

                    if (bean.getDeliveryTypeId() == 3) {
                        pickSelfTip = bean.getDeliveryTips();
                    }
                }
            }
        }
        return supportDistribution;
    }

    /**
     * The dialog and its data bean are created once and reused. The parameters shadow the fields
     * of the same names. Store pickup shows only when type "3" is supported and the store list is
     * non-empty.
     */
    private void showAddressDialog(
            int isOpenReplaceDelivery,
            List<AddressBean> addressBeanList,
            List<DeliveryDetailListBean.DeliveryStoreBean> deliveryStoreBeanList,
            List<CityDeliveryBean> cityDeliveryBeanList,
            List<StoreBean> storeBeanList) {
        if (addressDialog == null) {
            addressDialog = new BarginSelectAddressDialog(this);
            deliveryDetailListBean = new DeliveryDetailListBean();
        }
        deliveryDetailListBean.setDeliveryDetailList(addressBeanList);
        deliveryDetailListBean.setCityDeliveryList(cityDeliveryBeanList);
        deliveryDetailListBean.setStoreBeanList(storeBeanList);
        deliveryDetailListBean.setDeliveryStoreBeanList(deliveryStoreBeanList);
        deliveryDetailListBean.setIsOpenReplaceDelivery(isOpenReplaceDelivery);
        deliveryDetailListBean.setShowExpress(deliveryIdList.contains("1"));
        deliveryDetailListBean.setShowSeedExpress(deliveryIdList.contains("2"));
        deliveryDetailListBean.setShowStore(deliveryIdList.contains("3") && !CollectionUtils.isEmpty(storeBeanList));
        deliveryDetailListBean.setSpeedExpressName(speedExpressName);
        deliveryDetailListBean.setIsCrossBorderBusiness(mProdetailBean.getIsCrossBorderProduct());
        deliveryDetailListBean.setSpeedExpressTip(speedExpressTip);
        deliveryDetailListBean.setPickSelfTip(pickSelfTip);

        addressDialog.setData(getJsonItemId(), deliveryDetailListBean);
        addressDialog.initData();
        addressDialog.show();
    }

    /**
     * Builds a one-button dialog whose action depends on type. In-progress opens the existing
     * bargain detail when there is an id. Ended opens the bargain list, passing "41" for free
     * bargains and "42" otherwise, with bargainId. Every path then dismisses.
     */
    private void showDialog(String message, String btnStr, int type) {

        BaseDialog dialog = new BaseDialog(BarginProDetailActivity.this, R.layout.layout_bargin_pro_detail_dialog, 0) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_bargin_dialog:
                        switch (type) {
                            case BARGIN_PROGRESSING_ERROR:
                                if (!StringUtils.isEmpty(mProdetailBean.getBargainDetailId())) {
                                    BadgeUtils.openBargainDetail(BarginProDetailActivity.this,mProdetailBean.getBargainDetailId());
                                }
                                dismiss();
                                return;
                            case BARGIN_END_ERROR:
                                if (!StringUtils.isEmpty(bargainId)) {
                                    BadgeUtils.openBargainSpecial(BarginProDetailActivity.this, NumberUtils.toInt(mProdetailBean.getBargainType()) == BARGIN_FREE_TYPE ? "41" : "42", bargainId);
                                }
                                dismiss();
                                return;
                            default:
                                dismiss();
                                return;

                        }
                }
                dismiss();
            }
        };
        // The dialog instance is its own click listener, so its onClick above handles the button.
        dialog.findViewById(R.id.btn_bargin_dialog)
                .setOnClickListener(dialog);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_bargin_dialog_content);
        tvMessage.setText(message);
        Button actionBtn = (Button) dialog.findViewById(R.id.btn_bargin_dialog);
        actionBtn.setText(btnStr);
        dialog.show();
    }

    //分享
    private void share() {
        if (mProdetailBean == null || StringUtils.isEmpty(mProdetailBean.getTitle()))
            return;

        MobclickAgent.onEvent(this, "goodsDetailShareEvent");
        String shareTitle = mProdetailBean.getTitle();
        String shareSubTitle = mProdetailBean.getBusinessName();
        String shareLink = String.format("%s/bargainItemDetail?bargainId=%s&storeId=%s", AppSession.getBaseUrl(), mProdetailBean.getBargainId(), AppSession.userInfo.getStoreId());
        String shareImageUrl = !StringUtils.isEmpty(mProdetailBean.getPicUrl()) ? mProdetailBean.getPicUrl() : "";
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(shareTitle);
        shareContent.setContent(shareSubTitle);
        shareContent.setPicUrl(shareImageUrl);
        shareContent.setLinkUrl(shareLink);

        Platform[] platforms = ShareImageProvider.getPlatforms(4);
        ShareBusinessConfigBean shareConfig = LocationUtils.getShareBusinessConfig();

        ShareIntegralHandler shareHandler = new ShareIntegralHandler(this);
        shareHandler.setShareType(1);
        shareHandler.setItemId(mProdetailBean.getLocalItemId());

        ShareBoardConfig rewardView = new ShareBoardConfig(BarginProDetailActivity.this);
        if (!StringUtils.isEmpty(mProdetailBean.getCommission()) && !StringUtils.isEmpty(mProdetailBean.getCommissionPer())) {
            rewardView.setCommission(mProdetailBean.getCommission());
            ShareDispatcher.share(this, shareContent, platforms,rewardView,mShareCallback);
        } else if (shareConfig.isOpenShareItemSendIntegral()) {
            rewardView.setIntegralInfo(shareConfig.getShareItemIntegralNum(), shareConfig.getMaxItemIntegralNum(), 1);
            ShareDispatcher.share(this, shareContent, platforms,rewardView,shareHandler);
        } else {
            ShareDispatcher.share(this, shareContent, platforms,null,mShareCallback);
        }
    }

    /**
     * Waits for the next layout pass so the share icon has a position, then shows the integral tip
     * popup once. The listener removes itself first, so each call shows the popup at most once.
     */
    private void initShareGetIntegralTipsPopupWindow() {
        if (ivShare != null) {
            final ViewTreeObserver observer = ivShare.getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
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
        }
    }

    /**
     * Stores the end flag for later footer refreshes. An ended bargain shows a dialog leading to
     * more bargains. Otherwise, for products with SKU properties, the chosen delivery details are
     * merged into freeBarginParms when it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailEvent(BarginDetailEvent _barginDetailEvent) {
        if (_barginDetailEvent != null) {
            isBarginEnd = _barginDetailEvent.isBarginEnd();
            if (_barginDetailEvent.isBarginEnd()) {
                showDialog("来晚了，砍价活动已结束", "查看更多砍价活动", BARGIN_END_ERROR);
            } else {
                if (mProSkuInfoBean != null) {
                    if (mProSkuInfoBean.getSkuProps().length > 0) {
                        if (freeBarginParms != null) {
                            freeBarginParms.put("AddressId", _barginDetailEvent.getAddressId());
                            freeBarginParms.put("DeliveryType", _barginDetailEvent.getDeliveryType());
                            freeBarginParms.put("PickCustomerName", _barginDetailEvent.getPickCustomerName());
                            freeBarginParms.put("PickCustomerPhone", _barginDetailEvent.getPickCustomerPhone());
                            freeBarginParms.put("PickStoreId", _barginDetailEvent.getPickStoreId());
                        }
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put("CustomerId", "" + AppSession.getCustomerId());
                        params.put("ItemId", mProdetailBean.getLocalItemId());
                        params.put("ItemCount", "1");
                        params.put("", "0");
                        params.put("BargainId", mProdetailBean.getBargainId());
                        params.put("AddressId", _barginDetailEvent.getAddressId());
                        params.put("DeliveryType", _barginDetailEvent.getDeliveryType());
                        params.put("PickCustomerName", _barginDetailEvent.getPickCustomerName());
                        params.put("PickCustomerPhone", _barginDetailEvent.getPickCustomerPhone());
                        params.put("PickStoreId", _barginDetailEvent.getPickStoreId());
                    }
                }
            }
        }
    }

    /**
     * Full screen uses a black status bar. Leaving it restores the toolbar colour when collapsed,
     * or transparent otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusBarStyleEvent _event) {
        if (_event != null) {
            if (_event.isFullScreen()) {
                getImmersion()
                        .statusBarColor(R.color.black, false);
            } else {
                getImmersion()
                        .statusBarColor(isCollapsedState ? R.color.u1city_frame_toolbar_bg_color : R.color.transparents, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImUnreadEvent _imUnreadEvent) {
        IMManager.getInstance()
                .updateUnreadView(_imUnreadEvent, cardGuiderMessage, false);
    }

    /**
     * Re-posts every activity result on EventBus, so any subscriber on this screen can react to
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault()
                .post(new ActivityResultEvent().setSuccess(true)
                        .setIntent(data)
                        .setRequestCode(requestCode));
    }

    /**
     * Unregisters from EventBus and cancels both the header and footer countdowns. It then
     * releases the header video and stops the floating player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
        barginProDetailHeadView.cancelCountDown();
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        if (mVideoLayout != null) {
            mVideoLayout.onActivityDestroy();
        }
        if (mFloatPLVideoTextureView != null) {
            mFloatPLVideoTextureView.stopPlayback();
        }
    }

    /**
     * Builds the item JSON text sent with the address dialog data and the store pick request,
     * starting from proId.
     */
    private String getJsonItemId() {
        StringBuffer sb = new StringBuffer();
        sb.append("{ \"ItemIds\": [").append(String.format("{\"itemId\":\"%s\"", proId)).append(String.format("", StringUtils.isEmpty(selectSkuId) ? "0" : selectSkuId)).append("]}");
        return sb.toString();
    }

    /**
     * Parses address and city-delivery lists. When store pickup (type "3") is supported, it first
     * requests the store list and shows the dialog from getEnableStorePickList. Otherwise it shows
     * the dialog now with no stores. A JSONException means no dialog appears.
     */
    @Override
    public void getDeliveryDetailList(ResponseResult httpResponse) {
        try {
            JSONObject jsonObject = new JSONObject(httpResponse.getResult());
            String deliveryAddress = jsonObject.optString("deliveryDetailList");
            String cityDelivery = jsonObject.optString("cityDeliveryList");
            isOpenReplaceDelivery = jsonObject.optInt("isOpenReplaceDelivery");
            addressBeanList = JsonHelper.getInstance().listFromJson(deliveryAddress, AddressBean.class);
            cityDeliveryBeanList = JsonHelper.getInstance().listFromJson(cityDelivery, CityDeliveryBean.class);

            if (deliveryIdList.contains("3")) {
                //获取自提点
                addressPresenter.loadStorePickList(true, "" + longitude, "" + latitude, currentCity, "", getJsonItemId());
            } else {
                showAddressDialog(isOpenReplaceDelivery, addressBeanList, deliveryStoreBeanList, cityDeliveryBeanList, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the store-pickup path, which adds the returned stores to the dialog.
     */
    @Override
    public void getEnableStorePickList(boolean enable, List<StoreBean> storeBeanData, int enableItemCount) {

        showAddressDialog(isOpenReplaceDelivery, addressBeanList, deliveryStoreBeanList, cityDeliveryBeanList, storeBeanData);
    }

    @Override
    public void onError() {

    }

    private ShareWithPosterDialog mShareWithPosterDialog;

    /**
     * Creates the poster dialog once. A saved poster triggers a media-scanner broadcast for the
     * file so it appears in the gallery. Share channels 0 and 2 close the dialog, while 1 and 3
     * only show a toast.
     */
    public void showPosterDialog() {
        if (mShareWithPosterDialog == null) {
            mShareWithPosterDialog = new ShareWithPosterDialog(this);

            mShareWithPosterDialog.setSave2AlbumCallback(new BargainDetailActivity.Save2AlbumCallback() {

                @Override
                public void saveSuccess(String path) {
                    mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(FileUtils.getFileByPath(path))));
                    mShareWithPosterDialog.dismiss();
                    showToast("");
                }

                @Override
                public void saveFail() {
                    showToast("");
                }

                @Override
                public void shareCompleted(int shareChannel) {
                    switch (shareChannel) {
                        case 0: {
                            mShareWithPosterDialog.dismiss();
                            showToast("");
                            break;
                        }
                        case 1: {
                            showToast("");
                            break;
                        }
                        case 2: {
                            mShareWithPosterDialog.dismiss();
                            showToast("");
                            break;
                        }

                        case 3: {
                            showToast("");
                            break;
                        }
                    }
                }
            });
        }
        // The prices passed here are the bargain price and the first part of the original price.
        int shareBusinessType = getPromotionType();
        double originalPrice = getTopOri();
        double afterPrice = getBottomPrice();

        mShareWithPosterDialog.showDialog(3, mProdetailBean.getPicUrl(), mProdetailBean.getTitle(),
                afterPrice, originalPrice, mProdetailBean.getItemDetailPosterUrl(),
                shareBusinessType, mProdetailBean.getPromotionDiscountTips());

    }

    @CheckResult
    private int getPromotionType() {
        // Free bargains give 3 and every other type gives 4.
        return (1 == NumberUtils.toInt(mProdetailBean.getBargainType()) ? 3 : 4);
    }

    /**
     * A null price gives 0. A value that is not a number throws NumberFormatException.
     */
    private double getBottomPrice() {
        String afterPrice = mProdetailBean.getBargainPrice();
        return afterPrice == null ? 0 : Double.parseDouble(afterPrice);
    }

    /**
     * A range keeps its lower bound, so "99~129" gives 99.0. Null gives 0.
     */
    private double getTopOri() {
        String orginByProductBean = mProdetailBean.getPrice();
        //原价
        return orginByProductBean == null ? 0 :
                orginByProductBean.contains("~") ? Double.parseDouble(orginByProductBean.split("~")[0]) : Double.parseDouble(orginByProductBean);
    }

    /**
     * Used by the commission and plain share paths to turn the share status code into a UI
     * response.
     */
    private ShareCallback mShareCallback = new ShareCallback() {
        @Override
        public void onShareComplete(int statusCode, Platform platform) {
            handleShareResultByStatusCode(statusCode);
        }
    };

    /**
     * Codes 0 and 2 close any poster dialog, and 8 opens it. All other codes are ignored.
     */
    private void handleShareResultByStatusCode(int statusCode) {
        switch (statusCode) {
            case 0: {
                closeSharePosterDialogSafely();
                showToast("");
                break;
            }
            case 1: {
                showToast("");
                break;
            }

            case 2: {
                closeSharePosterDialogSafely();
                showToast("");
                break;
            }

            case 8: {
                showPosterDialog();
                break;
            }
        }
    }

    /**
     * Dismisses only if the poster dialog was ever created.
     */
    private void closeSharePosterDialogSafely() {
        if (mShareWithPosterDialog != null)
            mShareWithPosterDialog.dismiss();
    }
}
