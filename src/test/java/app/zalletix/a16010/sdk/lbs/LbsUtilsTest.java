/*
 * Exercises LbsUtils: requestLocation and requestLocationLegacy report a position to an
 * LdyLBSCallback, and the delivery checks match coordinates against square regions drawn as
 * polygons on a 2D MapView. The reported place comes from the latitude, longitude, city and
 * city_phone_code strings in the settings preferences, and is copied onto App's customer fields
 * and the preferences file. Each callback result is collected in located, and results are
 * delivered by idling the main looper. The range tests share the regions built by region() and a
 * view from map().
 */
package app.zalletix.a16010.sdk.lbs;

import android.Manifest;
import android.os.Looper;

import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.productList.TempAddress;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import moncity.amapcenter.BaseMapLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Locating the customer through the location stand-in, and the delivery-range checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsUtilsTest {
    /** A region around (30.0..30.1, 120.0..120.1) with the fee. */
    private static String region(double lat, double lng, String fee) {
        // Builds JSON that Gson reads into a CityDeliveryBean, with unquoted keys and single
        // quotes, which Gson's lenient reading accepts. The corners form a square of side 0.1
        // degree starting at (lat, lng); region(30.0, 120.0, "8") gives (30.0,120.0),
        // (30.0,120.1), (30.1,120.1) and (30.1,120.0).
        return "{deliveryFee:'" + fee + "',deliveryAreaLocationList:[{latitude:'" + lat + "',longitude:'" + lng + "'},"
                + "{latitude:'" + lat + "',longitude:'" + (lng + 0.1) + "'},{latitude:'" + (lat + 0.1) + "',longitude:'"
                + (lng + 0.1) + "'},{latitude:'" + (lat + 0.1) + "',longitude:'" + lng + "'}]}";
    }

    /**
     * NEAR_CHEAPER covers about 29.95..30.05 by 119.95..120.05 and overlaps NEAR's lower corner;
     * FAR lies a whole degree away from both.
     */
    private static final String NEAR = region(30.0, 120.0, "8");
    private static final String NEAR_CHEAPER = region(29.95, 119.95, "5");
    private static final String FAR = region(31.0, 121.0, "1");
    /**
     * Shop 21 delivers only inside FAR and shop 22 only inside NEAR, so a point near (30.05,
     * 120.05) can be served only by the second shop.
     */
    private static final String SHOPS = "[{storeId:'21',cityDeliveryList:[" + FAR + "]},{storeId:'22',cityDeliveryList:[" + NEAR + "]}]";

    private final List<BaseMapLocation> located = new ArrayList<>();
    /**
     * Each reported location is appended to located, so its size counts the callbacks.
     */
    private final LdyLBSCallback callback = located::add;

    private static MapView map() {
        MapView mapView = new MapView(App.getContext());
        // The view is created with no saved state, as an activity would do, before it is handed to
        // LbsUtils.
        mapView.onCreate(null);
        return mapView;
    }

    /**
     * Grants both location permissions to the application; without them the request is refused, as
     * refusedPermissionToastsAndReportsNothing shows.
     */
    private static void grantLocation() {
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void locatingReportsAndKeepsTheSettingsPosition() {
        App.getContext().getSharedPreferences("settings", 0).edit().putString("latitude", "31.23")
                .putString("longitude", "121.47").putString("city", "上海市").putString("city_phone_code", "021").commit();
        grantLocation();
        LbsUtils.requestLocation(callback);
        // The result is posted to the main thread, so nothing reaches located until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, located.size());
        assertEquals("上海市", located.get(0).getCity());
        // Delta 0 is enough because both numbers are parsed from the same stored strings.
        assertEquals(31.23, App.getContext().customerLat, 0);
        assertEquals(121.47, App.getContext().customerLng, 0);
        assertEquals("021", App.getContext().customerCityPhoneCode);
        // The position is also saved, as the same string, under LATITUDE in the preferences file.
        assertEquals("31.23", App.getContext().getSharedPreferences("preferences", 0).getString("LATITUDE", ""));

        // A request stopped with stopLocating before the looper runs never reports, so the count
        // stays at 1.
        LbsUtils.requestLocation(callback);
        LbsUtils.stopLocating();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, located.size());
    }

    @Test
    public void refusedPermissionToastsAndReportsNothing() {
        // No permission is granted in this test, so the legacy request only shows the failure
        // toast.
        LbsUtils.requestLocationLegacy(App.getContext(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限请求失败", ShadowToast.getTextOfLatestToast());
        assertTrue(located.isEmpty());
    }

    @Test
    public void nearestDeliveryIsTheCheapestRegionInRange() {
        // Indices are 0 NEAR (fee 8), 1 FAR (fee 1), 2 NEAR_CHEAPER (fee 5). (30.02, 120.02) lies
        // inside both 0 and 2, and the cheaper fee 5 picks 2. FAR's lower fee doesn't count
        // because the point is outside it.
        List<CityDeliveryBean> regions = new Gson().fromJson("[" + NEAR + "," + FAR + "," + NEAR_CHEAPER + "]",
                new TypeToken<List<CityDeliveryBean>>() { }.getType());
        MapView mapView = map();
        // The first coordinate is the latitude, as every caller passes it.
        assertEquals(2, LbsUtils.findNearestDeliveryIndex(mapView, regions, "30.02", "120.02"));
        // (30.08, 120.08) is past NEAR_CHEAPER's edge near 30.05, so only NEAR contains it and
        // index 0 is returned.
        assertEquals(0, LbsUtils.findNearestDeliveryIndex(mapView, regions, "30.08", "120.08"));
        // A point in no region and an empty latitude both give -1 rather than throwing.
        assertEquals(-1, LbsUtils.findNearestDeliveryIndex(mapView, regions, "40.0", "120.02"));
        assertEquals(-1, LbsUtils.findNearestDeliveryIndex(mapView, regions, "", "120.02"));
    }

    @Test
    public void deliveryGoesToTheFirstShopWithTheAddressInRange() {
        MapView mapView = map();
        MapInfoBean place = new Gson().fromJson("{latitude:30.05,longitude:120.05,quicklyDeliveryShopBeans:" + SHOPS + "}", MapInfoBean.class);
        // The place lies inside NEAR, so shop 22 is chosen and written onto the bean as its
        // substitute store.
        assertTrue(LbsUtils.canDeliverToShop(mapView, place, place.getLatitude(), place.getLongitude()));
        assertEquals("22", place.getSubstituteStoreId());

        // This bean has no coordinates of its own; the explicit point (35, 125) is checked, and no
        // store id is set when no shop matches.
        MapInfoBean far = new Gson().fromJson("{quicklyDeliveryShopBeans:" + SHOPS + "}", MapInfoBean.class);
        assertFalse(LbsUtils.canDeliverToShop(mapView, far, 35.0, 125.0));
        assertNull(far.getSubstituteStoreId());
        // With a null MapView the answer is false even for the point that matched just above.
        assertFalse(LbsUtils.canDeliverToAnyShop(null, place, place.getQuicklyDeliveryShopBeans(), 30.05, 120.05));

        // TempAddress carries the shops under storeList, and assignSubstituteStore reads the point
        // from the address itself.
        TempAddress address = new Gson().fromJson("{latitude:30.05,longitude:120.05,storeList:" + SHOPS + "}", TempAddress.class);
        assertTrue(LbsUtils.assignSubstituteStore(mapView, address));
        assertEquals("22", address.getSubstituteStoreId());
    }

    @Test
    public void placesInsideTheRangesComeFirst() {
        // The square 30.0..30.1 by 120.0..120.1 on a fresh map.
        Polygon range = map().getMap().addPolygon(new PolygonOptions().add(new LatLng(30.0, 120.0), new LatLng(30.0, 120.1),
                new LatLng(30.1, 120.1), new LatLng(30.1, 120.0)));
        List<MapInfoBean> places = new Gson().fromJson("[{latitude:31.0,longitude:121.0},{latitude:30.05,longitude:120.05},"
                + "{latitude:30.05,longitude:120.2}]", new TypeToken<List<MapInfoBean>>() { }.getType());
        List<MapInfoBean> sorted = LbsUtils.filterInsidePolygons(places, Collections.singletonList(range));
        // Only places.get(1) is inside, so it moves to the front, and the two outside places keep
        // their input order after it.
        assertEquals(Arrays.asList(places.get(1), places.get(0), places.get(2)), sorted);
    }
}
