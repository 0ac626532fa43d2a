/*
 * Shows a map where the user picks a delivery address. It draws delivery-range polygons, runs an
 * AMap POI search around the map centre, lists the results in a bottom tab page, and submits the
 * chosen one. Intent extras set route flags (home address switch, address detail, cart), which
 * decide whether ranges are checked, whether a pick is saved or only returned, and how the save
 * result is handled. Presenter callbacks redraw ranges, fill the list, post EventBus events, may
 * offer a store switch, and close the page through finishActivity.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.AddressSwitchEvent;
import app.zalletix.a16010.model.event.CitySelectEvent;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.javabean.address.CityListBean;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchAddressBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryAreaLocation;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a16010.utils.AddressRangeUtils;
import app.zalletix.a16010.utils.Kv;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.TipAnimationUtils;
import app.zalletix.a16010.view.customer.addressmanage.MapSearchListClickedCallback;
import app.zalletix.a16010.view.found.GetMapLocationView;
import app.zalletix.a16010.view.product.productArea.speediness.DeliveryAddressByLocationBean;
import app.zalletix.a16010.view.shopcart.event.ShopCartEvent;

import butterknife.Bind;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * class description：地图搜索展示界面
 */
public class MapViewSearchDisplayActivity
        extends LdyBaseMvpActivity<MapViewSearchDisplayContract.View, MapViewSearchDisplayPresenter>
        implements MapSearchListClickedCallback, MapMoveLongAndLatCallback, MapViewSearchDisplayContract.View,
        PoiSearch.OnPoiSearchListener {
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_mapview_search_display;
    public static final String INTENT_KEY_CITY_CODE = "cityCode";
    public static final String INTENT_KEY_CITY_NAME = "cityName";
    /** 提示动画显示的时长 */
    private static final long ANIMATION_DELAY_TIME = 4000;
    /** 缺省快速送别名 */
    private static final String DEFAULT_QUICK_ALIAS = "快速送";
    /** 标识提示文字 */
    private static final String IN_POLYGON_TIP_TEXT = "当前位置";
    /**
     * Appends an underlined, coloured note to the in-range text as HTML. showWhetherInRangeLabel
     * renders it with Html.fromHtml when the point lies outside every polygon.
     */
    private static final String OUT_OF_POLYGON_TIP_TEXT = String.format(
            "%s<u><font color=\"#2294fe\">(不在配送范围)</font></u>", IN_POLYGON_TIP_TEXT);
    /**
     * The rCode that onPoiSearched requires before it reads a POI reply; any other code is only
     * logged.
     */
    private static final int LOCATION_SUCCESS_CODE = 1000;
    /**
     * Each POI query asks for 50 items on page 0, inside a 2000 m circle around the latest centre.
     */
    private static final int POI_PAGE_SIZE = 50;
    private static final int POI_PAGE_NUM = 0;
    private static final int POU_SEARCH_RADIUS = 2000;
    /**
     * One fragment is built per entry. With the single title the tab bar is hidden and
     * getPoiSearchKeyWord returns an empty keyword.
     */
    private static final String[] TAB_TITLES = {"全部"};

    @Bind(R.id.mapview_search_display_layout)
    LinearLayout mLlTopSearchBar;
    @Bind(R.id.map_address_search_bar_back_iv)
    ImageView mIvTopSearchBarLeftBackArrow;
    @Bind(R.id.map_address_search_bar_input_et)
    EditText mEtInput;
    @Bind(R.id.map_address_search_bar_cancel_tv)
    TextView mTvCancel;
    @Bind(R.id.mapview_search_tip_animation_tv)
    TextView mTvTipAnimation;
    @Bind(R.id.mapview_search_flag_tv)
    TextView mTvSearchCenterFlag;
    @Bind(R.id.mapview_search_relocation_iv)
    ImageView mIvRelocate;
    @Bind(R.id.mapview_search_range_tip_tv)
    TextView mTvRangeTip;
    @Bind(R.id.mapview_search_display_mv)
    MapView mMvSearchDisplay;
    @Bind(R.id.mapview_search_bottom_tab_tl)
    TabLayout mTlBottom;
    @Bind(R.id.mapview_search_display_vp)
    ViewPager mVpTabDisplay;
    @Bind(R.id.mapview_searchbar_search_rv)
    RecyclerView mRvSearchBarResult;
    @Bind(R.id.map_address_search_bar_cur_city_tv)
    TextView mTvCurCity;

    /** 快速送别名 */
    private String mQuickDeliveryAlias;
    private AlertDialog mSwitchStoreTipDialog;
    /**
     * Map data from the "mapInfo" extra. When it is null, initMapViewDisplay stops before drawing
     * ranges or creating mLocationView.
     */
    private MapInfoBean mMapInfoBean;
    /**
     * Reports centre moves back through locationCallback. It stays null when no map data arrived,
     * so relocate and onPause check it first.
     */
    private GetMapLocationView mLocationView;
    private Bundle mSavedInstanceState;
    private boolean isFromCar;
    private AMap mAmap;
    private BottomTabPageAdapter mBottomTabPageAdapter;
    /**
     * Fragments indexed by tab position; updateSearchedAddressList writes to the one at
     * mCurTabPosition.
     */
    private List<BottomTabItemFragment> mBottomTabItemFragments;
    /** 提交地址后返回结果用的Intent */
    private Intent mIntentUsedAfterSubmitAddressCompleted;
    /** 当前定位城市名 */
    private String mCurCityName;
    /** 当前定位城市code */
    private String mCurCityCode;
    /** 当前定位点纬度 <pre>有更新</pre> */
    private double mLatestLat;
    /** 当前定位点经度 <pre>有更新</pre> */
    private double mLatestLng;
    /**
     * Set from the selected tab. Position 0 searches with an empty keyword.
     */
    @IntRange(from = 0, to = 3)
    private int mCurTabPosition = 0;
    /**
     * The most recent query. onPoiSearched drops replies whose query differs, so a reply to an
     * older search cannot overwrite newer data.
     */
    private PoiSearch.Query mPoiQuery;
    private PoiSearch mPoiSearch;
    /**
     * POI results converted to MapInfoBean. The list is cleared and refilled on each accepted
     * reply, then handed with the store list to the tab fragment.
     */
    private List<MapInfoBean> mGdSearchResultList = new ArrayList<>();
    /** 快速送范围多边形集合 */
    private List<Polygon> mPolygons;
    /**
     * Replaced with a new object for each polygon in addPolygon.
     */
    private PolygonOptions mPolygonOptions;
    /**
     * Every boundary point of all drawn ranges in one flat list, handed to GetMapLocationView. It
     * is null if no ranges were ever drawn.
     */
    private List<LatLng> mAllLatlngs;
    /** 配送范围集合 */
    private List<CityDeliveryBean> mCityDeliveryList;
    /** 来源标识 <code>1：从首页切换地址跳转过来</code> */
    private int mFormAddressHomeFlag;
    /**
     * True when the flag equals 1. On this route search results are not range-checked, and a saved
     * address goes through handleSubmitFromHomeAddressSwitch.
     */
    private boolean isFromAddressHome;
    /**
     * When set, a picked item is returned in the result intent and is not saved.
     */
    private boolean isFromAddressDetail;
    private ProgressDialog progressDialog = null;
    private MapSearchAdapter mMapSearchAdapter;
    private MapViewSearchItem mDisplayMapSearchView;

    /**
     * The bundle is stored before super.onCreate runs, so it is already set for any setup reached
     * from that call; initMapViewDisplay passes it to GetMapLocationView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public MapViewSearchDisplayPresenter createPresenter() {
        return new MapViewSearchDisplayPresenter(this);
    }

    /**
     * Registering first lets citySelectEvent receive events for the page's lifetime; onDestroy
     * unregisters. Intent data must be read before initView, because the route flags and map data
     * decide what the views draw.
     */
    @Override
    protected void onCreateMvp() {
        EventBus.getDefault().register(this);
        setImmersion();
        getIntentData();
        initView();
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mLlTopSearchBar, true);
    }

    /**
     * The quick-delivery alias is read only off the home route and falls back to the default when
     * empty, so it stays null on the home route. The city delivery list comes out of mMapInfoBean
     * only on the home route without the detail flag.
     */
    private void getIntentData() {
        final Intent intent = getIntent();
        isFromCar = intent.getBooleanExtra("fromCar", false);
        mMapInfoBean = (MapInfoBean)intent.getSerializableExtra("mapInfo");
        mFormAddressHomeFlag = intent.getIntExtra("isFromHomeAddressSwitch", 0);
        isFromAddressHome = mFormAddressHomeFlag == 1;
        isFromAddressDetail = intent.getBooleanExtra("fromDetail", false);
        if (!isFromAddressHome) {
            mQuickDeliveryAlias = intent.getStringExtra("quickDeliveryAlias");
            if (TextUtils.isEmpty(mQuickDeliveryAlias)) {
                mQuickDeliveryAlias = DEFAULT_QUICK_ALIAS;
            }
        }
        if (isFromAddressHome && !isFromAddressDetail) {
            mCityDeliveryList = mMapInfoBean.getSpeedinessBean()
                                            .getDeliveryAddressByLocationBean()
                                            .getCityDeliveryList();
        }
        mCurCityName = intent.getStringExtra(INTENT_KEY_CITY_NAME);
        mCurCityCode = intent.getStringExtra(INTENT_KEY_CITY_CODE);
    }

    /**
     * The map must be set up first. It builds mPolygons and mLocationView, which the search
     * adapter and the first tab fragment read in the next two steps.
     */
    private void initView() {
        initMapViewDisplay();
        initTopSearchBar();
        initBottomTabFragment();
    }

    private void initTopSearchBar() {
        mIvTopSearchBarLeftBackArrow.setVisibility(View.VISIBLE);
        mIvTopSearchBarLeftBackArrow.setClickable(true);
        mDisplayMapSearchView = new MapViewSearchItem(this,
                                                      mIvTopSearchBarLeftBackArrow,
                                                      mTvCurCity,
                                                      mEtInput,
                                                      mTvCancel,
                                                      mRvSearchBarResult,
                                                      mMapInfoBean,
                                                      this);
        // On the home route the adapter gets no polygons and its out-of-range check is off.
        // Elsewhere it gets the polygons drawn from the passed map data, which are null if no
        // ranges came with it.
        mMapSearchAdapter = new MapSearchAdapter(R.layout.item_speed_delivery_address_manage_search,
                                                 isFromAddressHome ? null : mPolygons,
                                                 mMvSearchDisplay);
        mMapSearchAdapter.enableOutOnRangeCheck(!isFromAddressHome);
        mDisplayMapSearchView.bindAdapter(mMapSearchAdapter, isFromAddressHome, isFromCar);
        mDisplayMapSearchView.setCityAndLabel(mCurCityCode, mCurCityName);
    }

    /**
     * If mMapInfoBean is null this returns early. In that case there is no tip animation and no
     * relocate listener, and mLocationView stays null.
     */
    private void initMapViewDisplay() {
        mAmap = mMvSearchDisplay.getMap();
        if (mMapInfoBean == null) {
            LogUtil.d("MapViewSearchDisplay", "传递过来的MapInfoBean为null");
            return;
        }
        List<MapInfoBean.APointLatLng> aPointLatLngList = mMapInfoBean.getaPointLatLngs();
        showTipAnimation();
        setLeftBottomLocateBtn();

        /*
         * 当aPointLatLngList非空时，画配送范围，并且取第一组数据第一个数据作为初始显示中心定位点
         */
        LatLng initLatlng = null;
        if (!CollectionUtils.isEmpty(aPointLatLngList)) {
            initLatlng = drawMapView(aPointLatLngList);
        }
        // On the home route no initial centre is passed, even when ranges were drawn.
        mLocationView = new GetMapLocationView(this,
                                               true,
                                               mMvSearchDisplay,
                                               0,
                                               isFromAddressHome ? null : initLatlng,
                                               mMapInfoBean,
                                               mSavedInstanceState,
                                               this,
                                               mAllLatlngs);
    }

    private void setLeftBottomLocateBtn() {
        mIvRelocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relocate();
            }
        });
    }

    /**
     * Moves the map back through the location view; it does nothing when no map data was given.
     */
    protected void relocate() {
        if (mLocationView != null) {
            mLocationView.moveToTarget();
        }
    }

    /**
     * 画快速送配送范围
     *
     * @param aPointLatLngList 存放配送范围经纬度集合
     * @return 第一组数据的第一个点，用于自定义定位
     */
    private LatLng drawMapView(List<MapInfoBean.APointLatLng> aPointLatLngList) {
        // Each range becomes one point list, and each coordinate is converted with Double.valueOf.
        // Example: ranges of 4 and 3 points give two polygons and a 7-point mAllLatlngs, and the
        // first point of the first range is returned. If the first range is empty, the method
        // returns null.
        LatLng latLngTemp = null;
        List<List<LatLng>> polygonPoints = new ArrayList<>();
        for (int i = 0, size = aPointLatLngList.size(); i < size; i++) {
            List<LatLng> latLngList = new ArrayList<>();
            for (int i1 = 0; i1 < aPointLatLngList.get(i).getLatLngs().size(); i1++) {

                if (i == 0 && i1 == 0) {
                    latLngTemp = new LatLng(Double.valueOf(aPointLatLngList.get(i).getLatLngs().get(i1).getLatitude()),
                                            Double.valueOf(aPointLatLngList.get(i).getLatLngs().get(i1).getLongitude()));
                }

                // 往List<LatLng>里面加新LatLng的数据
                latLngList.add(new LatLng(Double.valueOf(aPointLatLngList.get(i).getLatLngs().get(i1).getLatitude()),
                                          Double.valueOf(aPointLatLngList.get(i).getLatLngs().get(i1).getLongitude())));
            }
            polygonPoints.add(latLngList);
        }
        addPolygons(polygonPoints);
        storeAllLatlngs(polygonPoints);
        return latLngTemp;
    }

    /** 存储多个配送范围的所有边界点到mAllLatlngs */
    private void storeAllLatlngs(List<List<LatLng>> polygonPoints) {
        // A new list on every call, so points from ranges drawn earlier do not remain.
        mAllLatlngs = new ArrayList<>();
        for (List<LatLng> polygonPoint : polygonPoints) {
            mAllLatlngs.addAll(polygonPoint);
        }
    }

    private void showTipAnimation() {
        mTvTipAnimation.setVisibility(View.VISIBLE);
        TipAnimationUtils.start(this, mTvTipAnimation, ANIMATION_DELAY_TIME);
    }

    /**
     * 将多边形集合添加到mPolygons
     */
    public void addPolygons(List<List<LatLng>> polygonPoints) {
        // Each call replaces the list reference only. Overlays already on the map are removed by
        // mAmap.clear in getInDeliveryByLocationAddressSuccess.
        mPolygons = new ArrayList<>();
        for (List<LatLng> latLngList : polygonPoints) {
            mPolygons.add(addPolygon(latLngList));
        }
    }

    /**
     * 创建多边形
     */
    public Polygon addPolygon(List<LatLng> latLngList) {
        // A separate options object per polygon keeps the points of one range out of another.
        // Stroke alpha 50 and fill alpha 25 out of 255 leave the map visible beneath the area.
        mPolygonOptions = new PolygonOptions();

        mPolygonOptions.strokeWidth(15)
                       .strokeColor(Color.argb(50, 56, 135, 255))
                       .fillColor(Color.argb(25, 26, 135, 255));
        for (LatLng latLng : latLngList) {
            mPolygonOptions.add(latLng);
        }
        return mAmap.addPolygon(mPolygonOptions);
    }

    /**
     * Reuses a single dialog. Because it is not cancelable, only dismissProgressDialog or
     * onDestroy closes it.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在搜索...");
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds one fragment per title, each given the route flag, and ties the tab bar to the pager.
     */
    private void initBottomTabFragment() {
        mBottomTabItemFragments = new ArrayList<>();
        for (int i = 0, length = TAB_TITLES.length; i < length; ++i) {
            mBottomTabItemFragments.add(BottomTabItemFragment.newInstance(mFormAddressHomeFlag));
        }
        mBottomTabPageAdapter =
                new BottomTabPageAdapter(getSupportFragmentManager(), TAB_TITLES, mBottomTabItemFragments);
        mVpTabDisplay.setAdapter(mBottomTabPageAdapter);
        mTlBottom.setupWithViewPager(mVpTabDisplay);
        mTlBottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the new position, then reruns the POI search at the last saved centre so
                // the list matches the tab.
                mCurTabPosition = tab.getPosition();
                doPoiSearchForCurTab(mLatestLat, mLatestLng);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 只有一个标签分类时隐藏下面的tab
        if (TAB_TITLES.length == 1) {
            mTlBottom.setVisibility(View.GONE);
            // Off the home route the single fragment gets the polygons drawn from the passed map
            // data. getInDeliveryByLocationAddressSuccess replaces them later.
            if (!isFromAddressHome) {
                mBottomTabItemFragments.get(0).setPolygons(mPolygons);
            }
        }
    }

    @Override
    public void clickMapSearchItemCallback(MapInfoBean bean) {
        // A picked search item goes straight to submission.
        submitDeliveryAddress(bean);
    }

    /** 提交收货地址 */
    protected void submitDeliveryAddress(MapInfoBean bean) {
        // 地址编辑界面，忽略所有请求包装
        if (isFromAddressDetail) {
            // The bean is returned under "mapList" and the page closes right away; no request is
            // sent.
            mIntentUsedAfterSubmitAddressCompleted = new Intent();
            mIntentUsedAfterSubmitAddressCompleted.putExtra("mapList", bean);
            finishActivity();
            return;
        }
        // Other routes wrap the bean into an AddressBean and save it. The presenter replies
        // through submitAddressCompleted.
        AddressBean tempBean = saveTempSubmitAddress(bean);
        submitAddress(tempBean);
    }

    /** 根据传入的{@link MapInfoBean}来包装一个{@link AddressBean} */
    private AddressBean saveTempSubmitAddress(MapInfoBean bean) {
        // Copies the location fields across, turning the numeric coordinates into strings. Address
        // type is fixed to "1" and the default flag to "0".
        AddressBean addressBean = new AddressBean();
        addressBean.setLatitude(String.valueOf(bean.getLatitude()));
        addressBean.setLongitude(String.valueOf(bean.getLongitude()));
        addressBean.setLocationAdress(bean.getLocationAddress());
        addressBean.setRegionCode(bean.getRegionCode());
        addressBean.setCityCode(bean.getCityCode());
        addressBean.setProvinceCode(bean.getProvinceCode());
        addressBean.setProvinceName(bean.getProvince());
        addressBean.setCityName(bean.getCurrentCity());
        addressBean.setRegionName(bean.getSelectedRegionName());
        addressBean.setDetailAdress(bean.getLocationDetailAddress());
        addressBean.setAddressType(String.valueOf(1));
        addressBean.setIsDefault(String.valueOf(0));
        addressBean.setSubstituteStoreId(bean.getSubstituteStoreId());
        return addressBean;
    }

    private void submitAddress(AddressBean addressBean) {
        // The home-switch flag is passed as both of the last two arguments.
        getPresenter().saveAddress(addressBean, mFormAddressHomeFlag, mFormAddressHomeFlag);
    }

    /** 提交地址请求完成的回调方法 */
    @Override
    public void submitAddressCompleted(ResponseResult result, AddressBean tempSubmitAddressBean) {
        // A fresh result intent for each completed save. finishActivity sets a result and closes
        // only when this intent exists.
        mIntentUsedAfterSubmitAddressCompleted = new Intent();
        if (isFromAddressHome) {
            handleSubmitFromHomeAddressSwitch(result, tempSubmitAddressBean);
        } else {
            handleSubmitFromOther(result, tempSubmitAddressBean);
        }
    }

    /**
     * Returns the new delivery id with the saved coordinates and address. If the response lacks
     * "deliveryId", the id stays 0. The cart event, of type 9, carries the substitute store id and
     * is posted before the page closes.
     */
    private void handleSubmitFromOther(ResponseResult result, AddressBean tempSubmitAddressBean) {
        int deliveryId = 0;
        try {
            deliveryId = result.getInt("deliveryId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIntentUsedAfterSubmitAddressCompleted.putExtra("DeliveryId", deliveryId);
        mIntentUsedAfterSubmitAddressCompleted.putExtra("Latitude", tempSubmitAddressBean.getLatitude());
        mIntentUsedAfterSubmitAddressCompleted.putExtra("Longitude", tempSubmitAddressBean.getLongitude());
        mIntentUsedAfterSubmitAddressCompleted.putExtra("LocationAdress", tempSubmitAddressBean.getLocationAdress());
        EventBus.getDefault().post(new ShopCartEvent(Kv.create("eventType", 9)
                                           .set("defQuicklyDeliveryStoreId",
                                                tempSubmitAddressBean.getSubstituteStoreId())));
        finishActivity();
    }

    /**
     * Sets location mode 1, parses the response into a SwitchAddressBean and posts the new
     * address. The page closes when there is no switch tip, or when the returned point lies inside
     * one of the city delivery ranges. Otherwise the user is asked whether to change store.
     */
    private void handleSubmitFromHomeAddressSwitch(ResponseResult result, AddressBean tempSubmitAddressBean) {
        LocationUtils.setLocationMode(1);
        SwitchAddressBean addressBean = JsonHelper.getInstance().fromJson(result.getResult(), SwitchAddressBean.class);
        EventBus.getDefault()
                .post(new AddressSwitchEvent(tempSubmitAddressBean.getDetailAdress(),
                                          addressBean.getCityPhoneCode(),
                                          String.valueOf(addressBean.getLongitude()),
                                          String.valueOf(addressBean.getLatitude())));
        // 没有提示，直接关闭页面，结束选地址界面
        if (TextUtils.isEmpty(addressBean.getSwitchStoreTips())) {
            finishActivity();
        } else {
            boolean isInSpeedDeliveryRange =
                    isCurInSpeedDeliveryRange(new LatLng(addressBean.getLatitude(),
                                                         addressBean.getLongitude()));
            // 如果所选地址在快速送范围内，则直接关闭页面
            if (isInSpeedDeliveryRange) {
                finishActivity();
            } else {
                // 弹出对话框提示是否更换
                showSwitchStoreTipDialog(addressBean);
            }
        }
    }

    private void showSwitchStoreTipDialog(final SwitchAddressBean addressBean) {
        // The dialog is built with the current bean; it is dropped after a failed switch, so the
        // next addressBean builds a new one with its own message and store.
        if (mSwitchStoreTipDialog == null) {
            mSwitchStoreTipDialog = new AlertDialog.Builder(this)
                    .setMessage(String.format("当前收货地址在 %s 服务范围，是否进入该店？", addressBean.getStoreName()))
                    .setCancelable(false)
                    .setPositiveButton("更换", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The presenter answers through submitSwitchStoreBizSuccess or
                            // submitSwitchStoreBizFail.
                            getPresenter().switchStore(addressBean);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining still closes the page with the result intent prepared in
                            // submitAddressCompleted.
                            mSwitchStoreTipDialog.dismiss();
                            finishActivity();
                        }
                    })
                    .create();
        }
        mSwitchStoreTipDialog.show();
    }

    @Override
    public void submitSwitchStoreBizSuccess(ResponseResult result, SwitchAddressBean addressBean) {
        mSwitchStoreTipDialog.dismiss();
        // The store id stays an empty string when the response lacks "storeId". It is written to
        // the session before the refresh event, which carries the switched address's city code and
        // coordinates.
        String storeId = "";
        try {
            storeId = result.getString("storeId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSession.userInfo.setStoreId(storeId);
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.setCityPhoneCode(addressBean.getCityPhoneCode());
        refreshEvent.setLatitude(String.valueOf(addressBean.getLatitude()));
        refreshEvent.setLongitude(String.valueOf(addressBean.getLongitude()));
        EventBus.getDefault().post(refreshEvent);
        finishActivity();
    }

    @Override
    public void submitSwitchStoreBizFail(String msg) {
        // Shows the message and releases the dialog. The page stays open so the user can pick
        // again.
        showToast(msg);
        if (mSwitchStoreTipDialog != null) {
            mSwitchStoreTipDialog.cancel();
            mSwitchStoreTipDialog = null;
        }
    }

    @Override
    public void getInDeliveryByLocationAddressSuccess(DeliveryAddressByLocationBean data) {
        // 清除之前的图形
        mAmap.clear();
        List<List<LatLng>> polygonPoints = getAllDeliveryZone(data);
        addPolygons(polygonPoints);
        storeAllLatlngs(polygonPoints);
        if (!isFromAddressHome) {
            mBottomTabItemFragments.get(0).setPolygons(mPolygons);
            mMapSearchAdapter.setPolygonList(mPolygons);
        }
        mLocationView.setLatLngList(mAllLatlngs);
        showWhetherInRangeLabel(mLatestLat, mLatestLng);
        updateSearchedAddressList(data.getStoreList());
    }

    @Override
    public void getInDeliveryByLocationAddressFail(String msg) {
        LogUtil.d("MapViewSearchDisplay", msg);
        // On failure the POI results are still shown, with an empty store list.
        updateSearchedAddressList(Collections.EMPTY_LIST);
    }

    /**
     * Collects the city delivery ranges first and then each store's ranges, one point list per
     * range. Example: one city range plus two stores with one range each gives three lists. A null
     * bean yields an empty immutable list, so addPolygons leaves mPolygons empty.
     */
    private List<List<LatLng>> getAllDeliveryZone(DeliveryAddressByLocationBean bean) {
        List<List<LatLng>> polygonPoints;
        if (bean == null) {
            polygonPoints = Collections.emptyList();
            return polygonPoints;
        }
        polygonPoints = new ArrayList<>();
        for (int i = 0, size = bean.getCityDeliveryList().size(); i < size; ++i) {
            CityDeliveryBean citybean = bean.getCityDeliveryList().get(i);
            List<LatLng> latLngList = new ArrayList<>();
            for (DeliveryAreaLocation deliveryAreaLocation : citybean.getDeliveryAreaLocationList()) {
                latLngList.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),
                                          Double.valueOf(deliveryAreaLocation.getLongitude())));
            }
            polygonPoints.add(latLngList);
        }

        List<QuicklyDeliveryShopBean> storeList = bean.getStoreList();
        for (QuicklyDeliveryShopBean quicklyDeliveryShopBean : storeList) {
            List<CityDeliveryBean> cityDeliveryList = quicklyDeliveryShopBean.getCityDeliveryList();
            for (CityDeliveryBean cityDeliveryBean : cityDeliveryList) {
                List<LatLng> latLngList = new ArrayList<>();
                for (DeliveryAreaLocation deliveryAreaLocation : cityDeliveryBean.getDeliveryAreaLocationList()) {
                    latLngList.add(new LatLng(Double.valueOf(deliveryAreaLocation.getLatitude()),
                                              Double.valueOf(deliveryAreaLocation.getLongitude())));
                }
                polygonPoints.add(latLngList);
            }
        }
        return polygonPoints;
    }

    /** 关闭地图搜索界面 */
    private void finishActivity() {
        // Result code 111 carries the prepared intent. Without an intent the page stays open.
        if (mIntentUsedAfterSubmitAddressCompleted != null) {
            setResult(111, mIntentUsedAfterSubmitAddressCompleted);
            finishAnimation();
        }
    }

    private void updateSearchedAddressList(@Nullable List<QuicklyDeliveryShopBean> storeList) {
        // The tab fragment gets the current POI results and the store list together; a null store
        // list is allowed.
        mBottomTabItemFragments.get(mCurTabPosition).setNewData(mGdSearchResultList, storeList);
    }

    /**
     * Arrives with longitude first. The centre is saved so that tab changes and the store lookup
     * reuse it, then a POI search starts there.
     */
    @Override
    public void locationCallback(double longitude, double latitude) {
        saveLatestLatlng(latitude, longitude);
        doPoiSearchForCurTab(latitude, longitude);
    }

    private void saveLatestLatlng(double latitude, double longitude) {
        mLatestLat = latitude;
        mLatestLng = longitude;
    }

    /**
     * 搜索当前Tab标签分类的内容
     */
    private void doPoiSearchForCurTab(double latitude, double longitude) {
        // Each call replaces mPoiQuery and mPoiSearch, so only the newest query's reply passes the
        // check in onPoiSearched. The search runs asynchronously and reports back to this
        // activity.
        LatLonPoint lp = new LatLonPoint(latitude, longitude);
        mPoiQuery = new PoiSearch.Query(getPoiSearchKeyWord(), "", "");
        mPoiQuery.setPageSize(POI_PAGE_SIZE);
        mPoiQuery.setPageNum(POI_PAGE_NUM);
        mPoiSearch = new PoiSearch(getApplicationContext(), mPoiQuery);
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.setBound(new PoiSearch.SearchBound(lp, POU_SEARCH_RADIUS, true));
        mPoiSearch.searchPOIAsyn();
    }

    private String getPoiSearchKeyWord() {
        // Tab 0 uses an empty keyword and other tabs use their title. With the single title the
        // keyword is empty.
        return mCurTabPosition ==
               0 ? "" : TAB_TITLES[mCurTabPosition];
    }

    /**
     * POI检索的回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        // Each early return leaves the previous list in place. That happens on a code other than
        // 1000, a missing result or query, a query that is not the latest, or a null POI list.
        List<PoiItem> poiItems = null;
        if (rCode != LOCATION_SUCCESS_CODE) {
            LogUtil.d("MapViewSearchDisplay", String.format(Locale.getDefault(), "POI搜索失败，返回码：%d", rCode));
            return;
        }

        if (result == null || result.getQuery() == null) {
            LogUtil.d("MapViewSearchDisplay", "POI搜索失败,搜索结果为空");
            return;
        }
        if (!result.getQuery().equals(mPoiQuery)) {
            LogUtil.d("MapViewSearchDisplay", "POI搜索失败,不是同一条");
            return;
        }
        poiItems = result.getPois();
        if (poiItems == null) {
            LogUtil.d("MapViewSearchDisplay", "POI搜索成功，但返回的POI为null");
            return;
        }
        // 清除之前的收货列表缓存
        mGdSearchResultList.clear();
        // The first POI decides the range label. An empty reply clears the results without
        // touching the label.
        if (poiItems.size() > 0) {
            PoiItem poiItem = poiItems.get(0);
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            setWhetherInRangeTipTv(latLonPoint.getLatitude(), latLonPoint.getLongitude());
            for (int i = 0, size = poiItems.size(); i < size; i++) {
                LatLonPoint latLonPoint1 = poiItems.get(i).getLatLonPoint();

                // 创建MapInfoBean存放一些用于解析使用的参数
                MapInfoBean data1 = new MapInfoBean();
                PoiItem mLatestPoiItem = poiItems.get(i);
                data1.setLatitude(latLonPoint1.getLatitude());
                data1.setLongitude(latLonPoint1.getLongitude());
                data1.setLocationAddress(mLatestPoiItem.getTitle());
                // Every item carries the range points of the map data the page was opened with.
                data1.setLatLngs(mMapInfoBean.getLatLngs());
                data1.setProvince(mLatestPoiItem.getProvinceName());
                data1.setProvinceCode(mLatestPoiItem.getProvinceCode());
                data1.setCurrentCity(mLatestPoiItem.getCityName());
                data1.setCityCode(mLatestPoiItem.getCityCode());
                data1.setRegionCode(mLatestPoiItem.getAdCode());
                data1.setSelectedRegionName(mLatestPoiItem.getAdName());
                data1.setLocationDetailAddress(mLatestPoiItem.getSnippet());

                mGdSearchResultList.add(data1);
            }
        }
        // Off the home route the list waits for the store lookup at the saved centre, with
        // longitude passed first; the lookup ends in getInDeliveryByLocationAddressSuccess or
        // getInDeliveryByLocationAddressFail. On the home route the list is shown at once with no
        // stores.
        if (!isFromAddressHome) {
            getPresenter().loadSubstituteStores(mLatestLng, mLatestLat);
        } else {
            updateSearchedAddressList(Collections.EMPTY_LIST);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    /**
     * On the home route both range labels are hidden. Otherwise they show whether the point lies
     * in mPolygons.
     */
    private void setWhetherInRangeTipTv(double latitude, double longitude) {
        if (isFromAddressHome) {
            hideWhetherInRangeLabel();
        } else {
            showWhetherInRangeLabel(latitude, longitude);

        }
    }

    private void showWhetherInRangeLabel(double latitude, double longitude) {
        mTvSearchCenterFlag.setVisibility(View.VISIBLE);
        // An inside point gets the plain label; an outside point gets the HTML label with the
        // out-of-range note. The range tip names the quick-delivery alias.
        boolean isInPolygons = AddressRangeUtils.isInPolygons(mPolygons, latitude, longitude);
        mTvSearchCenterFlag.setText(isInPolygons ? IN_POLYGON_TIP_TEXT : Html.fromHtml(OUT_OF_POLYGON_TIP_TEXT));
        mTvRangeTip.setVisibility(View.VISIBLE);
        mTvRangeTip.setText(String.format("虚线内为%s可配送范围", mQuickDeliveryAlias));
    }

    private void hideWhetherInRangeLabel() {
        mTvSearchCenterFlag.setVisibility(View.GONE);
        mTvRangeTip.setVisibility(View.GONE);
    }

    /**
     * Tests each city range in turn and stops at the first one that contains the target.
     */
    private boolean isCurInSpeedDeliveryRange(LatLng target) {
        // 检查配送范围是否包含目标位置
        if (mCityDeliveryList != null) {
            for (CityDeliveryBean city : mCityDeliveryList) {
                if (AddressRangeUtils.isInDeliveryRange(mMvSearchDisplay, city, target)) {
                    return true;
                }
            }
        }
        return false;
    }

    public MapView getMapView() {
        return mMvSearchDisplay;
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is cancelled and released first. The map view is then destroyed, and
        // the EventBus registration from onCreateMvp is released.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        mMvSearchDisplay.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * AMap's MapView needs the activity lifecycle forwarded to it, as also done in onPause,
     * onDestroy and onSaveInstanceState.
     */
    @Override
    protected void onResume() {
        mMvSearchDisplay.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMvSearchDisplay.onPause();
        // Location updates stop while the page is paused. The location view is null when no map
        // data was given.
        if (mLocationView != null) {
            mLocationView.deactivate();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mMvSearchDisplay.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on the main thread. It ignores events without a city and, once the search bar item
     * exists, updates its city code and label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelectEvent(CitySelectEvent event) {
        if (event == null || event.getCityEntity() == null) {
            return;

        }
        CityListBean.ProvinceEntity.CityEntity cityEntity = event.getCityEntity();
        if (mDisplayMapSearchView != null) {
            mDisplayMapSearchView.setCityAndLabel(cityEntity.getCityCode(), cityEntity.getCityName());
        }
    }
}
