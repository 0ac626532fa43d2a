/*
 * Gathers location helpers for the map screens: requesting the device position after a permission
 * check, ordering pickup points by whether they lie inside delivery polygons, fitting the map
 * camera around points, and deciding which store can deliver to a coordinate. Location results
 * flow from LocationHelper into shared fields on the App object and LocationUtils' cache before
 * reaching the caller's LdyLBSCallback. The delivery checks all funnel into
 * findNearestDeliveryIndex, which picks the in-range delivery area with the lowest fee. Its
 * callers only test whether that index is non-negative and then record the owning store's id as
 * the substitute store.
 */
package app.zalletix.a16010.sdk.lbs;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.productList.TempAddress;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a16010.utils.AddressRangeUtils;
import app.zalletix.a16010.utils.LocationUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Polygon;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.androidframe.permission.base.OnPermissionListener;
import com.u1city.module.common.LogUtil;

import java.util.ArrayList;
import java.util.List;

import moncity.amapcenter.BaseMapLocation;
import moncity.amapcenter.MapConstants;
import moncity.amapcenter.opt.LocationCallback;
import moncity.amapcenter.opt.LocationHelper;

/**
 * 位置信息服务通用接口集合类
 */
public final class LbsUtils {

    /**
     * Shared sentinel for no match; any non-negative index is a real position in the area list.
     */
    private static final int NO_MATCH_INDEX = -1;

    /**
     * The class has only static helpers, and the private constructor keeps it from being
     * instantiated.
     */
    private LbsUtils() {
    }

    /**
     * 请求定位
     *
     * @param context:上下文
     */
    @Deprecated
    public static void requestLocationLegacy(Context context, LdyLBSCallback callback) {
        // The context argument is ignored, so this behaves exactly like requestLocation.
        requestLocation(callback);
    }

    /**
     * 请求定位
     * 调用该方法需要在setContentView之后再调用
     *
     */
    public static void requestLocation(LdyLBSCallback callback) {
        // Locating starts only after the location permissions are granted; on refusal the user
        // sees a toast and the callback is never invoked.
        new PermissionManager.Builder(App.context).setListener(new OnPermissionListener() {
            @Override
            public void onPermissionSuccessful() {
                //获取定位，异步返回
                startLocating(callback);
            }

            @Override
            public void onPermissionFailure() {
                ToastUtil.show(App.context, "权限请求失败");
            }
        }).build().request(new String[][]{MapConstants.LOCATION_PERMISSIONS});
    }

    /**
     * 开始定位
     */
    private static void startLocating(LdyLBSCallback callback) {

        LocationHelper.getInstance(App.context).startLocation(new LocationCallback() {
            @Override
            public void getLocation(BaseMapLocation location) {
                // A null location is only logged. The shared fields, the cache and the callback
                // are all left untouched, so the caller gets no reply at all.
                if (location == null) {
                    LogUtil.d("LbsUtils", "baseMapLocation is null");
                } else {

                    // These App fields are written before the callback runs, so code inside
                    // locationData can already read the new position.
                    App.getContext().customerLat = location.getLatitude();
                    App.getContext().customerLng = location.getLongitude();
                    App.getContext().customerCity = location.getCity();
                    App.getContext().customerCityPhoneCode = location.getCityPhoneCode();

                    //缓存经纬度值
                    double longitude = location.getLongitude();
                    LocationUtils.saveLatLng(location.getLatitude(), longitude);
                    LocationUtils.saveCityPhoneCode(location.getCityPhoneCode());

                    callback.locationData(location);
                }
            }
        });

    }

    /**
     * 停止定位
     */
    public static void stopLocating() {
        LocationHelper.getInstance(App.context).stopLocation();
    }

    /**
     * 把在配送范围内的站点放到列表前面
     *
     * @param allNearGuider 附近的导购列表
     * @param allPolygon    多边形图层List
     * @return 配送范围内站点排在前面的列表
     */
    public static List<MapInfoBean> filterInsidePolygons(List<MapInfoBean> allNearGuider, List<Polygon> allPolygon) {
        // A null polygon list or an empty guider list returns the input list itself, unchanged.
        if (allPolygon != null && !CollectionUtils.isEmpty(allNearGuider)) {

            List<MapInfoBean> insidePolygonList = new ArrayList<>();
            List<MapInfoBean> rangeList = new ArrayList<>();

            int allGuiderSize = allNearGuider.size();
            for (int i = 0; i < allGuiderSize; i++) {
                // A guider counts as inside as soon as it falls in any polygon, and the break
                // stops testing the remaining polygons so it is added once.
                for (Polygon mPolygon : allPolygon) {
                    LatLng latLng = new LatLng(allNearGuider.get(i).getLatitude(), allNearGuider.get(i).getLongitude());
                    if (AddressRangeUtils.isPointInPolygon(latLng, mPolygon.getPoints())) {
                        insidePolygonList.add(allNearGuider.get(i));
                        break;
                    }
                }
            }

            rangeList.addAll(insidePolygonList);

            // Appends the guiders that lie outside every polygon in their original order, giving a
            // stable partition. Membership uses contains, so an outside entry equal to one already
            // added is not repeated.
            for (int i = 0; i < allNearGuider.size(); i++) {
                if (!rangeList.contains(allNearGuider.get(i))) {
                    rangeList.add(allNearGuider.get(i));
                }
            }
            return rangeList;
        }
        return allNearGuider;
    }

