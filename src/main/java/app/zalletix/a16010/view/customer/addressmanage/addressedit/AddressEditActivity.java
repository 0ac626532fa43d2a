/*
 * Lets the user add a new delivery address or edit an existing one, then hands it to the
 * presenter. onCreateMvp reads the launching intent to pick edit or add mode, prefills the form,
 * loads the delivery-range data and requests the device location. Tapping the location text opens
 * a map search screen; its result fills the address bean and shows or hides the out-of-range tip.
 * Saving validates the form, then runs an AMap POI search on the typed detail address.
 * onPoiSearched either submits directly or asks for confirmation when the hit lies over 3000
 * metres from the bean's coordinates.
 */
package app.zalletix.a16010.view.customer.addressmanage.addressedit;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.CartManager;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.sdk.lbs.LdyLBSCallback;
import app.zalletix.a16010.utils.AddressRangeUtils;
import app.zalletix.a16010.view.customer.addressmanage.mapviewsearch.MapViewSearchDisplayActivity;

import butterknife.Bind;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.view.switchview.OnToggleListener;
import com.u1city.androidframe.view.switchview.WeChatSwitchBtn;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.ResponseResult;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import moncity.amapcenter.BaseMapLocation;
import rx.functions.Action1;

public class AddressEditActivity extends LdyBaseMvpActivity<AddressEditContract.View, AddressEditPresenter> implements AddressEditContract.View, PoiSearch.OnPoiSearchListener {

