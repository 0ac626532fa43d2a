/*
 * Shows the shopping cart's delivery-method picker: a horizontal list of delivery types, a tips
 * row, and one address or pickup-store line. It also works out the fast-delivery and next-day
 * amounts and address ids that the host reads back through the getters. The host passes a
 * DeliveryTypeBean to one of the requestBeanFinish overloads. That call picks the selected index,
 * runs calculateMinDeliveryAmount and then setDeliveryUi, which sends type ids 1 to 4 (nationwide,
 * fast delivery, district pickup, next day) to their own UI method. Tapping a type re-runs
 * setDeliveryUi and notifies ShopCartDeliveryCallBack; tapping the address line builds an Intent
 * for a picker screen and hands it to the same callback without starting it. Type taps are ignored
 * until the host calls setRequestFinish(true), so the host must set that flag again after each
 * request it makes.
 */
package app.zalletix.a16010.view.shopcart.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.productList.NextDayServiceBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeItemBean;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a16010.utils.AddressRangeUtils;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.customer.addressmanage.mapviewsearch.MapViewSearchDisplayActivity;
import app.zalletix.a16010.view.customer.addressmanage.speeddelivery.SpeedDeliveryAddressManageActivity;
import app.zalletix.a16010.view.logistics.SelfPickupActivity;
import app.zalletix.a16010.view.product.productArea.nextDayService.NextDaySerAddressSelectActivity;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.cache.ACache;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Compound view that owns all delivery-type state for one cart screen. Most public getters read
 * fields that are only filled after requestBeanFinish has run.
 */
public class ShopCartDeliveryLayout extends RelativeLayout {

    private Context mContext;

    /**
     * Index of the selected entry in mRequestBean's delivery type list. It is also used as the
     * adapter position, because both overloads hand the same list to the adapter.
     */
    private int mPosition = 0;
    private DeliveryTypeBean mRequestBean;    // 接口请求 返回的数据
    private View mContentView;
    private RecyclerView mDeliveryTypeRv;
    private TextView mDeliveryTypeTipsTv;        // 配送的提示
    private ImageView mXuLine;                    // 虚线
    private TextView mDeliveryAddressTv;            // 地址 or 门店
    private ImageView mColorLine;                    // 深颜色的线
    private TextView mSingleDeliveryTypeNameTv;                //  只有一种配送方式时候显示的文本
    private ImageView mCartNoGoodsIv;                    // 没有不满足购物车配送条件的商品时显示的view icon
    private TextView mCartNoGoodsTipsTv;                 // 没有不满足购物车配送条件的商品时显示的view tips
    private RelativeLayout mCartNoGoodsLayout;         // 没有不满足购物车配送条件的商品时显示的view
    private TextView mChooseDeliveryAddressTv;   // 去选择配送地址的文本
    private LinearLayout mNextDayNoGoodsLayout;                //  次日达 没有地址 显示的布局
    private ShopCartDeliveryCallBack mCallBack;       // 回调接口

    /**
     * Chooses the coordinates quicklyDeliveryMinAmount and quicklyDelivery test first: true uses
     * the bean's default-address latitude/longitude, false uses the customer's location-address
     * coordinates.
     */
    private boolean mQuicklyDeliveryDefAddress = false;
    private boolean mHasAddressContains = false;  // 当前地址是否在配送范围内

    /**
     * Cleared at the start of quicklyDelivery and nextDayFetch, so it only holds the id resolved
     * for the type currently shown.
     */
    private String mAddressId = "";                  //  配送地址id

    private ShopCartDeliveryLayoutAdapter mAdapter;  // 配置选择改变配送方式

    /**
     * Per-context cache; it keeps the chosen pickup store under LAST_SELECT_STORE so the choice
     * survives a new requestBeanFinish.
     */
    private ACache mACache;
    /**
     * Cache key written by setSelfStoreCache and read back in selfFetchInStore.
     */
    private static final String LAST_SELECT_STORE = "lastSelectStore";
    private DeliverySelfStoreCache mSelfStoreCache = null;  // 保存自提门店的缓存类

    /**
     * Location icon and right arrow for the address line; goneAllUi puts both on, and
     * selfFetchInStore drops the arrow when cross-store pickup is "0".
     */
    private Drawable mAddrightTvLeftDrawable, mAddrightTvRightDrawable;

    private boolean mHasNextDayDeliveryAddress = false;  // 是否有次日达地址

    private String mNextDayRegionCode = "";            // 次日达元素
    private double mNextDayMinDeliveryAmount;        // 次日达元素

    private static final String NEXT_DAY_ERROE = "";
    private double mNextDayMaxFreeDeliveryAmount;        // 次日达元素
    private String mNextDayMaxFreeDeliveryAmountTips = "";   // 次日达元素
    private static final String QUICKLY_DELIVERY_ERROE = "您设置的地址不在配送范围，重新编辑";   // 快速配送错误的地址

    private double mQuicklyDeliveryMinDeliveryAmount;    // 快速配送元素 起送金额
    private double mQuicklyDeliveryMaxFreeDeliveryAmount; // 快速配送元素 最高免费配送金额
    private String mQuicklyDeliveryFeeTips = "";   // 快速配送元素 配送元素
    private boolean mQuicklyDeliveryHasAddress = false; // 快速配送元素 是否有配送地址
    private String mQuickDeliveryAlias = "";       // 快速配送元素 快速配送别名，如果用户没有填写则不传

    /**
     * Gate for type taps: the click listener sets it to false and ignores taps until the host sets
     * it back with setRequestFinish(true).
     */
    private boolean isRequestFinish = false;

    private String mQuicklyDeliveryStoreId = "";             // 快速配送 辖区内的门店的辖区内的门店id
    private String mQuicklyDeliveryStoreName = "";           // 快速配送 辖区内的门店的辖区内的门店名称
    /**
     * When non-empty, quicklyDeliveryMinAmount and quicklyDelivery test this store's service areas
     * before or instead of the general city list; setDeliveryUi clears it after announcing a store
     * change.
     */
    private String mDefQuicklyDeliveryStoreId = "";          // 快速配送 用户选中的地址在那个辖区内，就用那个id-- // 初始进来的时候为空字符串
    /**
     * Set only in quicklyDeliveryMinAmount when the matched store id differs from the one found on
     * the previous run; setDeliveryUi resets it after firing changeQuicklyDeliveryStore.
     */
    private boolean mChangeQuicklyDeliveryStore = false;     // 快速配送 是否改变了门店


    /**
     * The host calls this with true once the request triggered by onDeliveryItemClick has
     * finished; until then further type taps are dropped.
     */
    public void setRequestFinish(boolean requestFinish) {
        isRequestFinish = requestFinish;
    }

    /**
     * 设置自提门店的缓存类
     *
     * @param selfStoreCache 传进来类
     */
    public void setSelfStoreCache(DeliverySelfStoreCache selfStoreCache) {
        // Writing to ACache as well as the field makes this store win over the bean's store the
        // next time selfFetchInStore runs, because that method prefers a cached entry with a
        // non-empty name.
        mSelfStoreCache = selfStoreCache;
        mACache.put(LAST_SELECT_STORE, selfStoreCache);
    }