    /**
     * 缩放地图，使得所有点都显示在视野范围内
     */
    public static void zoomToFitPoints(AMap aMap, LatLng centerPoint, List<LatLng> pointList) {
        // Nothing happens for a null map or an empty point list; otherwise the camera moves at
        // once to the bounds with a padding of 50.
        if (pointList != null && pointList.size() > 0 && aMap != null) {
            LatLngBounds bounds = buildBoundsAroundPoint(centerPoint, pointList);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    /**
     * 以myPosition为中心，构建包含所有点及其对称点的范围
     */
    private static LatLngBounds buildBoundsAroundPoint(LatLng myPosition, List<LatLng> nearByPoints) {
        // Mirroring each point through the center makes the center sit in the middle of the
        // bounds. Example: center (30.0, 120.0) and point (30.2, 120.1) add that point and its
        // mirror (29.8, 119.9). With a null center no point is included at all.
        double l1, l2, w1, w2;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (myPosition != null) {
            for (int i = 0; i < nearByPoints.size(); i++) {
                LatLng nearByPoint = nearByPoints.get(i);

                l1 = myPosition.latitude + myPosition.latitude - nearByPoint.latitude;
                l2 = nearByPoint.latitude;
                w1 = myPosition.longitude + myPosition.longitude - nearByPoint.longitude;
                w2 = nearByPoint.longitude;
                builder.include(new LatLng(l2, w2));
                builder.include(new LatLng(l1, w1));
            }
        }

        return builder.build();
    }


    /**
     * 找出配送费最低的可配送区域
     *
     * @param mapView       地图控件
     * @param appointList   可配送区域列表
     * @param latitude      会员收货地址纬度
     * @param longitude     会员收货地址经度
     * @return 结果集位置;当未找到时返回NO_MATCH_INDEX(负值);否则返回合适值(非负值)<br/>
     */
    @CheckResult
    public static int findNearestDeliveryIndex(MapView mapView, List<CityDeliveryBean> appointList, String latitude, String longitude) {
        // Returns no match if either coordinate is empty.
        if (appointList == null || appointList.size() <= 0 || (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))) {
            // Null or empty lists and empty coordinate strings all yield NO_MATCH_INDEX without
            // touching the map.
            return NO_MATCH_INDEX;
        }

        // Starts at the no-match value and the highest possible fee, so an index is set only when
        // some area contains the point.
        int appointTimeIndex = -1;
        float latestDeliveryFee = Float.MAX_VALUE;
        for (int i = 0; i < appointList.size(); i++) {
            // Areas are ranked by delivery fee, not by distance. The coordinate strings are parsed
            // again on every pass, and a string that can't be parsed throws NumberFormatException.
            boolean flag = AddressRangeUtils.isInDeliveryRange(mapView, appointList.get(i), new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
            if (flag) {
                float deliveryFee = Float.parseFloat(appointList.get(i).getDeliveryFee());
                // Strictly greater keeps the first of equal fees. Example: in-range fees "8", "5",
                // "5" give index 1. A fee string that isn't a number throws NumberFormatException
                // out of the method.
                if (latestDeliveryFee > deliveryFee) {
                    appointTimeIndex = i;
                    latestDeliveryFee = deliveryFee;
                }
            }
        }
        return appointTimeIndex;
    }

    /**
     * 为收货地址分配替代门店
     *
     * @param mapView     地图控件
     * @param addressBean 会员收货地址对象
     * @return 是否收货地址对应结果集有替代门店；true为有
     */
    @CheckResult
    public static boolean assignSubstituteStore(@NonNull MapView mapView, TempAddress addressBean) {
        // A null map or address returns false without changing the address.
        if(mapView == null || addressBean == null) { return false;}
        List<QuicklyDeliveryShopBean> deliveryShopBeanList = addressBean.getStoreList();
        double latitude = addressBean.getLatitude();
        double longitude = addressBean.getLongitude();
        if(!CollectionUtils.isEmpty(deliveryShopBeanList)) {
            // Stores are tried in list order and the first one with any in-range area wins, even
            // if a later store has a cheaper fee. Its store id is written onto addressBean as the
            // substitute store.
            for (int i = 0, size = deliveryShopBeanList.size(); i < size; ++i) {
                QuicklyDeliveryShopBean quicklyDeliveryShopBean = deliveryShopBeanList.get(i);
                // Coordinates are passed as strings and parsed back to doubles inside
                // findNearestDeliveryIndex.
                int index = LbsUtils.findNearestDeliveryIndex(mapView,
                        quicklyDeliveryShopBean.getCityDeliveryList(), Double.toString(latitude), Double.toString(longitude));
                if(index >= 0) {
                    addressBean.setSubstituteStoreId(deliveryShopBeanList.get(i).getStoreId());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断能否配送至当前会员的收货地址
     *
     * @param mapView        地图控件
     * @param mapInfoBean    会员当前收货地址对象(信息包括经纬度和邻近门店列表)
     * @param latitude       会员收货地址纬度
     * @param longitude      会员收货地址经度
     * @return 如果能配送当前收货地址,返回true,否则返回false
     */
    @CheckResult
    public static boolean canDeliverToShop(@NonNull MapView mapView, @NonNull MapInfoBean mapInfoBean,
                                           double latitude, double longitude) {
        // Uses the store list held by mapInfoBean itself, so the bean both supplies the stores and
        // receives the substitute store id.
        return canDeliverToAnyShop(mapView, mapInfoBean,
                mapInfoBean.getQuicklyDeliveryShopBeans(), latitude, longitude);
    }

    /**
     * 判断能否配送至当前会员的收货地址
     *
     * @param mapView              地图控件
     * @param mapInfoBean          会员当前收货地址对象(信息包括经纬度和邻近门店列表)
     * @param deliveryShopBeanList 邻近门店列表
     * @param latitude             会员收货地址纬度
     * @param longitude            会员收货地址经度
     * @return 如果能配送当前收货地址,返回true,否则返回false
     */
    @CheckResult
    public static boolean canDeliverToAnyShop(@NonNull MapView mapView, MapInfoBean mapInfoBean,
                                              List<QuicklyDeliveryShopBean> deliveryShopBeanList,
                                              double latitude, double longitude) {
        if (mapView == null || CollectionUtils.isEmpty(deliveryShopBeanList)) {
            return false;
        }
        for (int i = 0, size = deliveryShopBeanList.size(); i < size; ++i) {
            QuicklyDeliveryShopBean quicklyDeliveryShopBean = deliveryShopBeanList.get(i);
            List<CityDeliveryBean> cityDeliveryBeans = quicklyDeliveryShopBean.getCityDeliveryList();
            int index = LbsUtils.findNearestDeliveryIndex(mapView, cityDeliveryBeans,
                    Double.toString(latitude), Double.toString(longitude));
            if (index >= 0) {
                // A null mapInfoBean is allowed: the check still runs and returns its answer, just
                // without recording the store id.
                if (mapInfoBean != null) {
                    mapInfoBean.setSubstituteStoreId(quicklyDeliveryShopBean.getStoreId());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 判断能否配送至当前会员的收货地址
     *
     * @param mapView    地图控件
     * @param addressBean 会员当前收货地址对象(信息包括经纬度和邻近门店列表)
     * @param latitude    会员收货地址纬度
     * @param longitude   会员收货地址经度
     * @return 如果能配送当前收货地址,返回true,否则返回false
     */
    @CheckResult
    public static boolean canDeliverToAddress(@NonNull MapView mapView, @NonNull AddressBean addressBean,
                                              double latitude, double longitude) {
        // Same first-store-wins search as assignSubstituteStore, reading the store list from
        // addressBean and writing the chosen store id back onto it.
        List<QuicklyDeliveryShopBean> deliveryShopBeanList = addressBean.getStoreList();
        if (mapView != null && !CollectionUtils.isEmpty(deliveryShopBeanList)) {
            for (int i = 0, size = deliveryShopBeanList.size(); i < size; ++i) {
                QuicklyDeliveryShopBean quicklyDeliveryShopBean = deliveryShopBeanList.get(i);
                List<CityDeliveryBean> cityDeliveryBeans = quicklyDeliveryShopBean.getCityDeliveryList();
                int index = LbsUtils.findNearestDeliveryIndex(mapView, cityDeliveryBeans,
                        Double.toString(latitude), Double.toString(longitude));
                if (index >= 0) {
                    addressBean.setSubstituteStoreId(deliveryShopBeanList.get(i).getStoreId());
                    return true;
                }
            }
        }
        return false;
    }

}