    @Bind(R.id.address_detail_set_default_btn)
    WeChatSwitchBtn mBtnSetDefault;
    @Bind(R.id.address_edit_detail_et)
    EditText mEtLocationDetail;
    @Bind(R.id.address_edit_receiver_phone_et)
    EditText mEtPhone;
    @Bind(R.id.address_edit_receiver_name_et)
    EditText mEtReceiverName;
    @Bind(R.id.address_edit_gone_mv)
    MapView mMapViewGone;
    @Bind(R.id.address_edit_set_default_rl)
    RelativeLayout mRlSetDefault;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.address_edit_out_of_range_tip_tv)
    TextView mTvOutOfRangeTip;
    @Bind(R.id.address_edit_location_edit_tv)
    TextView mTvLocate;
    @Bind(R.id.toolbar_right_tv)
    TextView mTvSave;

    /**
     * The presenter is built around this activity, which implements the contract's view callbacks
     * submitAddressSuccess and submitAddressFail below.
     */
    @NonNull
    @Override
    public AddressEditPresenter createPresenter() {
        return new AddressEditPresenter(this);
    }

    /**
     * The lat-lng key is read in getIntentData when the home-switch flag is set. The selected flag
     * is read there through the same literal string.
     */
    public static final String INTENT_ADDRESS_IS_SELECTED_KEY = "isAddressSelected";
    public static final String INTENT_ALL_APOINT_LATLNG_KEY = "APointLatLng";

    /**
     * Values of AddressBean's isDefault field: "1" marks the default address and "0" any other.
     */
    private static final String DEFAULT_ADDRESS_FLAG = "1";
    private static final String NOT_DEFAULT_ADDRESS_FLAG = "0";

    /**
     * 定义请求码 地址编辑
     */
    private static final int GET_MAP_ADD_ACTIVITY = 0;
    /**
     * rCode that onPoiSearched treats as a successful search. Any other code is only logged, and
     * nothing is submitted.
     */
    private static final int LOCATION_SUCCESS_CODE = 1000;
    /**
     * Integer extra values. The "not selected" value also means "not from the home address switch"
     * for mFormAddressSwitchFlag, so any non-zero flag takes the home/profile branch.
     */
    private static final int ADDRESS_NOT_SELECTED = 0;
    private static final int ADDRESS_SELECTED = 1;
    /**
     * 超过该距离需弹框提示
     */
    private static final float MAX_CHECK_DISTANCE = 3000f;

    /**
     * 保存成功后的提示文字
     */
    private static final String TOAST_TIP_TXT_OF_EDIT_ADDRESS = "修改成功";
    private static final String TOAST_TIP_TXT_OF_ADD_ADDRESS = "保存成功";

    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_address_edit;

    private static final String PAGE_TITLE_OF_EDIT_ADDRESS = "编辑收货地址";
    private static final String PAGE_TITLE_OF_ADD_ADDRESS = "新增收货地址";

    private int isCrossBorder;

    private Intent mFromIntent;

    /**
     * Toast shown after a successful submit. It holds the edit wording in edit mode or for a
     * temporary address, otherwise the add wording.
     */
    private String mSaveTip;
    // MapInfoBean 地址信息
    private MapInfoBean mapInfoBean;
    // 配送信息
    private DeliveryTypeBean delivery;
    /**
     * initWhenNotFromHome sets at most one of delivery and speedinessBean, chosen by isFromCar.
     * onActivityResult checks speedinessBean first, while goMapSearchView checks delivery first.
     */
    private SpeedinessBean speedinessBean;

    private Pattern mPattern;

    /**
     * Sent to the presenter as 1 or 0 in submitAddressInfo.
     */
    private boolean isAddressSelected;
    /**
     * Zero means the screen was not opened from the home address switch, and range data then comes
     * from the "region" extra. Otherwise the boundary point list comes from
     * INTENT_ALL_APOINT_LATLNG_KEY. The flag is also forwarded to the map search screen.
     */
    private int mFormAddressSwitchFlag;
    // 快递配送别名
    private String mQuickDeliveryAlias;
    //判断入口 购物车/地址
    private boolean isFromCar;

    //判断地址是否在配送范围内 是否超出配送范围 默认否
    private boolean isOutSide;
    //是否是临时地址
    private boolean isTempAddress;

    //保存的临时详细地址
    private String mTempAddressStr;
    //保存的临时地址的经纬度
    private String mTemplatitude;
    private String mTemplongitude;
    /**
     * Set from the first POI of a non-empty search result. A search that returns no POIs leaves
     * any earlier value in place.
     */
    private LatLng mTempLatLng;

    //上一个界面传来的城市名称和城市code
    private String mCurLocCityName;
    /**
     * Both values are read from the launching intent and forwarded to the map search screen. The
     * city name also becomes the map bean's current city.
     */
    private String mCurLocCityCode;

    // 从首页或个人中心传来的配送范围坐标集合
    private List<MapInfoBean.APointLatLng> mLatlngListFromHomeOrProfile = null;

    /**
     * Created once and reused. showDistanceTooFarTipDialog rebinds its content and listeners every
     * time it is shown.
     */
    private AlertDialog mDistanceTooFarTipDialog;

    public AddressEditActivity() {
        mPattern = Pattern.compile("^[A-Za-z\u4e00-\u9fa5]+$");
    }

    private String mSelectedRegionName;

    /**
     * The address being edited or created. The form text is copied in only by submitAddressInfo.
     * Coordinates, city and region come from the device location, the map result, the
     * temporary-address extras or the POI fallback.
     */
    private AddressBean mAddressBean;
    /**
     * Poi search task
     */
    private PoiSearch.Query query;
    /**
     * Both are replaced on every save. onPoiSearched accepts only a result whose query equals the
     * current one, so an older search that finishes late is logged and dropped.
     */
    private PoiSearch poiSearch;

    /**
     * Order matters here. The toolbar exists before getIntentData retitles it, and initView
     * attaches the switch listener only after getIntentData has created mAddressBean, which that
     * listener writes to.
     */
    @Override
    protected void onCreateMvp() {
        // 设置状态栏
        setImmersion();
        // Toolbar设置
        initToolbar();
        // 初始化MapInfo并获取上一个界面传过来的intent数据
        getIntentData();
        // 初始化控件
        initView();
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    private void initToolbar() {
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText("保存");
        mTvSave.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        // throttleFirst ignores further taps for one second after a handled one, so a double tap
        // starts only one search and submit.
        RxView.clicks(mTvSave)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        saveAddress();
                    }
                });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }

    /**
     * Picks edit or add mode by whether a "key_addressInfo" extra is present. It then loads the
     * range data and finally the city extras. Off the home-switch path, the temporary-address
     * branch in initWhenNotFromHome runs after the mode branch, replacing the bean and the title.
     */
    private void getIntentData() {
        mapInfoBean = new MapInfoBean();
        mFromIntent = getIntent();

        // 是否为选择地址
        isAddressSelected = (ADDRESS_SELECTED == mFromIntent.getIntExtra("isAddressSelected", ADDRESS_NOT_SELECTED));

        // 是否从首页地址切换进入
        mFormAddressSwitchFlag = mFromIntent.getIntExtra("isFromHomeAddressSwitch", ADDRESS_NOT_SELECTED);

        // 购物车标志
        isFromCar = mFromIntent.getBooleanExtra("fromCar", false);

        if (null != mFromIntent.getSerializableExtra("key_addressInfo")) {
            //若是编辑地址的操作

            setU1cityBaseToolBar(mToolbar, PAGE_TITLE_OF_EDIT_ADDRESS);
            mSaveTip = TOAST_TIP_TXT_OF_EDIT_ADDRESS;

            // Edit mode uses the bean from the intent as it is. Its stored coordinates are kept
            // because the location request below passes updateCoordinates as false.
            mAddressBean = (AddressBean) mFromIntent.getSerializableExtra("key_addressInfo");

            // 设置收货人姓名和手机号
            mEtReceiverName.setText(mAddressBean.getReceiverName());
            mEtPhone.setText(mAddressBean.getReceiverMobile());
            // 设置详细地址
            mEtLocationDetail.setText(mAddressBean.getDetailAdress());
            // 设置是否为跨境地址
            isCrossBorder = mAddressBean.getIsCrossBorderBusiness();
            //设置定位地址
            if (!TextUtils.isEmpty(mAddressBean.getLocationAdress())) {
                mTvLocate.setText(mAddressBean.getLocationAdress());
            }

            // 设置默认地址按钮
            if (DEFAULT_ADDRESS_FLAG.equals(mAddressBean.getIsDefault())) {//1====默认地址
                mBtnSetDefault.setChecked(true);
                // An address that is already the default hides the default row, so it cannot be
                // unset from this screen.
                mRlSetDefault.setVisibility(View.GONE);
            } else {
                mBtnSetDefault.setChecked(false);
            }

            //根据定位 更新经纬度
            getLatlngByLocation(false);
        } else {
            //若是新增地址的操作
            setU1cityBaseToolBar(mToolbar, PAGE_TITLE_OF_ADD_ADDRESS);
            mSaveTip = TOAST_TIP_TXT_OF_ADD_ADDRESS;

            // Add mode prefills the phone with the logged-in user's mobile. The new bean gets its
            // coordinates from the device location, requested with updateCoordinates true.
            mEtPhone.setText(AppSession.userInfo.getMobile());

            // 设置新增的地址同样是AddressBean对象
            mAddressBean = new AddressBean();

            // 是否为跨境地址
            isCrossBorder = getIntent().getIntExtra("isCrossBorder", 0);

            // 设置仓库 自提点的id为0
            mAddressBean.setDeliveryId("0");
            // 设置默认地址标志
            mAddressBean.setIsDefault(NOT_DEFAULT_ADDRESS_FLAG);

            // 要求设为默认地址时，设为默认地址并锁定开关
            if ("default".equals(getIntent().getStringExtra("addressDefault"))) {
                // A forced default checks the switch, marks the bean and disables the switch, so
                // the user cannot clear it.
                mBtnSetDefault.setChecked(true);
                mAddressBean.setIsDefault(DEFAULT_ADDRESS_FLAG);
                // 该按钮不能再去操作了
                mBtnSetDefault.setEnabled(false);
            } else {
                // Not forced: the switch starts off, like the bean, and stays free to turn on.
                mBtnSetDefault.setChecked(false);
            }

            //根据定位 更新经纬度
            getLatlngByLocation(true);
        }

        // 获取之前的配送范围（边界点）
        if (mFormAddressSwitchFlag == ADDRESS_NOT_SELECTED) {
            // 获取快递配送别名
            mQuickDeliveryAlias = mFromIntent.getStringExtra("quickDeliveryAlias");
            // Off the home-switch path, range data is read from the "region" extra. The alias is
            // forwarded to the map search screen.
            initWhenNotFromHome();
        } else {
            // On the home-switch path only the boundary list is taken. delivery and speedinessBean
            // stay null, so goMapSearchView passes this list instead.
            mLatlngListFromHomeOrProfile = (List<MapInfoBean.APointLatLng>) mFromIntent.getSerializableExtra(INTENT_ALL_APOINT_LATLNG_KEY);
        }


        // isOutSide and isTempAddress are set only in initWhenNotFromHome, so on the home-switch
        // path both are false and the tip is hidden. A temporary address keeps the visible tip and
        // text set there.
        if (isOutSide) {
            //选择的地址超出配送范围
            mTvOutOfRangeTip.setVisibility(View.VISIBLE);
        } else if (!isTempAddress) {
            mTvOutOfRangeTip.setVisibility(View.GONE);
        }

        //上一个界面传来的城市名称和城市code
        mCurLocCityName = mFromIntent.getStringExtra("cityName");
        mCurLocCityCode = mFromIntent.getStringExtra("cityCode");

    }

    private void initView() {
        // Names are capped at 15 characters and details at 50. isAddressInfoCompleted still checks
        // the name against the letters-only pattern.
        mEtReceiverName.setFilters(new InputFilter[]{new com.u1city.androidframe.common.text.SpecialCharInputFilter(), new InputFilter.LengthFilter(15)});
        mEtLocationDetail.setFilters(new InputFilter[]{new com.u1city.androidframe.common.text.SpecialCharInputFilter(), new InputFilter.LengthFilter(50)});

        mBtnSetDefault.setOnToggleListener(new OnToggleListener() {
            @Override
            public void onSwitchChangeListener(boolean checkState) {
                // Keeps the bean's isDefault in step with the switch, so submit sends whatever the
                // switch last showed.
                mBtnSetDefault.setChecked(checkState);
                mAddressBean.setIsDefault(checkState ? DEFAULT_ADDRESS_FLAG : NOT_DEFAULT_ADDRESS_FLAG);
            }
        });

        mTvLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMapSearchView();
            }
        });
    }

    /**
     * 非首页地址切换进入时初始化配送范围数据
     */
    private void initWhenNotFromHome() {
        // From the cart, the extra is read as a DeliveryTypeBean, otherwise as a SpeedinessBean.
        // Either way it fills mapInfoBean's range points for the map screen.
        if (isFromCar) {
            delivery = (DeliveryTypeBean) getIntent().getSerializableExtra("region");
            mapInfoBean.setLatLngs(delivery);

        } else {
            speedinessBean = (SpeedinessBean) getIntent().getSerializableExtra("region");
            mapInfoBean.setLatLngs(speedinessBean);
        }
        //是否超出配送范围
        isOutSide = getIntent().getBooleanExtra("OutSide", false);
        //是否是临时地址
        isTempAddress = getIntent().getBooleanExtra("TempAddress", false);
        //临时地址的详细地址
        mTempAddressStr = getIntent().getStringExtra("TempAddressStr");
        //临时地址经纬度
        mTemplatitude = getIntent().getStringExtra("TempLatitude");
        mTemplongitude = getIntent().getStringExtra("TempLongitude");

        // For a temporary address, the bean is replaced by a new one holding only the location
        // text and coordinates from the extras. The default row is hidden because
        // submitAddressInfo forces isDefault to "1".
        if (isTempAddress) {
            //临时地址
            mTvOutOfRangeTip.setVisibility(View.VISIBLE);
            mTvOutOfRangeTip.setText("完善该地址后将自动保存为默认地址");
            //修改
            mRlSetDefault.setVisibility(View.GONE);
            setU1cityBaseToolBar(mToolbar, PAGE_TITLE_OF_EDIT_ADDRESS);
            mSaveTip = TOAST_TIP_TXT_OF_EDIT_ADDRESS;
            mTvLocate.setText(mTempAddressStr);

            // 设置新增的地址同样是AddressBean对象
            mAddressBean = new AddressBean();
            mAddressBean.setLocationAdress(mTempAddressStr);
            mAddressBean.setLongitude(mTemplongitude);
            mAddressBean.setLatitude(mTemplatitude);
        }
        // Runs after the mode branch, so the switch is locked whether an existing default or a
        // forced default checked it.
        if (mBtnSetDefault.getSwitchState()) {
            // 若Switch为true，不可点击，强制保存为默认地址
            mBtnSetDefault.setEnabled(false);
        }

    }


    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    /**
     * 保存收货信息
     */
    private void saveAddress() {
        // 检查信息是否填写完整
        if (isAddressInfoCompleted()) {
            // 检查选中位置和填写详细地址坐标差异
            checkCurInputAddress();
        }
    }

    /**
     * Checks run in order and only the first failure is toasted. The result is true only when
     * every check passes. For example, an empty name stops here even when the phone is also empty.
     */
    private boolean isAddressInfoCompleted() {
        // 填写地址完整性检查
        boolean isAddressInfoCompleted = false;

        if (TextUtils.isEmpty(mEtReceiverName.getText().toString().trim())) {
            ToastUtil.show(this, "请填写收货人信息！");
        } else if (!filterChineseLetter(mEtReceiverName.getText().toString().trim())) {
            ToastUtil.show(this, "收货人姓名只能输入中文和字母！");
        } else if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastUtil.show(this, "请填写手机号码！！");
        } else if (!StringUtils.isValidMobile(mEtPhone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号码格式不正确！");
        } else if (TextUtils.isEmpty(mTvLocate.getText())) {
            ToastUtil.show(this, "请选择省市区！");
        } else if (TextUtils.isEmpty(mEtLocationDetail.getText().toString().trim())) {
            ToastUtil.show(this, "请填写详细地址！");
        } else {
            isAddressInfoCompleted = true;
        }

        return isAddressInfoCompleted;
    }

    private void checkCurInputAddress() {

        // Searches the typed detail text as a keyword, limited to the bean's city, taking one page
        // of up to 20 results. The answer arrives asynchronously in onPoiSearched, which alone
        // decides whether to submit.
        query = new PoiSearch.Query(mEtLocationDetail.getText().toString(), "", mAddressBean.getCityName());
        query.setPageSize(20);
        query.setPageNum(1);
        query.setCityLimit(true);
        poiSearch = new PoiSearch(getApplicationContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Copies the form into the bean without touching coordinates. The literal "0" and 0 are passed
     * to the presenter unchanged.
     */
    private void submitAddressInfo() {
        mAddressBean.setDetailAdress(mEtLocationDetail.getText().toString());
        mAddressBean.setReceiverMobile(mEtPhone.getText().toString().trim());
        mAddressBean.setReceiverName(mEtReceiverName.getText().toString().trim());

        if (isTempAddress) {
            mAddressBean.setIsDefault("1");
        }

        getPresenter().submitAddress(mAddressBean, "0", 0, isAddressSelected ? 1 : 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the map search request is handled. Any other request code, or a null data intent,
        // leaves the form as it was.
        if (null != data && requestCode == GET_MAP_ADD_ACTIVITY) {
            MapInfoBean mapInfoBean = (MapInfoBean) data.getSerializableExtra("mapList");

            // 返回的定位地址信息
            if (!TextUtils.isEmpty(mapInfoBean.getLocationAddress())) {
                mTvLocate.setText(mapInfoBean.getLocationAddress());
            }
            // 返回的详细地址信息
            String locationDetailAddress = mapInfoBean.getLocationDetailAddress();
            // 设置详细地址信息EditText中
            mEtLocationDetail.setText(locationDetailAddress);

            // 选择地址后的数据
            mAddressBean.setLatitude(String.valueOf(mapInfoBean.getLatitude()));
            // The map result replaces the bean's coordinates, city, province and region,
            // overriding any device-location coordinates. This city is the one the save-time POI
            // search is limited to.
            mAddressBean.setLongitude(String.valueOf(mapInfoBean.getLongitude()));
            mAddressBean.setLocationAdress(mapInfoBean.getLocationAddress());
            mAddressBean.setDetailAdress(locationDetailAddress);
            mAddressBean.setCityName(mapInfoBean.getCurrentCity());
            mAddressBean.setCityCode(mapInfoBean.getCityCode());
            mAddressBean.setProvinceName(mapInfoBean.getProvince());
            mAddressBean.setProvinceCode(mapInfoBean.getProvinceCode());
            mAddressBean.setRegionName(mapInfoBean.getSelectedRegionName());
            mAddressBean.setRegionCode(mapInfoBean.getRegionCode());

            // Remembered so the next map search opens with the same region selected.
            mSelectedRegionName = mapInfoBean.getSelectedRegionName();

            //判断返回地址是否在配送范围内，不在则显示超出范围提示
            if (null != speedinessBean) {
                // The polygon check runs only when range data came from the "region" extra. On the
                // home-switch path both beans are null and the tip is left unchanged.
                if (AddressRangeUtils.isInDeliveryRange(mMapViewGone, new LatLng(mapInfoBean.getLatitude(), mapInfoBean.getLongitude()), speedinessBean)) {
                    mTvOutOfRangeTip.setVisibility(View.GONE);
                } else {
                    mTvOutOfRangeTip.setVisibility(View.VISIBLE);
                }

            } else if (null != delivery) {
                if (AddressRangeUtils.isInDeliveryRange(mMapViewGone, new LatLng(mapInfoBean.getLatitude(), mapInfoBean.getLongitude()), delivery)) {
                    mTvOutOfRangeTip.setVisibility(View.GONE);
                } else {
                    mTvOutOfRangeTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A wrong code, a missing result or query, a stale query and null POIs are each only
        // logged. Nothing is submitted in those cases, so the user has to tap save again.
        if (rCode == LOCATION_SUCCESS_CODE) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {// 是否是同一条
                    if (result.getPois() == null) {
                        LogUtil.e("AddressEditActivity", "POI搜索成功，但返回的POI为null");

                        return;
                    }
                    if (!com.u1city.androidframe.common.util.CollectionUtils.isEmpty(result.getPois())) {
                        LatLonPoint latLonPoint = result.getPois().get(0).getLatLonPoint();
                        mTempLatLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    }
                    // There are three outcomes. With no POI point the bean is submitted as it is.
                    // If the bean has a location address, the distances are compared and
                    // confirmation may be asked. Without a location address the POI coordinates
                    // are taken before submitting.
                    if (null == mTempLatLng) {
                        submitAddressInfo();
                    } else if (!TextUtils.isEmpty(mAddressBean.getLocationAdress())) {
                        // For example, a POI 3500 m from the bean's coordinates exceeds 3000 m and
                        // shows the dialog, while at 2800 m it submits at once.
                        if (isDistanceTooFar()) {
                            // 坐标位置相差较远时弹框提示
                            showDistanceTooFarTipDialog();
                        } else {
                            submitAddressInfo();
                        }
                    } else {
                        // 无定位地址时使用搜索到的坐标后提交
                        mAddressBean.setLatitude(String.valueOf(mTempLatLng.latitude));
                        mAddressBean.setLongitude(String.valueOf(mTempLatLng.longitude));
                        submitAddressInfo();
                    }
                } else {
                    LogUtil.e("AddressEditActivity", "POI搜索失败,不是同一条");
                }
            } else {
                LogUtil.e("AddressEditActivity", "POI搜索失败,搜索结果为空");
            }
        } else {
            LogUtil.e("AddressEditActivity", String.format(Locale.getDefault(), "POI搜索失败，返回码：%d", rCode));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Broadcasts a list refresh first. For cart entries it either returns the saved bean with
     * result code 1 when "fromManage" is set, or refreshes the cart. It then toasts and closes.
     */
    @Override
    public void submitAddressSuccess(ResponseResult result) {

        //刷新地址列表
        sendBroadcast(new Intent("ACTION_REFRESH_DELIVERYLIST"));

        // 若从购物车那边过来的
        if (isFromCar) {

            Intent intent1 = getIntent();
            boolean fromManage = intent1.getBooleanExtra("fromManage", false);
            if (fromManage) {
                // 返回保存的地址信息
                Intent mfromintent = new Intent();
                mfromintent.putExtra("address", mAddressBean);

                setResult(1, mfromintent);
            } else {
               //刷新购物车

                CartManager.getInstance().refresh();
            }
        }
        showToast(mSaveTip);
        finishAnimation();
    }

    /**
     * The screen stays open with the form intact, so saving again starts a fresh search.
     */
    @Override
    public void submitAddressFail(String msg) {
        ToastUtil.show(this, msg);
    }

    private boolean filterChineseLetter(String s) {

        return mPattern.matcher(s).matches();
    }

    /**
     * 检查选中位置和填写详细地址坐标差异
     *
     * @return 距离大于MAX_CHECK_DISTANCE时返回true，否则返回false
     */
    private boolean isDistanceTooFar() {
        // The bean stores its coordinates as strings.
        LatLng inputLatLng = new LatLng(Double.parseDouble(mAddressBean.getLatitude()), Double.parseDouble(mAddressBean.getLongitude()));
        // Straight-line distance in metres between the POI point and the bean's coordinates,
        // parsed from their string form.
        float distance = AMapUtils.calculateLineDistance(mTempLatLng, inputLatLng);
        return distance > MAX_CHECK_DISTANCE;

    }

    /**
     * 弹窗警告，提示纠正填写 地址输入框 的详细地址内容
     */
    private void showDistanceTooFarTipDialog() {
        if (null == mDistanceTooFarTipDialog) {
            mDistanceTooFarTipDialog = new AlertDialog.Builder(this).create();
        }
        // The layout is applied to the window after show(). The text and listeners are rebuilt on
        // each call, so the message quotes the current detail text.
        mDistanceTooFarTipDialog.show();
        // Touches outside do not close the dialog; only the confirm or cancel button does.
        mDistanceTooFarTipDialog.setCanceledOnTouchOutside(false);
        Window window = mDistanceTooFarTipDialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_and_cancel);

        TextView mTvTips = (TextView) window.findViewById(R.id.content_tv);
        String mTips = String.format("您填写的详细地址：%s与您选择的定位地点坐标差异较大，可能会影响配送，是否确认该地址无误并继续保存",
                mEtLocationDetail.getText().toString()
        );
        mTvTips.setText(mTips);

        TextView mTvConfirm = (TextView) window.findViewById(R.id.confirm_tv);
        TextView mTvCancel = (TextView) window.findViewById(R.id.cancel_tv);

        // 点击确认，提交保存
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm submits with the bean's coordinates unchanged, keeping the chosen
                // location rather than the POI point.
                submitAddressInfo();
                if (mDistanceTooFarTipDialog.isShowing()) {
                    mDistanceTooFarTipDialog.dismiss();
                }
            }
        });

        // 点击取消，不提交
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel submits nothing. The user can fix the detail text or pick another
                // location, and saving then starts a new search.
                if (mDistanceTooFarTipDialog.isShowing()) {
                    mDistanceTooFarTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * 进入 地图搜索界面
     */
    private void goMapSearchView() {

        // 位置选择的经纬度 将配送范围和经纬度存进去
        mapInfoBean.setEditingLatitude(App.context.customerLat);
        // The map screen starts from the app's stored customer coordinates, not the bean's.
        mapInfoBean.setEditingLongitude(App.context.customerLng);
        mapInfoBean.setCurrentCity(mCurLocCityName);
        mapInfoBean.setCurrentCity(true);
        mapInfoBean.setSelectedRegionName(mSelectedRegionName);

        // 存放配送范围坐标集合
        if (null != delivery) {
            // When no range bean is loaded, the home or profile boundary list is passed instead,
            // and it may be null.
            mapInfoBean.setLatLngs(delivery);
        } else if (null != speedinessBean) {
            mapInfoBean.setLatLngs(speedinessBean);
        } else {
            mapInfoBean.setaPointLatLngs(mLatlngListFromHomeOrProfile);
        }

        Intent intent = new Intent(this, MapViewSearchDisplayActivity.class);
        intent.putExtra("isFromHomeAddressSwitch", mFormAddressSwitchFlag);
        intent.putExtra("mapInfo", mapInfoBean);
        intent.putExtra("fromDetail", true);
        //快递配送别名
        intent.putExtra("quickDeliveryAlias", mQuickDeliveryAlias);
        intent.putExtra("fromCar", isFromCar);
        intent.putExtra("cityName", mCurLocCityName);
        intent.putExtra("cityCode", mCurLocCityCode);
        // The picked location returns to onActivityResult under GET_MAP_ADD_ACTIVITY.
        startActivityForResult(intent, GET_MAP_ADD_ACTIVITY, false);
    }

    /**
     * 获取定位信息+更新经纬度信息
     *
     * @param updateCoordinates 是否用定位结果更新地址的经纬度
     */
    private void getLatlngByLocation(final boolean updateCoordinates) {
        // Any running location request is stopped before a new one is made. isTempAddress is read
        // when the location arrives, not when it is requested, and in edit mode the result is
        // ignored.
        LbsUtils.stopLocating();
        // 获取定位信息
        LbsUtils.requestLocation(new LdyLBSCallback() {
            @Override
            public void locationData(BaseMapLocation aMapLocation) {

                if (updateCoordinates && !isTempAddress) {
                    // 更新经纬度信息
                    mAddressBean.setLatitude(String.valueOf(aMapLocation.getLatitude()));
                    mAddressBean.setLongitude(String.valueOf(aMapLocation.getLongitude()));
                }
            }
        });
    }
}
