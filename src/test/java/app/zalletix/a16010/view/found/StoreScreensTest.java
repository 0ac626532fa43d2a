/*
 * Robolectric tests of the store detail page, the route and map screens it opens, and the
 * voucher's store map, all fed the same Gson-built store bean. Each test puts the bean in an
 * intent extra, clicks to capture the next started intent, and builds that activity from it.
 * onlyMarker then checks the AMap 2D map for exactly one marker at zoom 16 and returns that
 * marker.
 */
package app.zalletix.a16010.view.found;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.found.RouteSearchInfoBean;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A store's page as the found tab's store list opens it, the routes and the map it opens, and the
 * store map the voucher's store list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    /**
     * Latitude 30.21 and longitude 120.21 are the position that the route bean and both map
     * markers must carry; the distance stays as text.
     */
    private static final SubbranchInfoBean STORE = new Gson().fromJson("{storeId:'13',storeName:'滨江店',"
            + "address:'杭州市滨江区江南大道13号',phone:'0571-88880013',latitude:30.21,longitude:120.21,distance:'8867'}",
            SubbranchInfoBean.class);

    private static Marker onlyMarker(Activity activity) {
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        // Both map screens must leave the camera at zoom 16; the 0.01 tolerance absorbs float
        // rounding.
        assertEquals(16, map.getCameraPosition().zoom, 0.01);
        return markers.get(0);
    }

    @Test
    public void storePageShowsTheStoreAndOpensItsRoutesAndMap() {
        // The customer's position is set on the application object before the page starts, and the
        // route bean's start point is checked against it below.
        App.getContext().customerLat = 30.2741;
        App.getContext().customerLng = 120.1551;
        Intent intent = new Intent(App.getContext(), NewSubbranchInfoActivity.class).putExtra("subbranchInfo", STORE);
        NewSubbranchInfoActivity page = Robolectric.buildActivity(NewSubbranchInfoActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("滨江店", "杭州市滨江区江南大道13号", "0571-88880013", "查看路线", "查看地图"),
                ViewTexts.of(page.findViewById(android.R.id.content)));

        page.findViewById(R.id.subbranch_route_tv).performClick();
        Intent routes = shadowOf(page).getNextStartedActivity();
        assertEquals(SubbranchRouteActivity.class.getName(), routes.getComponent().getClassName());
        RouteSearchInfoBean info = (RouteSearchInfoBean) routes.getSerializableExtra("routeSearchInfo");
        // Route type 1, then the customer's point, then the store's; the cast to double lets all
        // five values compare in one list.
        assertEquals(Arrays.asList(1.0, 30.2741, 120.1551, 30.21, 120.21), Arrays.asList((double) info.getRouteType(),
                info.getCurrentLatitude(), info.getCurrentLongitude(), info.getShopLatitude(), info.getShopLongitude()));
        assertEquals("滨江店", info.getShopName());

        page.findViewById(R.id.subbranch_map_tv).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(BasicMapActivity.class.getName(), map.getComponent().getClassName());
        // The captured intent is built into a real BasicMapActivity, whose marker is titled with
        // the address and placed at the store's coordinates.
        Marker marker = onlyMarker(Robolectric.buildActivity(BasicMapActivity.class, map).setup().get());
        assertEquals("杭州市滨江区江南大道13号", marker.getTitle());
        assertEquals(30.21, marker.getPosition().latitude, 1e-6);
        assertEquals(120.21, marker.getPosition().longitude, 1e-6);
    }

    @Test
    public void storeMapMarksTheStoreByName() {
        // The voucher's store map takes the bean under a different key and titles its marker with
        // the store name instead of the address.
        Intent intent = new Intent(App.getContext(), SubbranchMapActivity.class).putExtra("detail_subbranch_info", STORE);
        Marker marker = onlyMarker(Robolectric.buildActivity(SubbranchMapActivity.class, intent).setup().get());
        assertEquals("滨江店", marker.getTitle());
        assertEquals(120.21, marker.getPosition().longitude, 1e-6);
    }
}
