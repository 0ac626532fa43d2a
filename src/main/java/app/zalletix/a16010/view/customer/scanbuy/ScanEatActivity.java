/*
 * Runs a camera scan screen for ordering in a store. It locates the user, loads nearby stores,
 * picks a store or lets the user pick one, and turns each scanned code into an add-to-cart
 * request. Location results are posted as ScanEatEvent through EventBus and come back into
 * onEvent, which asks the presenter for the combined data; the presenter answers through view
 * callbacks such as showZipData, showSkuInfoData and showAnim. Recognition is paused while a
 * tracked dialog or the fly-to-cart animation is active, and it restarts after a delay. Two store
 * flags, item scanning support and table management, decide the tip text, cart visibility and how
 * a code that is not a URL is handled.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.event.ScanEatEvent;
import app.zalletix.a16010.model.javabean.productDetail.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.productDetail.ProProcessingBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuItemInfoBean;
import app.zalletix.a16010.model.javabean.scan.GoodsItem;
import app.zalletix.a16010.model.javabean.scan.GoodsListByBarCodeBean;
import app.zalletix.a16010.model.javabean.scan.RegionListBean;
import app.zalletix.a16010.model.javabean.scan.ScanEatZipBean;
import app.zalletix.a16010.model.javabean.scan.ShopItem;
import app.zalletix.a16010.model.javabean.scan.ShopListBean;
import app.zalletix.a16010.utils.LocationUtil;
import app.zalletix.a16010.view.productDetail.NewProdetailSkuDialog;

import butterknife.Bind;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.androidframe.permission.PermissionGroup;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class ScanEatActivity extends LdyBaseMvpActivity<ScanEatContract.View, ScanEatPresenter> implements ScanAnim.ScanAnimListener, ScanEatContract.View, ScanShopListDialog.CallBack, QRCodeView.Delegate {

    public static final String CACHE_SCAN_EAT_SHOP_ID = "scan_eat_shop_id";

    @Bind(R.id.zxing_view)
    ZXingView mScanView;
    @Bind(R.id.left_btn)
    ImageView mLeftBtn;
    @Bind(R.id.shop_name_tv)
    TextView mShopNameTv;
    @Bind(R.id.scan_toolbar)
    Toolbar mScanToolbar;
    @Bind(R.id.shopcart_tv)
    TextView mShopcartTv;
    @Bind(R.id.cart_num_tv)
    TextView mCartNumTv;
    @Bind(R.id.scan_take_go_tv)
    TextView mScanTakeGoTv;

    /**
     * Delay in milliseconds, 2 * 1000 = 2000. Every startSpotDelay call uses it, so recognition
     * resumes two seconds after the camera opens, the activity resumes or a dialog closes.
     */
    private int mScanDelay = 2 * 1000;
    /**
     * The selected store. onCreateMvp builds it from the intent extras, and a nearest, chosen or
     * event-supplied store replaces it later. Most presenter calls read its store id, and several
     * methods skip their work while it is null.
     */
    private ShopItem mShopItem;
    /**
     * Id of the item last resolved from a scan. getGoodsSkuInfo sets it, and the SKU dialog and
     * addCateringShoppingCart read it later, so it must be set before moreGoods runs.
     */
    private String mGoodsId = "";
    /**
     * City code used for region and store requests. A location fix sets it, and an event of type 1
     * overwrites it when a city is chosen.
     */
    private String mCityPhoneCode = "";
    private String mCityName = "";
    /**
     * Coordinates kept as strings from the last fix. They are sent with store list requests and
     * with the product list page, and they stay empty if no fix ever succeeds.
     */
    private String mLongitude = "";
    private String mLatitude = "";
    /**
     * True only when the loaded store list reports "1" for its scan-buy field. It gates the
     * barcode lookup in onScanQRCodeSuccess, the cart button and the cart badge.
     */
    private boolean mIsCarteringItemSupportScanBuy = false;
    /**
     * Set once a location attempt fails. After that, showZipData opens the store chooser instead
     * of selecting a store by itself.
     */
    private boolean mIsLocationFailure = false;

    /**
     * Fly-to-cart animation. Its idle state gates every toolbar click, and its ready and end
     * callbacks stop and restart recognition.
     */
    private ScanAnim mScanAnim;
    /**
     * The latest combined region data, store list and cart count. It stays null until showZipData
     * first runs, and later replies update parts of it.
     */
    private ScanEatZipBean mScanEatZipBean;
    /**
     * The three dialogs are created lazily and reused. isHaveDialogShowing checks exactly these
     * three to decide whether recognition may run.
     */
    private ScanShopListDialog mShopListDialog;
    private NewProdetailSkuDialog mSkuDialog;
    private ScanGoodsListDialog mGoodsListDialog;

    /**
     * Runs on the main thread and also receives the events this activity posts after locating.
     * Type 0 requests all data for the given location. Type 1 switches the city, updates the
     * chooser label and reloads regions. Type 4 adopts the store carried by the event. Any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanEatEvent scanEatEvent) {
        switch (scanEatEvent.getType()) {
            case 0:
                getZipData(scanEatEvent.getCityPhoneCode(), scanEatEvent.getAdCode(), scanEatEvent.getLongitude(), scanEatEvent.getLatitude());
                break;
            case 1:
                if (mShopListDialog != null) {
                    mShopListDialog.setCityTv(scanEatEvent.getCityName());
                }
                mCityPhoneCode = scanEatEvent.getCityPhoneCode();
                getCateringRegionListByCityPhoneCode(mCityPhoneCode);
                break;
            case 4:
                mShopItem = scanEatEvent.getShopItem();
                // Makes the next onResume refresh the cart count instead of only resuming
                // recognition.
                isGoProductsListPage = true;

                if (StringUtils.isNotEmpty(mShopItem.getStoreName())) {
                    mShopNameTv.setText(mShopItem.getStoreName());
                }

                mIsOpenTableManage = mShopItem.isOpenTableManage();
                shopcartUiStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Rebuilds the store from the new intent's extras and repeats the startup steps. Unlike
     * initScanView, it asks for location permission together with camera permission. Recognition
     * is paused first and restarts with the delay only after permission is granted.
     */
    @Override
    protected void newIntentDoSomething() {
        if (getIntent() != null) {
            String storeId = getIntent().getStringExtra("storeId");
            String storeName = getIntent().getStringExtra("storeName");
            String storeNo = getIntent().getStringExtra("storeNo");
            String isOpenTableManage = getIntent().getStringExtra("isOpenTableManage");
            // getStringExtra returns null for an extra that is absent, so the store fields can be
            // null here.
            mShopItem = new ShopItem();
            mShopItem.setStoreId(storeId);
            mShopItem.setStoreName(storeName);
            mShopItem.setStoreNo(storeNo);
            mShopItem.setIsOpenTableManage(isOpenTableManage);
        }

        shopcartUiStatus();

        showRequestLoading();

        stopScanView();

        requestPermission(new OnPermissionListener() {
            @Override
            public void onPermissionSuccessful() {
                initLocation();
                mScanView.setVisibility(View.VISIBLE);
                mScanView.startCamera();
                mScanView.showScanRect();
                mScanView.startSpotDelay(mScanDelay);
            }

            @Override
            public void onPermissionFailure() {
                showToast("权限请求失败");
            }
        }, PermissionGroup.CAMERA, PermissionGroup.LOCATION);
    }

    /**
     * Reopens the camera every time the activity becomes visible, because onStop closes it;
     * recognition begins after the two-second delay.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mScanView.startCamera();
        mScanView.showScanRect();
        mScanView.startSpotDelay(mScanDelay);
    }

    /**
     * Set after leaving for the product list or after a store arrives by event. The next onResume
     * consumes it, so the cart count refreshes once per return.
     */
    private boolean isGoProductsListPage = false;

    /**
     * Either refreshes the cart count after a return, clearing the flag so it happens once, or
     * resumes recognition. While a tracked dialog is still open, recognition stays stopped so that
     * a scan cannot fire behind the dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isGoProductsListPage) {
            refreshCartList();
            isGoProductsListPage = false;
        } else {
            if (isHaveDialogShowing()) {
                mScanView.stopSpot();
            } else {
                mScanView.startSpotDelay(mScanDelay);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanView.stopSpot();
    }

    /**
     * Releases the camera and stops location updates before calling super.onStop; onStart opens
     * the camera again.
     */
    @Override
    protected void onStop() {
        mScanView.stopCamera();
        LocationUtil.getInstance().stopLocation();
        super.onStop();
    }

    /**
     * Unregisters from EventBus so that no event reaches the destroyed activity, then frees the
     * scanner, the animation and the location client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mScanView.onDestroy();
        mScanAnim.release();
        mScanAnim = null;
        LocationUtil.getInstance().destroyLocation();
    }

    /**
     * True when any of the three lazily created dialogs is on screen. Dialogs built on the spot,
     * such as the location failure and no-store dialogs, are not counted.
     */
    private boolean isHaveDialogShowing() {
        return (mShopListDialog != null && mShopListDialog.isShowing())
                || (mGoodsListDialog != null && mGoodsListDialog.isShowing())
                || (mSkuDialog != null && mSkuDialog.isShowing());
    }

    /**
     * Ties recognition to a dialog. It stops recognition if the dialog is already visible, and it
     * installs a dismiss listener that restarts recognition only when no other tracked dialog
     * remains. Call it after show(), because visibility is checked once here. The new listener
     * replaces any earlier dismiss listener on that dialog.
     */
    private void toggleSpot(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                stopScanView();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isHaveDialogShowing()) {
                        stopScanView();
                    } else {
                        startScanView();
                    }
                }
            });
        }
    }

    @Override
    public void stopScanView() {
        // Pauses decoding but keeps the camera preview open, unlike stopCamera in onStop.
        mScanView.stopSpot();
    }

    @Override
    public void startScanView() {
        mScanView.startSpotDelay(mScanDelay);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * Dispatches a decoded code. An empty result, or any scan while a tracked dialog is open, only
     * restarts recognition. A code starting with "http" goes to the presenter for URL parsing. Any
     * other code is treated as a barcode and is looked up, with a 200 ms vibration, only when the
     * store supports item scanning. For example, a store with table management but no item
     * scanning shows a toast for a barcode and resumes scanning. Branches that show a toast
     * restart recognition themselves.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        if (StringUtils.isEmpty(result)) {
            startScanView();
        } else {
            if (isHaveDialogShowing()) {
                startScanView();
            } else {
                //判断是商品码还是餐餐台码
                if (!result.startsWith("http")) {
                    // The outer check only chooses the toast text: a store with table management
                    // alone gets a different message from one that supports neither.
                    if (mIsOpenTableManage || mIsCarteringItemSupportScanBuy) {
                        if (mIsCarteringItemSupportScanBuy) {
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(200);
                            getBarCodeData(result);
                        } else {
                            showToast("二维码无法识别，请联系身边店员");
                            startScanView();
                        }
                    } else {
                        showToast("当前门店暂不支持扫码功能!");
                        startScanView();
                    }
                } else {
                    // URL codes are parsed whichever flags are set; the scan-buy flag is passed
                    // along to the presenter.
                    setAnalysis(result);
                }
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mScanToolbar, false);
    }

    /**
     * Order of startup: the store comes from the extras, the animation exists before bindEvent
     * reads its idle state, the tip text is set, then loading, the camera flow and the click
     * handlers follow. EventBus registration comes last, so a plain event posted before this point
     * is not delivered here.
     */
    @Override
    protected void onCreateMvp() {
        setImmersion();

        if (getIntent() != null) {
            String storeId = getIntent().getStringExtra("storeId");
            String storeName = getIntent().getStringExtra("storeName");
            String storeNo = getIntent().getStringExtra("storeNo");
            String isOpenTableManage = getIntent().getStringExtra("isOpenTableManage");
            mShopItem = new ShopItem();
            mShopItem.setStoreId(storeId);
            mShopItem.setStoreName(storeName);
            mShopItem.setStoreNo(storeNo);
            mShopItem.setIsOpenTableManage(isOpenTableManage);
        }

        // Created only once; onDestroy releases it and clears the reference.
        if (mScanAnim == null) {
            mScanAnim = new ScanAnim(this).setScanAnimListener(this);
        }

        shopcartUiStatus();

        showRequestLoading();

        initScanView();

        bindEvent();

        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_scan_eat;
    }

    @NonNull
    @Override
    public ScanEatPresenter createPresenter() {
        return new ScanEatPresenter(this);
    }

    /**
     * Table management flag of the current store, taken from the selected ShopItem and combined
     * with the scan-buy flag in shopcartUiStatus.
     */
    private boolean mIsOpenTableManage = false;

    /**
     * Maps the two store flags to the scan box tip and the cart button. Each of the four
     * combinations has its own tip text. The cart button shows only when item scanning is
     * supported, whatever the table flag.
     */
    private void shopcartUiStatus() {
        if (mIsCarteringItemSupportScanBuy && mIsOpenTableManage) {
            mScanView.getScanBoxView().setTipText("扫描餐桌二维码或商品二维码自助点餐");
            mShopcartTv.setVisibility(View.VISIBLE);
        } else if (mIsCarteringItemSupportScanBuy && !mIsOpenTableManage) {
            mScanView.getScanBoxView().setTipText("扫描商品二维码自助点餐");
            mShopcartTv.setVisibility(View.VISIBLE);
        } else if (!mIsCarteringItemSupportScanBuy && mIsOpenTableManage) {
            mScanView.getScanBoxView().setTipText("扫描餐桌二维码自助点餐");
            mShopcartTv.setVisibility(View.GONE);
        } else {
            mScanView.getScanBoxView().setTipText("当前门店暂不支持扫码功能!");
            mShopcartTv.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this activity as the decode callback, pauses recognition and asks only for camera
     * permission. When permission is granted it starts locating and opens the camera with the scan
     * rectangle and delayed recognition. When it is refused the camera stays closed and a toast
     * appears.
     */
    private void initScanView() {
        mScanView.setDelegate(this);
        stopScanView();

        requestPermission(new OnPermissionListener() {
            @Override
            public void onPermissionSuccessful() {
                initLocation();
                mScanView.setVisibility(View.VISIBLE);
                mScanView.startCamera();
                mScanView.showScanRect();
                mScanView.startSpotDelay(mScanDelay);
            }

            @Override
            public void onPermissionFailure() {
                showToast("权限请求失败");
            }
        }, PermissionGroup.CAMERA);
    }

    /**
     * Each click stream keeps only the first click per second and does nothing while the fly
     * animation runs. Back finishes with the exit animation, and the store name opens the chooser.
     * The cart and takeaway buttons request an auth token with the string "3" or "1", and
     * getAuthTokenInfo answers by opening the product list. Those two buttons do nothing until a
     * store is held.
     */
    private void bindEvent() {
        RxView.clicks(mLeftBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mScanAnim.isIdle()) {
                            finishAnimation();
                        }
                    }
                });

        RxView.clicks(mShopNameTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mScanAnim.isIdle()) {
                            showShopListDialog();
                        }
                    }
                });

        RxView.clicks(mShopcartTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mScanAnim.isIdle() && mShopItem != null) {
                            getPresenter().getAuthTokenInfo(false, mShopItem, "3");
                        }
                    }
                });

        // The takeaway label text is underlined with SpanUtils before its click handler is bound.
        mScanTakeGoTv.setText(new SpanUtils().append("打包带走").setUnderline().create());
        RxView.clicks(mScanTakeGoTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mScanAnim.isIdle() && mShopItem != null) {
                            getPresenter().getAuthTokenInfo(false, mShopItem, "1");
                        }
                    }
                });
    }

    /**
     * Shows the badge only for a non-empty count that is not zero, and only in a store that
     * supports item scanning. For example, "3" shows 3, while "0" or "" hides it. Any count hides
     * it for a store without item scanning.
     */
    private void setBottomCartLayoutStatus(String cartNum) {
        boolean havaNum = StringUtils.isNotEmpty(cartNum) && NumberUtils.toInt(cartNum) != 0;
        if (havaNum && mIsCarteringItemSupportScanBuy) {
            mCartNumTv.setText(cartNum);
            mCartNumTv.setVisibility(View.VISIBLE);
        } else {
            mCartNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses recognition and asks LocationUtil for a location on the schedulers from RxSchedulers.
     * On success the fix is stored in these fields and in App-wide fields, then re-posted as a
     * type 0 event with an empty area code, and onEvent turns that into the combined data request.
     * On failure it records mIsLocationFailure, shows the failure dialog and replaces the store
     * name label.
     */
    private void initLocation() {
        stopScanView();

        LocationUtil.getInstance().startLocation(this)
                .compose(RxSchedulers.<AMapLocation>applySchedulers(this, ScanEatActivity.this, true))
                .subscribe(new BaseSubscriber<AMapLocation>(this) {

                    @Override
                    public void onSuccess(AMapLocation aMapLocation) {
                        mCityPhoneCode = aMapLocation.getCityCode();
                        mCityName = aMapLocation.getCity();
                        mLongitude = String.valueOf(aMapLocation.getLongitude());
                        mLatitude = String.valueOf(aMapLocation.getLatitude());
                        App.getContext().customerLat = aMapLocation.getLatitude();
                        App.getContext().customerLng = aMapLocation.getLongitude();
                        App.getContext().customerCity = aMapLocation.getCity();
                        App.getContext().customerCityPhoneCode = aMapLocation.getCityCode();

                        // Posting the event, rather than calling getZipData directly, sends the
                        // request through the same onEvent path that the failure dialog uses.
                        ScanEatEvent scanEatEvent = new ScanEatEvent(0);
                        scanEatEvent.setCityPhoneCode(mCityPhoneCode);
                        scanEatEvent.setAdCode("");
                        scanEatEvent.setLongitude(mLongitude);
                        scanEatEvent.setLatitude(mLatitude);

                        EventBus.getDefault().post(scanEatEvent);
                    }

                    @Override public void onFailure(Throwable throwable) {
                        mIsLocationFailure = true;
                        showLocationFailureDialog();

                        mShopNameTv.setText("定位失败");
                    }
                });
    }

    /**
     * Non-cancelable dialog after a failed fix. Choosing a store posts a type 0 event with every
     * location field empty, so the data is requested without a position, and showZipData opens the
     * chooser because the failure flag is set. Cancelling closes the screen. toggleSpot keeps
     * recognition paused while this dialog is open.
     */
    private void showLocationFailureDialog() {
        toggleSpot(DialogHelper.getInstance()
                .createBuilder(mContext)
                .title("定位失败")
                .content("无法获取您的定位，手动选择门店")
                .positiveText("选择门店")
                .negativeText("取消")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ScanEatEvent scanEatEvent = new ScanEatEvent(0);
                        scanEatEvent.setCityPhoneCode("");
                        scanEatEvent.setAdCode("");
                        scanEatEvent.setLongitude("");
                        scanEatEvent.setLatitude("");
                        EventBus.getDefault().post(scanEatEvent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishAnimation();
                    }
                }).show());
    }

    /**
     * Needs the combined data; without it only an error toast appears. The dialog is built once
     * from the regions and stores held at that moment. Its city label comes from the store list
     * when that has a city name and from the located city otherwise. Later data reaches the dialog
     * through setNewData and setRegionData.
     */
    private void showShopListDialog() {
        if (mScanEatZipBean == null) {
            showToast("数据异常");
        } else {
            if (mShopListDialog == null) {
                mShopListDialog = new ScanShopListDialog(this,
                        mScanEatZipBean.getRegionListBean(),
                        mScanEatZipBean.getShopListBean()).setCallBack(this);
                ShopListBean shopListBean = mScanEatZipBean.getShopListBean();
                String cityName = mCityName;
                if (shopListBean != null && !StringUtils.isEmpty(shopListBean.getCityName())) {
                    cityName = shopListBean.getCityName();
                }
                mShopListDialog.setCityTv(cityName);
            }
            mShopListDialog.show();
            toggleSpot(mShopListDialog);
        }
    }

    /**
     * Adopts the picked store. It re-reads the scan-buy flag from the current store list and takes
     * table management from the item. It then refreshes the cart count for the new store id and
     * updates the tip and the cart button.
     */
    @Override public void onShopListItemClick(ShopItem shopItem) {
        mIsCarteringItemSupportScanBuy = "1".equals(mScanEatZipBean.getShopListBean().getIsCarteringItemSupportScanBuy());

        if (StringUtils.isNotEmpty(shopItem.getStoreName())) {
            mShopNameTv.setText(shopItem.getStoreName());
        }

        mIsOpenTableManage = shopItem.isOpenTableManage();

        mShopItem = shopItem;

        refreshCartList();

        shopcartUiStatus();
    }

    /**
     * Only a click on the choose-city view is handled; it opens ChooseCityActivity with the extra
     * ChooseCityType set to 1.
     */
    @Override public void onShopListClick(View view) {
        if (view.getId() == R.id.choose_city_tv) {
            Intent intent = new Intent();
            intent.putExtra("ChooseCityType", 1);
            intent.setClass(this, ChooseCityActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reloads the stores for the chosen area using the current city code and the stored
     * coordinates; the reply arrives in getCateringStoreListFinish.
     */
    @Override public void onTabSelected(String adCode) {
        getCateringStoreList(mCityPhoneCode, adCode, mLongitude, mLatitude);
    }

    /**
     * 获取所有数据
     */
    private void getZipData(String cityCode, String adCode, String long_, String lat_) {
        getPresenter().getZipData(cityCode, adCode, long_, lat_);
    }

    /**
     * 接收到的所有数据
     */
    @Override public void showZipData(final ScanEatZipBean scanEatZipBean) {
        mScanEatZipBean = scanEatZipBean;

        if (mScanEatZipBean.getShopListBean() != null) {
            List<ShopItem> storeList = mScanEatZipBean.getShopListBean().getStoreList();
            mIsCarteringItemSupportScanBuy = "1".equals(mScanEatZipBean.getShopListBean().getIsCarteringItemSupportScanBuy());

            if (CollectionUtils.isNotEmpty(storeList)) {
                ShopItem shopItem = storeList.get(0);
                //当异常定位的，直接选择门店
                if (mIsLocationFailure) {
                    showShopListDialog();
                    return;
                }

                //距离1公里内，有门店才能选择点开，否则就走弹窗
                if (NumberUtils.toDouble(shopItem.getDistance()) > 1000) {
                    showNoStoreByNearDialog();
                    return;
                }

                // A store already held with an id and a name is swapped for the list entry with
                // the same id, so its fields match the server list. If no entry matches, the held
                // store is kept.
                if (mShopItem == null || StringUtils.isEmpty(mShopItem.getStoreId()) || StringUtils.isEmpty(mShopItem.getStoreName())) {
                    mShopItem = shopItem;
                } else {
                    for (ShopItem si : storeList) {
                        if (mShopItem.getStoreId().equals(si.getStoreId())) {
                            mShopItem = si;
                            break;
                        }
                    }
                }

                if (StringUtils.isNotEmpty(mShopItem.getStoreName())) {
                    mShopNameTv.setText(mShopItem.getStoreName());
                }

                mIsOpenTableManage = mShopItem.isOpenTableManage();
            }

            shopcartUiStatus();

            setBottomCartLayoutStatus(mScanEatZipBean.getNum());
        }
    }

    /**
     * 解析地址
     */
    private void setAnalysis(String scanUrl) {
        // Does nothing while no store is held; in that case recognition is not restarted from this
        // path.
        if (mShopItem != null) {
            getPresenter().analysisScanUrl(scanUrl, mShopItem.getStoreId(), mIsCarteringItemSupportScanBuy, mShopItem.getStoreNo());
        }
    }

    /**
     * 扫条形码的数据
     */
    private void getBarCodeData(String barCodeNumber) {
        // Sends the barcode with the current store's id; nothing is sent while no store is held.
        if (mShopItem != null) {
            getPresenter().getItemListByBarCode(barCodeNumber, mShopItem.getStoreId());
        }
    }

    /**
     * 扫二维码 获得goodid
     */
    @Override public void getGoodsSku(String goodsId) {
        // Wraps the id in a bare GoodsItem so that the URL path and the barcode path share
        // getGoodsSkuInfo, which records mGoodsId.
        GoodsItem goodsBean = new GoodsItem();
        goodsBean.setLocalItemId(goodsId);
        getGoodsSkuInfo(goodsBean);
    }

    /**
     * 扫条形码 获得商品列表
     */
    @Override public void getItemListByBarCodeFinish(GoodsListByBarCodeBean goodsListByBarCodeBean) {
        // A single match goes straight to the SKU request and several matches open the chooser. An
        // empty list does nothing, so recognition is not restarted here.
        List<GoodsItem> itemList = goodsListByBarCodeBean.getItemList();
        if (CollectionUtils.isNotEmpty(itemList)) {
            if (itemList.size() == 1) {
                getGoodsSkuInfo(itemList.get(0));
            } else {
                showGoodsListDialogByBarCode(itemList);
            }
        }
    }

    /**
     * 获取选中的商品的skuInfo
     */
    private void getGoodsSkuInfo(GoodsItem goodsItem) {
        // The item id is stored in mGoodsId before the request, because moreGoods and
        // addCateringShoppingCart read that field rather than the item.
        if (mShopItem != null) {
            mGoodsId = goodsItem.getLocalItemId();
            getPresenter().getGoodsSkuInfo(mGoodsId, mShopItem.getStoreId());
        }
    }

    /**
     * The chooser is built once; each later scan shows its own goods in it.
     */
    private void showGoodsListDialogByBarCode(List<GoodsItem> goodsList) {
        if (mGoodsListDialog == null) {
            // The callback is attached only once. Tapping a row's add-cart icon requests that
            // item's SKU info, and other child views are ignored.
            mGoodsListDialog = new ScanGoodsListDialog(this, goodsList).setCallBack(new ScanGoodsListDialog.CallBack() {
                @Override
                public void onGoodsListItemChildClick(View view, GoodsItem goodsItem) {
                    switch (view.getId()) {
                        case R.id.add_cart_iv:
                            getGoodsSkuInfo(goodsItem);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            mGoodsListDialog.setNewData(goodsList);
        }
        mGoodsListDialog.show();
        toggleSpot(mGoodsListDialog);
    }

    private void getCateringStoreList(String cityCode, String adCode, String long_, String lat_) {
        getPresenter().getCateringStoreList(cityCode, adCode, long_, lat_);
    }

    @Override
    public void getCateringStoreListFinish(ShopListBean shopListBean) {
        mScanEatZipBean.setShopListBean(shopListBean);
        if (mShopListDialog != null) {
            mShopListDialog.setNewData(shopListBean.getStoreList());
        }
    }

    private void getCateringRegionListByCityPhoneCode(String cityCode) {
        getPresenter().getCateringRegionListByCityPhoneCode(cityCode);
    }

    @Override
    public void getCateringRegionListByCityPhoneCodeFinish(RegionListBean regionListBean) {
        // Regions are stored only while the chooser exists; otherwise the reply is dropped.
        if (mShopListDialog != null) {
            mScanEatZipBean.setRegionListBean(regionListBean);
            mShopListDialog.setRegionData(regionListBean);
        }
    }

    private void getCateringCartItemList(String storeId) {
        getPresenter().getCateringCartItemList(storeId);
    }

    @Override
    public void getCateringCartItemListFinish(ScanEatZipBean cateringCartItemBean) {
        // Only the count is copied into the combined data before the badge is refreshed; a reply
        // arriving before showZipData runs is ignored.
        if (mScanEatZipBean != null) {
            mScanEatZipBean.setNum(cateringCartItemBean.getNum());
            setBottomCartLayoutStatus(mScanEatZipBean.getNum());
        }
    }

    /**
     * Pauses recognition and offers to pick a store or leave the screen. This dialog is not passed
     * to toggleSpot, so recognition resumes only through later steps, such as the chooser's
     * dismiss listener.
     */
    @Override public void showNoStoreByNearDialog() {
        stopScanView();
        DialogHelper.getInstance()
                .createBuilder(this)
                .title("附近没有门店")
                .content("根据您的定位，没有找到相应的门店")
                .positiveText("选择门店")
                .negativeText("取消")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showShopListDialog();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishAnimation();
                    }
                }).show();
    }

    /**
     * Shows the presenter's message with a single button that closes the screen. Recognition is
     * paused, and the dialog cannot be dismissed any other way.
     */
    @Override
    public void unOpenCatering(String errMsg) {
        stopScanView();
        DialogHelper.getInstance()
                .createBuilder(this)
                .content(errMsg)
                .positiveText("取消")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishAnimation();
                    }
                }).show();
    }

    @Override
    public void getAuthTokenInfo(String authToken, boolean isGoCart, ShopItem shopItem, String fromData) {
        // Passes the store, the location strings, the source string, the token and the scan-buy
        // flag to the product list page.
        BadgeUtils.startProductsList(mContext, shopItem.getStoreId(), shopItem.getStoreName(), shopItem.getStoreNo(), shopItem.getIsOpenTableManage(), "", mCityPhoneCode, mLatitude, mLongitude, fromData, authToken, mIsCarteringItemSupportScanBuy);

        // Makes the cart count refresh when the user returns to this screen.
        isGoProductsListPage = true;

        // Both click handlers in bindEvent pass false, so after those clicks this screen stays
        // open under the product list.
        if (isGoCart) {
            finish();
        }
    }

    @Override
    public void refreshCartList() {
        //刷新当前的购物车
        getCateringCartItemList(mShopItem.getStoreId());
    }

    /**
     * Filters a scanned item before the SKU dialog opens. Stock of zero or less, no delivery
     * types, or no delivery type with id 6 each end in a toast and a restart of recognition. For
     * example, stock 5 with delivery ids 1 and 6 opens moreGoods, while ids 1 and 2 show a toast.
     * A null reply does nothing.
     */
    @Override
    public void showSkuInfoData(ProSkuInfoBean skuInfoBean) {
        if (skuInfoBean != null) {
            if (skuInfoBean.getStoreCount() <= 0) {
                showToast("商品库存不足");
                startScanView();
            } else {
                List<ProSkuItemInfoBean> skuItemInfoBeen = Arrays.asList(skuInfoBean.getItemInfoList());
                List<ProProcessingBean> processings = skuInfoBean.getProcessingList();
                List<DeliveryTypeBean> deliveryTypeBeen = skuInfoBean.getDeliveryTypeList();
                boolean hasSkuItemInfoBeen = CollectionUtils.isNotEmpty(skuItemInfoBeen);
                boolean hasProcessings = CollectionUtils.isNotEmpty(processings);
                if (hasSkuItemInfoBeen) {
                    if (skuItemInfoBeen.size() == 1) {
                    }
                }

                if (hasProcessings) {
                    if (processings.size() == 1) {
                    }
                }

                if (!CollectionUtils.isEmpty(deliveryTypeBeen)) {
                    boolean hasExpresstype = false;
                    for (DeliveryTypeBean dt : deliveryTypeBeen) {
                        if (dt.getDeliveryTypeId() == 6) {
                            hasExpresstype = true;
                            break;
                        }
                    }

                    if (hasExpresstype) {
                        moreGoods(skuInfoBean);
                    } else {
                        showToast("只允许加入餐饮商品");
                        startScanView();
                    }
                } else {
                    showToast("商品无任何配送方式,无法添加到购物车！");
                    startScanView();
                }
            }
        }
    }

    /**
     * Prepares a one-unit add without the dialog. The fly animation starts from a square of 124 dp
     * whose top-left corner is 62 dp up and left of the screen centre. For example, on a 1080x1920
     * screen at 3 px per dp, the square is 372 px wide with margins 354 and 774. The second
     * argument is used as the image url.
     */
    private void oneGoods(ProSkuItemInfoBean skuInfoBean, String canteringCartItemBean, String processingId) {
        CateringFlyAnimInfo flyAnimInfo = new CateringFlyAnimInfo();

        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int fromX = outMetrics.widthPixels / 2;
        int fromY = outMetrics.heightPixels / 2;
        int animBglocationOffset = DisplayUtils.dpToPx(this, 62f);

        int[] animBglocation = new int[]{fromX - animBglocationOffset, fromY - animBglocationOffset};
        int dimensionOffset = DisplayUtils.dpToPx(this, 62f * 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionOffset, dimensionOffset);
        layoutParams.leftMargin = animBglocation[0];
        layoutParams.topMargin = animBglocation[1];
        flyAnimInfo.setLocation(animBglocation);
        flyAnimInfo.setLayoutParams(layoutParams);
        flyAnimInfo.setImageUrl(canteringCartItemBean);

        skuInfoBean.setShoppingCartNum("1");
        addCateringShoppingCart(skuInfoBean, processingId, flyAnimInfo);
    }

    /**
     * Builds the SKU dialog once and reuses it. Its addCart callback turns the chosen values into
     * a SKU item and a processing id before the cart request. Before each show, the item receives
     * mGoodsId and business type 5. toggleSpot keeps recognition paused while the dialog is open.
     */
    private void moreGoods(ProSkuInfoBean skuInfoBean) {
        if (mSkuDialog == null) {
            mSkuDialog = new NewProdetailSkuDialog(this);

            mSkuDialog.setSkuOperationListener(new NewProdetailSkuDialog.SkuOperationListener() {
                @Override
                public void buyNow(Map<String, Object> skuValues, Button button) {
                }

                @Override
                public void addCart(Map<String, Object> skuValues, Button button) {
                    ProSkuItemInfoBean skuItemInfoBean = new ProSkuItemInfoBean();
                    skuItemInfoBean.setSkuId((String) skuValues.get("SkuId"));
                    skuItemInfoBean.setShoppingCartNum((String) skuValues.get("ItemCount"));

                    CateringFlyAnimInfo flyAnimInfo = new CateringFlyAnimInfo();

                    String proId = "";
                    // ProcessingId is optional; without it an empty id is sent.
                    if (skuValues.containsKey("ProcessingId")) {
                        proId = (String) skuValues.get("ProcessingId");
                    }

                    //使用scan动画
                    if (skuValues.containsKey("KEY_SELECT_SCAN_ANIM")) {
                        // When the dialog supplies a scan location and a size, each with two
                        // elements, the animation uses that size and image. It starts 10 dp right
                        // of and below that location. Otherwise flyAnimInfo stays empty.
                        final int animBglocationOffset = DisplayUtils.dpToPx(mContext, 10);

                        int[] animBglocation = (int[]) skuValues.get("KEY_SELECT_SCAN_ANIM");
                        int[] size = (int[]) skuValues.get("KEY_SELECT_SCAN_SIZE");
                        if (animBglocation.length == 2 && size.length == 2) {
                            int width = size[0];
                            int height = size[1];
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = animBglocation[0] + animBglocationOffset;
                            layoutParams.topMargin = animBglocation[1] + animBglocationOffset;
                            flyAnimInfo.setLocation(animBglocation);
                            flyAnimInfo.setLayoutParams(layoutParams);

                            String imgUrl = (String) skuValues.get("KEY_SELECT_IMG");
                            flyAnimInfo.setImageUrl(imgUrl);
                        }
                    }

                    addCateringShoppingCart(skuItemInfoBean, proId, flyAnimInfo);
                }
            });
        }
        skuInfoBean.setLocalItemId(mGoodsId);
        skuInfoBean.setBusinessType(5);
        mSkuDialog.setDataAndOperationType(skuInfoBean, NewProdetailSkuDialog.OPERATION_TYPE_ADD_CART);

        mSkuDialog.show();
        toggleSpot(mSkuDialog);
    }

    /**
     * Starts from an empty SKU id and a count of "1" and overrides each with the item's value when
     * present. A cart number of 0 keeps "1", while 3 gives "3". The goods id comes from mGoodsId
     * and the store id from mShopItem, so both must be set first.
     */
    private void addCateringShoppingCart(ProSkuItemInfoBean skuItemInfoBean, String processingId, CateringFlyAnimInfo flyAnimInfo) {
        String skuId = "";
        String count = "1";

        if (skuItemInfoBean != null) {
            if (StringUtils.isNotEmpty(skuItemInfoBean.getSkuId())) {
                skuId = skuItemInfoBean.getSkuId();
            }

            String itemCount = skuItemInfoBean.getShoppingCartNum() + "";
            if (StringUtils.isNotEmpty(itemCount) && skuItemInfoBean.getShoppingCartNum() != 0) {
                count = String.valueOf(skuItemInfoBean.getShoppingCartNum());
            }
        }

        getPresenter().addCateringShoppingCart(mGoodsId, count, skuId, mShopItem.getStoreId(), processingId, flyAnimInfo);
    }

    @Override
    public void showAnim(CateringFlyAnimInfo flyAnimInfo) {
        // The animation flies toward the cart text view; its listener stops recognition when ready
        // and restarts it at the end.
        mScanAnim.setFlyAnimInfo(flyAnimInfo);
        mScanAnim.start(mShopcartTv);
    }

    @Override
    public void onScanAnimReady() {
        stopScanView();
    }

    @Override
    public void onScanAnimStart() {

    }

    @Override
    public void onScanAnimEnd(CateringFlyAnimInfo flyAnimInfo) {
        // Restarts recognition with the usual two-second delay once the item has reached the cart.
        startScanView();
    }

}