    /**
     * 得到自提门店的缓存类
     *
     * @return DeliverySelfStoreCache
     */
    public DeliverySelfStoreCache getSelfStoreCache() {
        return mSelfStoreCache;
    }

    /**
     * 设置回调函数
     *
     * @param callBack 回调接口
     */
    public void setCallBack(ShopCartDeliveryCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 得到 当前选择的配送类型  类
     *
     * @return DeliveryTypeItemBean
     */
    public DeliveryTypeItemBean getNowDeliveryTypeItemBean() {
        // Needs a bean already stored by requestBeanFinish and mPosition inside its list; before
        // that, mRequestBean is null and this call throws.
        return mRequestBean.getDeliveryTypeList().get(mPosition);
    }

    /**
     * 得到配送类型配送类
     *
     * @return
     */
    public List<DeliveryTypeItemBean> getDeliveryTypeList() {
        return mRequestBean.getDeliveryTypeList();
    }

    /**
     * 快速配送、次日达 得到当前选择的配送地址id
     *
     * @return
     */
    public String getAddressId() {
        return mAddressId;
    }

    /**
     * 得到请求到的返回的类对象 配送方式的
     *
     * @return DeliveryTypeBean
     */
    public DeliveryTypeBean getRequestBean() {
        return mRequestBean;
    }

    /**
     * 快速配送 是否设置了默认地址
     *
     * @return boolean ===  true设置了
     */
    public boolean isQuicklyDeliveryDefAddress() {
        return mQuicklyDeliveryDefAddress;
    }

    /**
     * 是否有可以配送的地址
     *
     * @return true有可以选择的收货地址
     */
    public boolean isQuicklyDeliveryHasAddress() {
        return mQuicklyDeliveryHasAddress;
    }

    /**
     * 得到按区提货的门店
     *
     * @return String 按区提货门店id
     */
    public String getStoreId() {
        // Returns an empty string when no pickup store has been built yet, so callers never get
        // null from this path.
        return mSelfStoreCache != null ? mSelfStoreCache.getSelfStoreId() : "";
    }

    /**
     * 得到次日达地区编码代码
     *
     * @return String 次日达地区编码代码
     */
    public String getNextDayRegionCode() {
        return mNextDayRegionCode;
    }

    /**
     * 得到次日达 元素
     *
     * @return double 次日达 最低起送金额
     */
    public double getNextDayMinDeliveryAmount() {
        return mNextDayMinDeliveryAmount;
    }

    /**
     * 得到次日达 元素
     *
     * @return double 次日达 最高免费配送金额
     */
    public double getNextDayMaxFreeDeliveryAmount() {
        return mNextDayMaxFreeDeliveryAmount;
    }

    /**
     * 得到次日达 元素字符
     *
     * @return String 次日达 最高免费配送金额提示
     */
    public String getNextDayMaxFreeDeliveryAmountTips() {
        return mNextDayMaxFreeDeliveryAmountTips;
    }

    /**
     * 得到快速配送的 最低起送金额
     *
     * @return double 最低起送金额
     */
    public double getQuicklyDeliveryMinDeliveryAmount() {
        return mQuicklyDeliveryMinDeliveryAmount;
    }

    /**
     * 得到快速配送的 最高免费配送金额
     *
     * @return double 最高免费配送金额
     */
    public double getQuicklyDeliveryMaxFreeDeliveryAmount() {
        return mQuicklyDeliveryMaxFreeDeliveryAmount;
    }

    /**
     * 得到快速配送的 配送费提示
     *
     * @return String 配送费提示
     */
    public String getQuicklyDeliveryFeeTips() {
        return mQuicklyDeliveryFeeTips;
    }

    /**
     * 得到快速配送的门店id 用于处理跨门店配送问题
     *
     * @return String 快速配送的门店id
     */
    public String getQuicklyDeliveryStoreId() {
        return mQuicklyDeliveryStoreId;
    }

    /**
     * All three constructors call init, so a view created from XML or from code has the same
     * children, adapter and listeners.
     */
    public ShopCartDeliveryLayout(Context context) {
        super(context);
        init(context);
    }

    public ShopCartDeliveryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopCartDeliveryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout, binds the child views, sets up the horizontal type list with its
     * spacing and click handling, and wires the address taps; everything starts hidden until a
     * bean arrives.
     */
    private void init(Context context) {
        mContext = context;
        mACache = ACache.get(mContext);
        // Inflating with this view as the root attaches the layout and returns this view itself,
        // so mContentView.setVisibility later shows or hides the whole picker.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_shop_cart_delivery, this);
        mSingleDeliveryTypeNameTv = (TextView) mContentView.findViewById(R.id.single_delivery_type_name_tv);

        mDeliveryTypeRv = (RecyclerView) mContentView.findViewById(R.id.delivery_type_rv);
        mDeliveryTypeTipsTv = (TextView) mContentView.findViewById(R.id.delivery_type_tips_tv);
        mXuLine = (ImageView) mContentView.findViewById(R.id.xu_line);
        mDeliveryAddressTv = (TextView) mContentView.findViewById(R.id.delivery_address_tv);
        mColorLine = (ImageView) mContentView.findViewById(R.id.color_line);
        mCartNoGoodsIv = (ImageView) mContentView.findViewById(R.id.cart_no_goods_iv);
        mCartNoGoodsTipsTv = (TextView) mContentView.findViewById(R.id.cart_no_goods_tips_tv);
        mCartNoGoodsLayout = (RelativeLayout) mContentView.findViewById(R.id.cart_no_goods_layout);
        mChooseDeliveryAddressTv = (TextView) mContentView.findViewById(R.id.choose_delivery_address_tv);
        mNextDayNoGoodsLayout = (LinearLayout) mContentView.findViewById(R.id.next_day_no_goods_layout);

        // Delivery types scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeliveryTypeRv.setLayoutManager(layoutManager);
        mAdapter = new ShopCartDeliveryLayoutAdapter();
        mAdapter.openLoadAnimation();
        mDeliveryTypeRv.setAdapter(mAdapter);
        mDeliveryTypeRv.setHasFixedSize(true);

        // Spacing rule: the first item gets the gap on both sides and every other item only on its
        // right. With a 10dp gap and three items this gives 10dp at each edge and 10dp between
        // neighbours, never 20dp.
        mDeliveryTypeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The gap is in pixels: at density 2.0, 10dp becomes 20px.
                int space = DisplayUtils.dpToPx(view.getContext(), 10f);
                int beginPosition = mDeliveryTypeRv.getChildAdapterPosition(view);

                if (beginPosition == 0) {
                    outRect.left = space;
                    outRect.right = space;
                } else {
                    outRect.right = space;
                }
            }
        });

        // 地址文本左右两侧的图标
        mAddrightTvLeftDrawable = mContext.getResources().getDrawable(R.drawable.ic_location_empty);
        mAddrightTvRightDrawable = mContext.getResources().getDrawable(R.drawable.right_arrow);

        // 先将所有控件隐藏
        goneAllUi();

        // 添加各个配送类型的点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Handles a tap on a delivery type. It ignores the tap if that type is already
            // selected, if no bean has arrived, or if the previous request is still open.
            // Otherwise it moves the check mark, rebuilds the lower UI for the new type and asks
            // the host to reload.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 防止重复点击
                if (mPosition == position || mRequestBean == null || !isRequestFinish) {
                    return;
                }

                // Closed here and reopened only by setRequestFinish(true), so quick taps on
                // several types produce one callback until the host's request completes.
                isRequestFinish = false;
                // 标记当前选中的那个控件
                mPosition = position;
                // Exactly one item is checked after this loop and the next two lines, so the
                // adapter highlights only the new choice.
                for (DeliveryTypeItemBean typeItemBean : mAdapter.getData()) {
                    typeItemBean.setCheck(false);
                }

                DeliveryTypeItemBean typeItem = mAdapter.getItem(mPosition);
                typeItem.setCheck(true);
                // 配送方式
                int type = NumberUtils.toInt(typeItem.getDeliveryTypeId());
                // Passes the full list size, so the single-type layout is only used when the list
                // has one entry.
                setDeliveryUi(mAdapter.getData().size(), type);
                mAdapter.notifyDataSetChanged();
                if (mCallBack != null) {
                    // The host receives the whole bean, not just the tapped item; it reads the new
                    // selection back through getNowDeliveryTypeItemBean.
                    mCallBack.onDeliveryItemClick(mRequestBean);
                }
            }
        });

        // 地址选择
        RxView.clicks(mDeliveryAddressTv).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            // throttleFirst lets only the first tap in each one-second window through, so a double
            // tap on the address line builds one Intent, not two.
            @Override
            public void call(Void aVoid) {
                toDeliveryAddress();
            }
        });

        // 去选择地点
        RxView.clicks(mChooseDeliveryAddressTv).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toDeliveryAddress();
            }
        });

    }

    /**
     * 先把所有的控件隐藏
     */
    private void goneAllUi() {

        // Resets every optional child to GONE; each per-type method then turns on only the rows it
        // needs.
        mSingleDeliveryTypeNameTv.setVisibility(GONE);
        mDeliveryTypeRv.setVisibility(GONE);
        mDeliveryTypeTipsTv.setVisibility(GONE);
        mXuLine.setVisibility(GONE);
        mDeliveryAddressTv.setVisibility(GONE);
        mColorLine.setVisibility(GONE);
        mCartNoGoodsLayout.setVisibility(GONE);
        mNextDayNoGoodsLayout.setVisibility(GONE);
        // Restores both side icons; selfFetchInStore may later remove the right arrow.
        mDeliveryAddressTv.setCompoundDrawablesWithIntrinsicBounds(mAddrightTvLeftDrawable, null, mAddrightTvRightDrawable, null);
    }

    /**
     * 接口请求完成之后 返回需要的参数
     */
    public void requestBeanFinish(DeliveryTypeBean typeBean, String defQuicklyDeliveryStoreId) {
        // Stores a fresh bean and keeps the previous selection by type: if the old selected type
        // id still exists in the new list, its new index is used, otherwise index 0. A null bean
        // is ignored, and an empty type list hides the picker and reports through deliveryError.
        if (typeBean != null) {
            mRequestBean = typeBean;
            mQuicklyDeliveryDefAddress = !"1".equals(mRequestBean.getIsSetDefaultAddress()) ? false : true;
            mQuicklyDeliveryDefAddress = false;
            // Starts from the store sent in the bean; selfFetchInStore may replace it with the
            // cached last choice.
            mSelfStoreCache = new DeliverySelfStoreCache(mRequestBean.getStoreName(), mRequestBean.getStoreId());
            // An empty argument keeps the earlier preferred store id instead of clearing it.
            if (!StringUtils.isEmpty(defQuicklyDeliveryStoreId)) {
                mDefQuicklyDeliveryStoreId = defQuicklyDeliveryStoreId;
            }
            List<DeliveryTypeItemBean> deliveryTypeList = mRequestBean.getDeliveryTypeList();
            if (CollectionUtils.isEmpty(deliveryTypeList)) {
                mContentView.setVisibility(View.GONE);
                if (mCallBack != null) {
                    mCallBack.deliveryError("当前无配送方式");
                }
            } else {
                int beanSize = deliveryTypeList.size();
                // 重新加载后按类型找回之前选中的配送方式，没有了就选第一个
                mPosition = mAdapter.getItem(mPosition) == null ? 0 : fromDivision(deliveryTypeList, NumberUtils.toInt(mAdapter.getItem(mPosition).getDeliveryTypeId()));
                DeliveryTypeItemBean typeItem = deliveryTypeList.get(mPosition);
                typeItem.setCheck(true);
                // 配送方式
                int type = NumberUtils.toInt(typeItem.getDeliveryTypeId());
                // Must run before setDeliveryUi, because quicklyDelivery reads
                // mQuicklyDeliveryStoreId and setDeliveryUi reads mChangeQuicklyDeliveryStore,
                // both set here.
                calculateMinDeliveryAmount(deliveryTypeList);
                setDeliveryUi(beanSize, type);
                // The bean's list is handed to the adapter directly, so the setCheck on the line
                // above shows in the list.
                mAdapter.setNewData(deliveryTypeList);
                // Brings the selected type into view when the row is wider than the screen.
                mDeliveryTypeRv.scrollToPosition(mPosition);
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 接口请求完成之后 返回需要的参数，并按传入的标记选中默认的配送方式
     *
     * @param typeBean 接口返回的数据
     */

    public void requestBeanFinish(DeliveryTypeBean typeBean, boolean isNextDay, boolean isQuickly, boolean isSelfFetch, boolean isDefaultAddress, String defQuicklyDeliveryStoreId) {
        // Same flow as the other overload, but the caller picks the starting type by flag, checked
        // in the order next day (4), fast delivery (2), district pickup (3).
        if (typeBean != null) {
            mRequestBean = typeBean;
            mQuicklyDeliveryDefAddress = isDefaultAddress ? "1".equals(mRequestBean.getIsSetDefaultAddress()) : isDefaultAddress;
            mQuicklyDeliveryDefAddress = false;
            mSelfStoreCache = new DeliverySelfStoreCache(mRequestBean.getStoreName(), mRequestBean.getStoreId());
            if (!StringUtils.isEmpty(defQuicklyDeliveryStoreId)) {
                mDefQuicklyDeliveryStoreId = defQuicklyDeliveryStoreId;
            }
            List<DeliveryTypeItemBean> deliveryTypeList = mRequestBean.getDeliveryTypeList();
            if (CollectionUtils.isEmpty(deliveryTypeList)) {
                mContentView.setVisibility(View.GONE);
                if (mCallBack != null) {
                    mCallBack.deliveryError("当前无配送方式");
                }
            } else {
                int beanSize = deliveryTypeList.size();
                // fromDivision returns 0 when the wanted type is missing, so a flag for an absent
                // type selects the first entry. If no flag is set, mPosition keeps its previous
                // value.
                if (isNextDay) {
                    mPosition = fromDivision(deliveryTypeList, 4);
                } else if (isQuickly) {
                    mPosition = fromDivision(deliveryTypeList, 2);
                } else if (isSelfFetch) {
                    mPosition = fromDivision(deliveryTypeList, 3);
                }
                // Indexes the new list directly with mPosition.
                DeliveryTypeItemBean typeItem = deliveryTypeList.get(mPosition);
                typeItem.setCheck(true);
                // 配送方式
                int type = NumberUtils.toInt(typeItem.getDeliveryTypeId());
                calculateMinDeliveryAmount(deliveryTypeList);
                setDeliveryUi(beanSize, type);
                mAdapter.setNewData(deliveryTypeList);
                mDeliveryTypeRv.scrollToPosition(mPosition);
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the cached amounts for every type in the list, not only the selected one, so the
     * getters for fast delivery and next day are current whichever type the user picks later.
     */
    private void calculateMinDeliveryAmount(List<DeliveryTypeItemBean> deliveryType) {
        for (DeliveryTypeItemBean typeItem : deliveryType) {
            // 配送方式
            int type = NumberUtils.toInt(typeItem.getDeliveryTypeId());
            // Types 1 and 3 have no amounts to compute here.
            switch (type) {
                case 2:     // 快速配送
                    quicklyDeliveryMinAmount();
                    break;
                case 4:     // 次日达
                    nextDayMinAmount();
                    break;
                case 1:     // 全国配送
                case 3:   // 按区提货
                default:
                    break;
            }
        }
    }

    /**
     * 计算快速配送的最低起送金额
     */
    private void quicklyDeliveryMinAmount() {
        // Finds the minimum order amount, free-delivery threshold and fee tips for fast delivery.
        // Among the service areas that contain the customer's point it takes the lowest minimum
        // amount, searching first the bean's own city areas, then other stores' areas, and it
        // records which store matched.
        double latitude;
        double longitude;

        // A parse failure here only changes the point tested below, not the control flow.
        if (mQuicklyDeliveryDefAddress) {
            latitude = NumberUtils.toDouble(mRequestBean.getLatitude());
            longitude = NumberUtils.toDouble(mRequestBean.getLongitude());
        } else {
            latitude = NumberUtils.toDouble(mRequestBean.getCustomerLatitude());
            longitude = NumberUtils.toDouble(mRequestBean.getCustomerLongitude());
        }

        double minDeliveryAmount = 0;
        double maxFreeDeliveryAmount = 0;
        String deliveryFeeTips = "";

        // Keeps the store matched on the previous run so a different match can be flagged as a
        // store change; the fields are cleared so a run with no match leaves them empty.
        String defStore = mQuicklyDeliveryStoreId;
        mQuicklyDeliveryStoreId = "";
        mQuicklyDeliveryStoreName = "";
        // 获取辖区内的地址
        List<CityDeliveryBean> cityDeliveryList = mRequestBean.getCityDeliveryList();
        // 获取辖区外的地址
        List<QuicklyDeliveryShopBean> storeList = mRequestBean.getStoreList();

        boolean hasQuicklyAddress = false;

        // 如果当前的这个门店在辖区内就选择的让它辖区内
        if (!CollectionUtils.isEmpty(cityDeliveryList) && StringUtils.isEmpty(mDefQuicklyDeliveryStoreId)) {
            // The first area seeds the results, so if none of them contains the point, the first
            // area's amounts are still reported.
            minDeliveryAmount = NumberUtils.toDouble(cityDeliveryList.get(0).getMinDeliveryAmount());
            maxFreeDeliveryAmount = NumberUtils.toDouble(cityDeliveryList.get(0).getMaxFreeDeliveryAmount());
            deliveryFeeTips = cityDeliveryList.get(0).getDeliveryFeeTips();

            for (CityDeliveryBean cityBean : cityDeliveryList) {
                boolean inRange = AddressRangeUtils.isInDeliveryRange(null, cityBean, new LatLng(latitude, longitude));
                if (inRange) {
                    // The first in-range area always replaces the seed, because hasQuicklyAddress
                    // is still false; after that only a lower minimum wins. Example: areas A(30,
                    // in), B(20, in), C(10, out) give 20; C is skipped because it is out of range.
                    if (!hasQuicklyAddress || minDeliveryAmount > NumberUtils.toDouble(cityBean.getMinDeliveryAmount())) {
                        minDeliveryAmount = NumberUtils.toDouble(cityBean.getMinDeliveryAmount());
                        maxFreeDeliveryAmount = NumberUtils.toDouble(cityBean.getMaxFreeDeliveryAmount());
                        deliveryFeeTips = cityBean.getDeliveryFeeTips();
                    }
                }
                // Stays true once any area contains the point; this decides below whether other
                // stores are searched.
                hasQuicklyAddress = hasQuicklyAddress || inRange;
            }
        }

        // Other stores are searched only when the bean's own areas gave no match, or when a
        // preferred store id skipped that step.
        if (!hasQuicklyAddress && !CollectionUtils.isEmpty(storeList)) {

            QuicklyDeliveryShopBean proCityBean = null;

            // A preferred store id is honoured only if that store appears in storeList; otherwise
            // the generic scan below runs.
            if (!StringUtils.isEmpty(mDefQuicklyDeliveryStoreId)) {
                for (QuicklyDeliveryShopBean quicklyDeliveryBean : storeList) {
                    if (mDefQuicklyDeliveryStoreId.equals(quicklyDeliveryBean.getStoreId())) {
                        proCityBean = quicklyDeliveryBean;
                        break;
                    }
                }
            }

            // 优先使用 选择的配送地址 默认辖区
            if (proCityBean == null) {

                // Scans stores in list order and stops at the first one with an area that contains
                // the point. Every store with a non-empty area list reseeds the amounts, so with
                // no match at all the results come from the last such store.
                for (QuicklyDeliveryShopBean quicklyProCityBean : storeList) {
                    List<CityDeliveryBean> cityDeliveryBeen = quicklyProCityBean.getCityDeliveryList();
                    if (!CollectionUtils.isEmpty(cityDeliveryBeen)) {
                        // Reseeding per store keeps amounts from different stores from being
                        // compared with each other.
                        minDeliveryAmount = NumberUtils.toDouble(cityDeliveryBeen.get(0).getMinDeliveryAmount());
                        maxFreeDeliveryAmount = NumberUtils.toDouble(cityDeliveryBeen.get(0).getMaxFreeDeliveryAmount());
                        deliveryFeeTips = cityDeliveryBeen.get(0).getDeliveryFeeTips();
                        for (CityDeliveryBean cityBean : cityDeliveryBeen) {
                            boolean inRange = AddressRangeUtils.isInDeliveryRange(null, cityBean, new LatLng(latitude, longitude));
                            if (inRange) {
                                if (!hasQuicklyAddress || minDeliveryAmount > NumberUtils.toDouble(cityBean.getMinDeliveryAmount())) {
                                    minDeliveryAmount = NumberUtils.toDouble(cityBean.getMinDeliveryAmount());
                                    maxFreeDeliveryAmount = NumberUtils.toDouble(cityBean.getMaxFreeDeliveryAmount());
                                    deliveryFeeTips = cityBean.getDeliveryFeeTips();
                                }
                            }
                            hasQuicklyAddress = hasQuicklyAddress || inRange;
                        }

                        // Only a matching store is recorded, and a change is flagged when its id
                        // differs from the previous run's store.
                        if (hasQuicklyAddress) {
                            mQuicklyDeliveryStoreId = quicklyProCityBean.getStoreId();
                            mQuicklyDeliveryStoreName = quicklyProCityBean.getStoreName();
                            // With defStore empty on the first run, any match counts as a change
                            // and triggers the notice in setDeliveryUi.
                            if (!mQuicklyDeliveryStoreId.equals(defStore)) {
                                mChangeQuicklyDeliveryStore = true;
                            }
                            break;
                        }
                    }
                }

            } else {
                // The preferred store is scanned alone, using the same lowest-minimum rule as
                // above.
                List<CityDeliveryBean> cityDeliveryBeen = proCityBean.getCityDeliveryList();
                if (!CollectionUtils.isEmpty(cityDeliveryBeen)) {
                    minDeliveryAmount = NumberUtils.toDouble(cityDeliveryBeen.get(0).getMinDeliveryAmount());
                    maxFreeDeliveryAmount = NumberUtils.toDouble(cityDeliveryBeen.get(0).getMaxFreeDeliveryAmount());
                    deliveryFeeTips = cityDeliveryBeen.get(0).getDeliveryFeeTips();
                    for (CityDeliveryBean cityBean : cityDeliveryBeen) {
                        boolean inRange = AddressRangeUtils.isInDeliveryRange(null, cityBean, new LatLng(latitude, longitude));
                        if (inRange) {
                            if (!hasQuicklyAddress || minDeliveryAmount > NumberUtils.toDouble(cityBean.getMinDeliveryAmount())) {
                                minDeliveryAmount = NumberUtils.toDouble(cityBean.getMinDeliveryAmount());
                                maxFreeDeliveryAmount = NumberUtils.toDouble(cityBean.getMaxFreeDeliveryAmount());
                                deliveryFeeTips = cityBean.getDeliveryFeeTips();
                            }
                        }
                        hasQuicklyAddress = hasQuicklyAddress || inRange;
                    }
                    // The preferred store is recorded even when none of its areas contains the
                    // point, as long as its area list is not empty.
                    mQuicklyDeliveryStoreId = proCityBean.getStoreId();
                    mQuicklyDeliveryStoreName = proCityBean.getStoreName();
                    if (!mQuicklyDeliveryStoreId.equals(defStore)) {
                        mChangeQuicklyDeliveryStore = true;
                    }

                }
            }

        }

        // Results are written only here, so the getters never see a half-finished search.
        mQuicklyDeliveryMinDeliveryAmount = minDeliveryAmount;
        mQuicklyDeliveryMaxFreeDeliveryAmount = maxFreeDeliveryAmount;
        mQuicklyDeliveryFeeTips = deliveryFeeTips;
    }

    /**
     * 计算次日达的最低起送金额
     */
    private void nextDayMinAmount() {
        // Next-day amounts come straight from the bean and do not depend on an address, unlike
        // fast delivery.
        mNextDayMinDeliveryAmount = NumberUtils.toDouble(mRequestBean.getNextDayMinDeliveryAmount());
        mNextDayMaxFreeDeliveryAmount = NumberUtils.toDouble(mRequestBean.getNextDayMaxFreeDeliveryAmount());
        mNextDayMaxFreeDeliveryAmountTips = mRequestBean.getNextDayMaxFreeDeliveryAmountTips();
    }

    /**
     * 设置 不同配送方式下ui的显示
     */
    private void setDeliveryUi(int beanSize, int type) {
        // Dispatches to the UI method for the given type id; unknown ids leave the UI as it is.
        boolean onlySize = beanSize == 1 ? true : false;
        // Only quicklyDelivery sets this back to true, so after switching to any other type
        // isQuicklyDeliveryHasAddress reports false.
        mQuicklyDeliveryHasAddress = false;   // 配送方式改变，快速配送的默认地址设置为否
        switch (type) {
            case 2:     // 快速配送
                quicklyDelivery(onlySize);
                // Tells the host about a new serving store once: the preferred id and flag are
                // cleared afterwards. If quicklyDelivery cleared the store id because the address
                // was out of range, no notice is sent and the flag stays set for a later run.
                if (mCallBack != null && mChangeQuicklyDeliveryStore && !StringUtils.isEmpty(mQuicklyDeliveryStoreId)) {
                    mCallBack.changeQuicklyDeliveryStore(mQuicklyDeliveryStoreName);
                    mDefQuicklyDeliveryStoreId = "";
                    mChangeQuicklyDeliveryStore = false;
                }
                break;
            case 1:     // 全国配送
                expressDelivery(onlySize);
                break;
            case 3:   // 按区提货
                selfFetchInStore(onlySize);
                break;
            case 4:     // 次日达
                nextDayFetch(onlySize);
                break;
            default:
                break;
        }
    }

    /**
     * 全国配送 需要显示的界面
     */
    private void expressDelivery(boolean onlySize) {
        // 只有一种配送方式 type == 1 只要全国配送
        if (onlySize) {
            // With nationwide delivery as the only type there is nothing to choose, so the whole
            // picker is hidden and the host is told through onlyExpress.
            mContentView.setVisibility(View.GONE);
            if (mCallBack != null) {
                mCallBack.onlyExpress();
            }
        } else {
            // Nationwide delivery needs no address line, so only the type list stays visible.
            mSingleDeliveryTypeNameTv.setVisibility(View.GONE);
            mDeliveryTypeRv.setVisibility(View.VISIBLE);
            mDeliveryTypeTipsTv.setVisibility(View.GONE);
            mXuLine.setVisibility(View.GONE);
            mDeliveryAddressTv.setVisibility(View.GONE);
            mColorLine.setVisibility(View.GONE);
            mCartNoGoodsLayout.setVisibility(View.GONE);
            mNextDayNoGoodsLayout.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 快速配送 需要显示的界面
     */
    private void quicklyDelivery(boolean onlySize) {
        // Shows fast-delivery tips and resolves which address is shown and returned by
        // getAddressId; the address counts only if its point lies in a service area.
        String tips = mRequestBean.getDeliveryTips();
        // 只有一种配送方式 type == 2 只要快速配送
        if (onlySize) {
            mDeliveryTypeRv.setVisibility(View.GONE);
            mSingleDeliveryTypeNameTv.setVisibility(View.VISIBLE);
            mDeliveryTypeTipsTv.setVisibility(View.GONE);

            DeliveryTypeItemBean typeItemBean = getNowDeliveryTypeItemBean();
            String text = typeItemBean.getDeliveryTypeName();
            String deliveryTips = StringUtils.isEmpty(tips) ? "" : tips + "";
            text += deliveryTips;
            // Colours only the type name part of the text. Example: a four-character name followed
            // by tips colours characters 0 to 4 and leaves the tips plain.
            mSingleDeliveryTypeNameTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder(text), mContext.getResources().getColor(R.color.light_text_color), 0, typeItemBean.getDeliveryTypeName().length()));
        } else {
            mSingleDeliveryTypeNameTv.setVisibility(View.GONE);
            mDeliveryTypeRv.setVisibility(View.VISIBLE);

            // With several types, tips go in a separate row that is hidden when empty.
            if (!StringUtils.isEmpty(tips)) {
                mDeliveryTypeTipsTv.setVisibility(View.VISIBLE);
                mDeliveryTypeTipsTv.setText(tips);
            } else {
                mDeliveryTypeTipsTv.setVisibility(View.GONE);
            }
        }

        // Cleared first so a failed lookup below leaves no id from an earlier run.
        mAddressId = "";
        if (mQuicklyDeliveryDefAddress) {
            // Default-address branch: the default point is tested first; if it is out of range and
            // a location address exists, the customer's point is tried next.
            double latitude = NumberUtils.toDouble(mRequestBean.getLatitude());
            double longitude = NumberUtils.toDouble(mRequestBean.getLongitude());
            mHasAddressContains = AddressRangeUtils.isInDeliveryRange(null, new LatLng(latitude, longitude), mRequestBean);
            if (mHasAddressContains) {
                mAddressId = mRequestBean.getDeliveryId();
                mQuicklyDeliveryHasAddress = true;
                mDeliveryAddressTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder("" + mRequestBean.getLocationAddress()), mContext.getResources().getColor(R.color.light_text_color), 0, 3));
            } else {
                // The flag comes from the bean as a string, and only "1" means a location address
                // has been set.
                if ("1".equals(mRequestBean.getIsSetLocationAddress())) {
                    double customerLat = NumberUtils.toDouble(mRequestBean.getCustomerLatitude());
                    double customerLng = NumberUtils.toDouble(mRequestBean.getCustomerLongitude());
                    mHasAddressContains = AddressRangeUtils.isInDeliveryRange(null, new LatLng(customerLat, customerLng), mRequestBean);
                    if (mHasAddressContains) {
                        mAddressId = mRequestBean.getCustomerDeliveryId();
                        mQuicklyDeliveryHasAddress = true;
                        mDeliveryAddressTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder("" + mRequestBean.getCustomerLocationAddress()), mContext.getResources().getColor(R.color.light_text_color), 0, 3));
                    } else {
                        mDeliveryAddressTv.setText(QUICKLY_DELIVERY_ERROE);
                    }
                } else {
                    mDeliveryAddressTv.setText(QUICKLY_DELIVERY_ERROE);
                }
            }
        } else {
            if ("1".equals(mRequestBean.getIsSetLocationAddress())) {
                double customerLat = NumberUtils.toDouble(mRequestBean.getCustomerLatitude());
                double customerLng = NumberUtils.toDouble(mRequestBean.getCustomerLongitude());

                // Without a preferred store, the bean's general areas are tried first, then the
                // areas of the store matched in quicklyDeliveryMinAmount. With a preferred store
                // the order is reversed.
                if (TextUtils.isEmpty(mDefQuicklyDeliveryStoreId)) {
                    mHasAddressContains = AddressRangeUtils.isInDeliveryRange(null, new LatLng(customerLat, customerLng), mRequestBean);
                    if (!mHasAddressContains && !StringUtils.isEmpty(mQuicklyDeliveryStoreId)) {
                        mHasAddressContains = AddressRangeUtils.isInStoreDeliveryRange(new LatLng(customerLat, customerLng), mQuicklyDeliveryStoreId, mRequestBean.getStoreList());
                    }
                } else {
                    mHasAddressContains = AddressRangeUtils.isInStoreDeliveryRange(new LatLng(customerLat, customerLng), mDefQuicklyDeliveryStoreId, mRequestBean.getStoreList());
                    if (!mHasAddressContains) {
                        mHasAddressContains = AddressRangeUtils.isInDeliveryRange(null, new LatLng(customerLat, customerLng), mRequestBean);
                    }
                }
                // In range: the customer delivery id becomes the address id and the first three
                // characters of the address are coloured.
                if (mHasAddressContains) {
                    mAddressId = mRequestBean.getCustomerDeliveryId();
                    mQuicklyDeliveryHasAddress = true;
                    mDeliveryAddressTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder("" + mRequestBean.getCustomerLocationAddress()), mContext.getResources().getColor(R.color.light_text_color), 0, 3));
                } else {
                    mDeliveryAddressTv.setText(QUICKLY_DELIVERY_ERROE);
                    // Out of range: the matched store is dropped, so getQuicklyDeliveryStoreId
                    // returns empty and setDeliveryUi sends no store-change notice.
                    mQuicklyDeliveryStoreId = "";
                }
            } else {
                // No location address at all: the bean's prompt text is shown and the address id
                // stays empty.
                mDeliveryAddressTv.setText(mRequestBean.getWithoutDefaultAddressTips());
            }
        }

        // The address line and its separators are shown in every fast-delivery case, including the
        // error text, so the user can tap it to fix the address.
        mXuLine.setVisibility(View.VISIBLE);
        mDeliveryAddressTv.setVisibility(View.VISIBLE);
        mColorLine.setVisibility(View.VISIBLE);
        mCartNoGoodsLayout.setVisibility(View.GONE);
        mNextDayNoGoodsLayout.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 按区提货 需要显示的界面
     */
    private void selfFetchInStore(boolean onlySize) {
        // Shows the district-pickup store line; its tap target depends on whether cross-store
        // pickup is allowed.
        String tips = mRequestBean.getStorePickTips();
        // 不支持跨店
        if ("0".equals(mRequestBean.getIsCrossStorePick())) {
            // When pickup is limited to one store, the right arrow is removed; toDeliveryAddress
            // also returns early for this case, so the line cannot be tapped through to a picker.
            mDeliveryAddressTv.setCompoundDrawablesWithIntrinsicBounds(mAddrightTvLeftDrawable, null, null, null);
        }
        // 只有一种配送方式 type == 3 只要按区提货
        if (onlySize) {
            DeliveryTypeItemBean typeItemBean = getNowDeliveryTypeItemBean();
            mSingleDeliveryTypeNameTv.setVisibility(View.VISIBLE);
            mDeliveryTypeRv.setVisibility(View.GONE);
            mDeliveryTypeTipsTv.setVisibility(View.GONE);
            String text = typeItemBean.getDeliveryTypeName();
            String deliveryTips = StringUtils.isEmpty(tips) ? "" : tips + "";
            text += deliveryTips;
            mSingleDeliveryTypeNameTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder(text), mContext.getResources().getColor(R.color.light_text_color), 0, typeItemBean.getDeliveryTypeName().length()));
        } else {
            mSingleDeliveryTypeNameTv.setVisibility(View.GONE);
            mDeliveryTypeRv.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(tips)) {
                mDeliveryTypeTipsTv.setVisibility(View.VISIBLE);
                mDeliveryTypeTipsTv.setText(tips);
            } else {
                mDeliveryTypeTipsTv.setVisibility(View.GONE);
            }
        }

        // A cached store with a non-empty name replaces the bean's store, so the user's last pick
        // wins over the server default.
        DeliverySelfStoreCache cache = (DeliverySelfStoreCache) mACache.getAsObject(LAST_SELECT_STORE);
        if (cache != null && !StringUtils.isEmpty(cache.getSelfStoreName())) {
            mSelfStoreCache = cache;
        }

        // The first five characters of the store name are coloured.
        mDeliveryAddressTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder("" + mSelfStoreCache.getSelfStoreName()), mContext.getResources().getColor(R.color.light_text_color), 0, 5));

        mXuLine.setVisibility(View.VISIBLE);
        mDeliveryAddressTv.setVisibility(View.VISIBLE);
        mColorLine.setVisibility(View.VISIBLE);
        mCartNoGoodsLayout.setVisibility(View.GONE);
        mNextDayNoGoodsLayout.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 次日达 需要显示的界面
     */
    private void nextDayFetch(boolean onlySize) {
        // Shows next-day tips and resolves the next-day address, region code and
        // mHasNextDayDeliveryAddress from the bean's string flags, where only "1" counts as true.
        String tips = mRequestBean.getNextDayServiceTips();
        // 只有一种配送方式 type == 4 只要次日达
        if (onlySize) {
            mSingleDeliveryTypeNameTv.setVisibility(View.VISIBLE);
            mDeliveryTypeRv.setVisibility(View.GONE);
            mDeliveryTypeTipsTv.setVisibility(View.GONE);

            DeliveryTypeItemBean typeItemBean = getNowDeliveryTypeItemBean();
            String text = typeItemBean.getDeliveryTypeName();
            String deliveryTips = StringUtils.isEmpty(tips) ? "" : tips + "";
            text += deliveryTips;
            mSingleDeliveryTypeNameTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder(text), mContext.getResources().getColor(R.color.light_text_color), 0, typeItemBean.getDeliveryTypeName().length()));
        } else {
            mSingleDeliveryTypeNameTv.setVisibility(View.GONE);
            mDeliveryTypeRv.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(tips)) {
                mDeliveryTypeTipsTv.setVisibility(View.VISIBLE);
                mDeliveryTypeTipsTv.setText(tips);
            } else {
                mDeliveryTypeTipsTv.setVisibility(View.GONE);
            }
        }

        // Both are cleared so each branch below fills only what applies.
        mAddressId = "";
        mNextDayRegionCode = "";

        // 是否设置了 手动选择的地址
        if ("1".equals(mRequestBean.getNextDayIsSetCustomerAddress())) {
            // 判断地址是否在配送范围内
            if ("1".equals(mRequestBean.getNextDayIsCustomerRange())) {
                // A manually chosen address that is in range wins over the default address.
                mAddressId = mRequestBean.getNextDayCustomerDeliveryId();
                mNextDayRegionCode = mRequestBean.getNextDayCustomerRegionCode();
                String customerAddr = mRequestBean.getNextDayCustomerProvinceName() + " " + mRequestBean.getNextDayCustomerCityName() + " " + mRequestBean.getNextDayCustomerRegionName();
                mDeliveryAddressTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder("" + customerAddr), mContext.getResources().getColor(R.color.light_text_color), 0, 5));
                mHasNextDayDeliveryAddress = true;
            } else {
                // 不在次日达地址在回去查看 默认地址是否在范围内
                if ("1".equals(mRequestBean.getNextDayIsSetDefaultAddress())) {
                    // The default address id and region code are set even when the range check
                    // below fails, so getAddressId can return an id while
                    // mHasNextDayDeliveryAddress is false.
                    mAddressId = mRequestBean.getNextDayDeliveryId();
                    mNextDayRegionCode = mRequestBean.getNextDayRegionCode();
                    // 默认地址是否在范围内
                    if ("1".equals(mRequestBean.getNextDayIsRange())) {
                        // 也在范围内
                        String defAddr = mRequestBean.getNextDayProvinceName() + " " + mRequestBean.getNextDayCityName() + " " + mRequestBean.getNextDayRegionName();
                        mDeliveryAddressTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder("" + defAddr), mContext.getResources().getColor(R.color.light_text_color), 0, 5));
                        mHasNextDayDeliveryAddress = true;
                    } else {
                        // Empty text plus a false flag makes showEmptyUi show the next-day "no
                        // address" layout instead.
                        mDeliveryAddressTv.setText("");  // 不在范围内 显示去选择地址
                        mHasNextDayDeliveryAddress = false;
                    }
                } else {
                    mDeliveryAddressTv.setText("");  // 手动选择的地址不再范围内 些记得默认地址没有设置过 显示去选择地址
                    mHasNextDayDeliveryAddress = false;
                }

            }
        } else {
            // 如果没有设置过手动选择地址
            // 且设置了默认地址
            if ("1".equals(mRequestBean.getNextDayIsSetDefaultAddress())) {
                // Same check as above, used when no manual address has been chosen.
                mAddressId = mRequestBean.getNextDayDeliveryId();
                mNextDayRegionCode = mRequestBean.getNextDayRegionCode();
                // 判断是否在范围内
                if ("1".equals(mRequestBean.getNextDayIsRange())) {
                    // 也在范围内
                    String defAddr = "" + mRequestBean.getNextDayProvinceName() + " " + mRequestBean.getNextDayCityName() + " " + mRequestBean.getNextDayRegionName();
                    mDeliveryAddressTv.setText(SpanUtils.setForegroundColor(new SpannableStringBuilder(defAddr), mContext.getResources().getColor(R.color.light_text_color), 0, 5));
                    mHasNextDayDeliveryAddress = true;
                } else {
                    mDeliveryAddressTv.setText("");  // 不在范围内 显示去选择地址
                    mHasNextDayDeliveryAddress = false;
                }
            } else {
                // 设置的默认地址也不在范围内 显示去选择地址
                mDeliveryAddressTv.setText("");  // 手动选择的地址不再范围内 些记得默认地址没有设置过
                mHasNextDayDeliveryAddress = false;
            }
        }

        mXuLine.setVisibility(View.VISIBLE);
        mDeliveryAddressTv.setVisibility(View.VISIBLE);
        mColorLine.setVisibility(View.VISIBLE);
        mCartNoGoodsLayout.setVisibility(View.GONE);
        mNextDayNoGoodsLayout.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * m默认设置哪个配送方式
     * 优先选择类型
     * 快速配送 按区提货 次日达
     *
     * @param data     集合数据
     * @param typeCode 需要找到的配送方式
     * @return 返回集合位置
     */
    private int fromDivision(List<DeliveryTypeItemBean> data, int typeCode) {
        // Returns the index of the first entry whose type id equals typeCode, or 0 if none does.
        // Example: types [1,2,4] with typeCode 4 gives 2; typeCode 3 gives 0.
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            DeliveryTypeItemBean typeItemBean = data.get(i);
            if (NumberUtils.toInt(typeItemBean.getDeliveryTypeId()) == typeCode) {
                num = i;
                break;
            }
        }
        return num;
    }

    /**
     * 去选择配送地址
     */
    private void toDeliveryAddress() {
        // Builds the Intent for the address or store picker that matches the selected type and
        // passes it to toDeliveryAddressAct. It returns without a callback when there is no data,
        // the selected item lacks a type or business type, or pickup is limited to one store.
        Intent intent = new Intent();
        // 配送方式
        if (CollectionUtils.isEmpty(mAdapter.getData())) {
            return;
        }
        // Uses the adapter's item at mPosition, the same list requestBeanFinish set.
        DeliveryTypeItemBean typeItem = mAdapter.getItem(mPosition);
        // Both ids must be present: the switch below uses the business type, not the delivery type
        // id.
        if (typeItem == null || StringUtils.isBlank(typeItem.getDeliveryTypeId()) || StringUtils.isEmpty(typeItem.getDeliveryBusinessType())) {
            return;
        }
        // 配送业务类型
        int businessType = NumberUtils.toInt(typeItem.getDeliveryBusinessType());
        // For business type 1 and unknown values the Intent has no target class, but it still goes
        // to the callback.
        switch (businessType) {
            case 2:     // 快速配送   跳转到手动选择配送地址
                // With a location address already saved, the address manager opens and gets the
                // whole bean under "region"; otherwise the map picker opens.
                if ("1".equals(mRequestBean.getIsSetLocationAddress())) {
                    intent.putExtra("", true);
                    intent.putExtra("region", mRequestBean);
                    intent.setClass(mContext, SpeedDeliveryAddressManageActivity.class);
                } else {
                    // Seeds the map picker with the customer's city and, when a location string is
                    // available, the current position.
                    MapInfoBean mapInfo = new MapInfoBean();
                    mapInfo.setCurrentCity(App.getContext().customerCity);
                    mapInfo.setCurrentCity(App.getContext().customerCity);
                    mapInfo.setCurrentCity(true);
                    // The location string is split on a comma, with index 0 read as latitude and
                    // index 1 as longitude. Example: "31.2,121.5" gives latitude 31.2 and
                    // longitude 121.5.
                    String location = LocationUtils.getLocation();
                    if (!StringUtils.isEmpty(location)) {
                        double mCurrentLongitude = NumberUtils.toDouble(location.split(",")[1]);
                        double mCurrentLatitude = NumberUtils.toDouble(location.split(",")[0]);
                        mapInfo.setEditingLatitude(mCurrentLatitude);
                        mapInfo.setEditingLongitude(mCurrentLongitude);
                    }
                    // The bean is passed so the map can draw the delivery areas.
                    mapInfo.setLatLngs(mRequestBean);
                    // 地图地址
                    intent.putExtra("mapInfo", mapInfo);
                    // 判断是不是快速配送别名
                    if (mRequestBean.getCityDeliveryList().size() > 0) {
                        // The alias comes from the first city area only, and the field keeps its
                        // earlier value when the list is empty.
                        mQuickDeliveryAlias = mRequestBean.getCityDeliveryList().get(0).getFastDeliveryAlias();
                    }
                    intent.putExtra("quickDeliveryAlias", mQuickDeliveryAlias);
                    intent.setClass(mContext, MapViewSearchDisplayActivity.class);
                }
                break;
            case 1:     // 全国配送
                break;
            case 3:   // 按区提货 跳转到手动选择 门店
                // Only cross-store pickup ("1") opens the store picker, and it needs a current
                // store id to preselect.
                if ("1".equals(mRequestBean.getIsCrossStorePick())) {
                    if (StringUtils.isEmpty(mSelfStoreCache.getSelfStoreId())) {
                        ToastUtil.show(mContext, "");
                        return;
                    }
                    // The current store id is passed so the picker can mark it.
                    intent.putExtra("storeId", mSelfStoreCache.getSelfStoreId());
                    intent.setClass(mContext, SelfPickupActivity.class);
                } else {
                    return;
                }
                break;
            case 4:     // 次日达
                // The picker gets an address type: 1 for a manually chosen address, 0 for the
                // default address, -1 when no valid next-day address is known.
                NextDayServiceBean serviceBean = new NextDayServiceBean();
                // 地址类型
                int addreessType = -1;
                if (mHasNextDayDeliveryAddress) {
                    String nextDayIsSetCustomerAddress = mRequestBean.getNextDayIsSetCustomerAddress();
                    String nextDayIsSetDefaultAddress = mRequestBean.getNextDayIsSetDefaultAddress();
                    if ("1".equals(nextDayIsSetCustomerAddress)) {
                        // Manual address flag set: the picker is filled with the customer-chosen
                        // province, city and region names.
                        addreessType = 1;
                        serviceBean.setNextDayCustomerProvinceName(mRequestBean.getNextDayCustomerProvinceName());
                        serviceBean.setNextDayCustomerCityName(mRequestBean.getNextDayCustomerCityName());
                        serviceBean.setNextDayCustomerRegionName(mRequestBean.getNextDayCustomerRegionName());
                    } else {
                        // The default names are copied only if a default address is set; otherwise
                        // the bean stays empty while the type is still 0.
                        addreessType = 0;
                        if ("1".equals(nextDayIsSetDefaultAddress)) {
                            serviceBean.setNextDayProvinceName(mRequestBean.getNextDayProvinceName());
                            serviceBean.setNextDayCityName(mRequestBean.getNextDayCityName());
                            serviceBean.setNextDayRegionName(mRequestBean.getNextDayRegionName());
                        }
                    }

                } else {
                    // The picker then opens with no preselected address.
                    addreessType = -1;
                }
                // The picker shows the type name the user sees in the list.
                serviceBean.setNextDayServiceAlias(typeItem.getDeliveryTypeName());
                intent.putExtra("addreessType", addreessType);
                intent.putExtra("addressData", serviceBean);
                intent.setClass(mContext, NextDaySerAddressSelectActivity.class);
                break;
            default:
                break;
        }
        // Starting the activity is left to the host, so it can choose to start it for a result.
        if (mCallBack != null) {
            mCallBack.toDeliveryAddressAct(intent);
        }
    }

    /**
     * 是否显示空界面
     *
     * @param hasEffectiveGoods 是否有配送商品
     */
    public void showEmptyUi(boolean hasEffectiveGoods) {
        // Decides between the next-day "no address" layout and the "no matching goods" layout,
        // then reports both flags to the host. Needs a loaded bean, because it reads the selected
        // type.
        boolean nextDayNoAddress = false;
        // For the next-day type without a valid address, the no-address layout is shown whatever
        // hasEffectiveGoods says.
        if (NumberUtils.toInt(getNowDeliveryTypeItemBean().getDeliveryTypeId()) == 4 && !mHasNextDayDeliveryAddress) {
            nextDayNoAddress = true;
            mCartNoGoodsLayout.setVisibility(GONE);
            mNextDayNoGoodsLayout.setVisibility(View.VISIBLE);
        } else {
            hasEffectiveGoods(hasEffectiveGoods);
        }

        // The host gets both flags even when the next-day case skipped the goods check.
        if (mCallBack != null) {
            mCallBack.showEmptyUiFinish(nextDayNoAddress, hasEffectiveGoods);
        }

    }

    /**
     * 是否显示空界面
     *
     * @param hasEffectiveGoods 是否有配送商品
     */
    private void hasEffectiveGoods(boolean hasEffectiveGoods) {
        // The no-goods layout appears only when there are no goods that the selected type can
        // deliver.
        mCartNoGoodsLayout.setVisibility(hasEffectiveGoods ? GONE : View.VISIBLE);
        // Guards the text update so this private path does not read a missing list, although
        // visibility is still set above.
        if (mRequestBean != null && !CollectionUtils.isEmpty(mRequestBean.getDeliveryTypeList())) {
            mCartNoGoodsTipsTv.setText("购物车内暂无支持" + getNowDeliveryTypeItemBean().getDeliveryTypeName() + "");
        }
    }
}
