/*
 * Shows an AMap map centred on a geocoded city or region and then tracks the device position on
 * it. The constructor prepares the map view and starts an asynchronous geocode of the city or
 * region held in mapInfo. onGeocodeSearched picks a target point, moves the camera, and registers
 * this object as the map's location source, so location updates only begin after a successful
 * geocode. From then on, onLocationChanged feeds fixes to the map, the optional MapEventHandler
 * overlay and the mapInfoCallback, and updates whether the fix lies in mapInfo's current city.
 * activate and deactivate own the AMapLocationClient.
 */
package app.zalletix.a16010.view.found;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.view.customer.addressmanage.mapviewsearch.MapMoveLongAndLatCallback;
import app.zalletix.a16010.view.customer.addressmanage.mapviewsearch.MapViewSearchDisplayActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.LogUtil;

import java.util.List;

public class GetMapLocationView implements AMapLocationListener, LocationSource,
        DistrictSearch.OnDistrictSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Result code that onGeocodeSearched treats as success; any other code takes the toast branch.
     */
    private static final int GEOCODE_SUCCESS_CODE = 1000;

    /**
     * Street-level zoom, used when the camera is centred on a single target point.
     */
    private static final float ZOOM_STREET = 16f;
    /**
     * Wider zoom used by moveToTarget, so that call shows more area than the first camera move.
     */
    private static final float ZOOM_DISTRICT = 12f;

    // 日志TAG
    private static final String LOG_TAG = "GetMapLocationView";

    private Context context;

    private MapView mapView;

    private AMap map;

    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Created only when showOverlay is true, so it stays null otherwise and every use checks for
     * null.
     */
    private MapEventHandler overlay;

    /**
     * 0 asks activate for a single fix; any other value asks for a fix every 3000 ms.
     */
    private int locationType = -1;

    private boolean isLocating = false;

    /**
     * Supplied centre that stops the first successful fix from being forwarded to the map;
     * onLocationChanged clears it after each successful fix.
     */
    private LatLng centerLatLng;
    /**
     * Point chosen in onGeocodeSearched; it stays null until a geocode succeeds, and moveToTarget
     * relies on it.
     */
    private LatLng targetLatLng;

    // 是否显示overlay
    private boolean showOverlay = false;

    private MapInfoBean mapInfo;

    private MapMoveLongAndLatCallback moveCallback;

    /**
     * Extra points that the camera is fitted around together with the target; null or empty means
     * the camera centres on the target alone.
     */
    private List<LatLng> latLngList;

    public GetMapLocationView(Context context, boolean showOverlay, MapView mapView, int locationType, LatLng centerLatLng, MapInfoBean mapInfo, Bundle savedInstanceState, MapMoveLongAndLatCallback moveCallback, List<LatLng> mLatLngList) {
        this.context = context;
        this.mapView = mapView;
        this.locationType = locationType;
        this.showOverlay = showOverlay;
        this.mapInfo = mapInfo;
        this.centerLatLng = centerLatLng;
        this.moveCallback = moveCallback;
        this.latLngList = mLatLngList;
        // The map view gets its saved state before initMap reads the AMap instance from it.
        this.mapView.onCreate(savedInstanceState);
        initMap();
    }

    public GetMapLocationView(Context context, boolean showOverlay, MapView mapView, int locationType, LatLng centerLatLng, MapInfoBean mapInfo, Bundle savedInstanceState) {
        this(context, showOverlay, mapView, locationType, centerLatLng, mapInfo, savedInstanceState, null);
    }

    public GetMapLocationView(Context context, boolean showOverlay, MapView mapView, int locationType, LatLng centerLatLng, MapInfoBean mapInfo, Bundle savedInstanceState, MapMoveLongAndLatCallback moveCallback) {
        this(context, showOverlay, mapView, locationType, centerLatLng, mapInfo, savedInstanceState, moveCallback, null);
    }

    /**
     * When showOverlay is true, mapInfo must not be null, because its current city is passed to
     * the overlay. The geocoder is created and given this object as its listener before
     * searchLocation uses it.
     */
    private void initMap() {
        if (map == null) {
            map = mapView.getMap();
            if (overlay == null && showOverlay) {
                overlay = new MapEventHandler(context, map, mapInfo.getCurrentCity());
                overlay.setCallback(moveCallback);
            }
        }
        geocodeSearch = new GeocodeSearch(context.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        searchLocation();
    }

    /**
     * Geocodes the selected region name when mapInfo has one, otherwise the city name, within the
     * city. With no city, both strings stay empty. The result arrives later in onGeocodeSearched,
     * which also hides the progress dialog shown here.
     */
    public void searchLocation() {
        showProgress();
        String city = "";
        if (mapInfo != null && !StringUtils.isEmpty(mapInfo.getCurrentCity())) {
            city = mapInfo.getCurrentCity();
        }

        String adCode = "";
        if (mapInfo != null && !StringUtils.isEmpty(mapInfo.getSelectedRegionName())) {
            adCode = mapInfo.getSelectedRegionName() + "";
        } else {
            adCode = city + "";
        }
        GeocodeQuery query = new GeocodeQuery(adCode, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
        hideProgress();
        // On success, the first geocode hit is always stored in geocodedLatitude and
        // geocodedLongitude, even when another point becomes the target. onLocationChanged later
        // uses that stored point for the overlay outside the current city.
        if (code == GEOCODE_SUCCESS_CODE) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                LatLonPoint latLonPoint = result.getGeocodeAddressList().get(0).getLatLonPoint();
                geocodedLatitude = latLonPoint.getLatitude();
                geocodedLongitude = latLonPoint.getLongitude();
                //如果是编辑门店的时候
                if (mapInfo != null && mapInfo.getEditingLatitude() > 0 && mapInfo.getEditingLongitude() > 0) {
                    targetLatLng = new LatLng(mapInfo.getEditingLatitude(), mapInfo.getEditingLongitude());
                } else if (mapInfo != null && mapInfo.isCurrentCity()) {
                    targetLatLng = new LatLng(mapInfo.getLatitude(), mapInfo.getLongitude());
                } else {
                    targetLatLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                }

                if (CollectionUtils.isEmpty(latLngList)) {
                    CameraUpdate update = CameraUpdateFactory
                            .newCameraPosition(CameraPosition.fromLatLngZoom(targetLatLng, ZOOM_STREET));
                    map.moveCamera(update);
                } else {
                    LbsUtils.zoomToFitPoints(map, targetLatLng, latLngList);
                }

                // Registering as location source and enabling my-location makes the map call
                // activate, which starts the location client. Before this point no fixes are
                // requested.
                map.setLocationSource(this);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(false);
                map.setMyLocationEnabled(true);
                applyLocationStyle();

            } else {
                ToastUtil.show(context.getApplicationContext(), "");
            }
        } else {
            ToastUtil.show(context.getApplicationContext(), "");
        }
    }

    //响应逆地理编码
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    public void showProgress() {
        if (this.context != null && this.context instanceof MapViewSearchDisplayActivity) {
            ((MapViewSearchDisplayActivity) this.context).showProgressDialog();
        }
    }

    public void hideProgress() {
        if (this.context != null && this.context instanceof MapViewSearchDisplayActivity) {
            ((MapViewSearchDisplayActivity) this.context).dismissProgressDialog();
        }
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult != null && districtResult.getAMapException().getErrorCode() == 1000) {
            districtResult.getDistrict();
        }
    }

    private void applyLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));// 设置小蓝点的图标
        locationStyle.strokeColor(Color.argb(180, 3, 145, 255));// 设置圆形的边框颜色
        locationStyle.radiusFillColor(Color.argb(25, 0, 0, 180));// 设置圆形的填充颜色
        locationStyle.strokeWidth(1.80f);// 设置圆形的边框粗细
        map.setMyLocationStyle(locationStyle);
    }

    private String describeDistrict(DistrictItem district) {
        StringBuffer districtStr = new StringBuffer();
        String name = district.getName();
        String adcode = district.getAdcode();
        String level = district.getLevel();
        String citycode = district.getCitycode();
        LatLonPoint llp = district.getCenter();
        districtStr.append("" + name + "" + "\n");
        districtStr.append("" + adcode + "" + "\n");
        districtStr.append("" + citycode + "" + "\n");
        districtStr.append("" + level + "" + "\n");
        if (llp != null) {
            districtStr.append("" + llp.getLongitude() + ", " + llp.getLatitude() + ")" + "\n");
        }
        return districtStr.toString();
    }

    /**
     * 下一级行政区划查询
     */
    private void searchDistrict(DistrictItem district) {
        DistrictSearch districtSearch = new DistrictSearch(context.getApplicationContext());
        districtSearch.setOnDistrictSearchListener(this);

        //当前级别
        districtSearch.searchDistrictAnsy();
        DistrictSearchQuery querySubDistrict = new DistrictSearchQuery(district.getName(), district.getLevel(), 0);
        districtSearch.setQuery(querySubDistrict);
    }

    private double currentLatitude;
    private double currentLongitude;
    private double geocodedLatitude;
    private double geocodedLongitude;

    private GetMapInfoData mapInfoCallback;

    /**
     * Only successful fixes (error code 0) are processed, and only while the map has an active
     * listener, that is between activate and deactivate. mapInfo must be non-null here.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && locationChangedListener != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // The map's listener, which moves the location dot, gets the fix only in the
                // current city and only when no centre was supplied. A supplied centre therefore
                // suppresses just the first forwarded fix, because it is cleared below.
                if (mapInfo.isCurrentCity() && centerLatLng == null) {
                    locationChangedListener.onLocationChanged(aMapLocation);
                }
                currentLatitude = aMapLocation.getLatitude();
                currentLongitude = aMapLocation.getLongitude();

                // The overlay centre is the device position inside the current city and otherwise
                // the geocoded point from onGeocodeSearched.
                if (mapInfo.isCurrentCity()) {
                    if (overlay != null) {
                        overlay.setCenter(currentLatitude, currentLongitude);
                    }
                } else {
                    if (overlay != null) {
                        overlay.setCenter(geocodedLatitude, geocodedLongitude);
                    }
                }
                LogUtil.d(LOG_TAG, "querySubDistrict 先到---->" + currentLatitude + ";currentLongitude=" + currentLongitude + ";getMapInfoData" + mapInfoCallback);
                if (mapInfoCallback != null) {
                    mapInfoCallback.getMapInfo(aMapLocation);
                }
                // Compares mapInfo's current city name with the fix's city and stores the outcome
                // through setCurrentCity. The isCurrentCity checks above therefore use the outcome
                // of the previous fix.
                if (mapInfo.getCurrentCity().equals(aMapLocation.getCity())) {
                    mapInfo.setCurrentCity(true);
                } else {
                    mapInfo.setCurrentCity(false);
                }
                centerLatLng = null;
            } else {
                ToastUtil.show(context, "");
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
            locationOption = new AMapLocationClientOption();
            if (locationType == 0) {
                // 设置定位只一次定位
                locationOption.setOnceLocation(true);
            } else {
                // 设置定位时间间隔
                locationOption.setInterval(3000);
            }
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        locationOption = null;
    }

    /**
     * Requires a prior successful geocode so that targetLatLng is set. With no extra points, it
     * zooms to district level and then centres on the target in two separate camera moves;
     * otherwise it fits the target and all points.
     */
    public void moveToTarget() {
        if (CollectionUtils.isEmpty(latLngList)) {
            map.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_DISTRICT));
            map.moveCamera(CameraUpdateFactory.changeLatLng(targetLatLng));
        } else {
            LbsUtils.zoomToFitPoints(map, targetLatLng, latLngList);
        }
    }


    /**
     * Only the map view is destroyed here; the location client is released through deactivate.
     */
    protected void destroyMap() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public void setMapInfoCallback(GetMapInfoData getMapInfoData) {
        this.mapInfoCallback = getMapInfoData;
    }

    /**
     * Receives every successful location fix from onLocationChanged, after the overlay has been
     * updated.
     */
    public interface GetMapInfoData {
        void getMapInfo(AMapLocation aMapLocation);
    }

    private GeocodeSearch geocodeSearch;

    /**
     * Only stores the list; it affects the next onGeocodeSearched or moveToTarget and does not
     * move the camera itself.
     */
    public void setLatLngList(List<LatLng> latLngList) {
        this.latLngList = latLngList;
    }
}
