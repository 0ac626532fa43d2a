/*
 * Drives the map picker under Robolectric in three modes chosen by extras: fromDetail for the
 * address form, quickDeliveryAlias for the cart, and isFromHomeAddressSwitch for the home store
 * switch. Each start adds the same city name and code, then waits for four nearby rows in the
 * first fragment's list. Rows are found by the end of their name and flagged by the out-of-range
 * label's visibility. Before every test, location permissions are granted and this instance is
 * registered on EventBus. The three event types then land in posted in arrival order. Tests read
 * back the shadow's result and the server rule's data.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.AddressSwitchEvent;
import app.zalletix.a16010.model.event.CitySelectEvent;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.javabean.address.CityListBean;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.view.customer.addressmanage.citychoose.CityListActivity;
import app.zalletix.a16010.view.shopcart.event.ShopCartEvent;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map picker in its three entry modes (the address form, the cart, the home address switch)
 * and its keyword search, against the backend stand-in; the position is the settings' (30.2741,
 * 120.1551, in store 11's region).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MapViewSearchDisplayActivityTest {
    /** Store 11's region, as the form and the cart hand it on. */
    private static final String REGION = "[{deliveryFee:'8',deliveryAreaLocationList:[{latitude:'30.26',longitude:'120.145'},"
            + "{latitude:'30.26',longitude:'120.17'},{latitude:'30.29',longitude:'120.17'},{latitude:'30.29',longitude:'120.145'}]}]";

    /**
     * A new rule per test instance; tests read and change its data() JSON to see what the screen
     * saved or to break a later request.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Events of all three subscribed types share one list, so tests can assert by index which was
     * posted first.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * Each handler below only appends; EventBus picks the handler by the parameter type.
     */
    @Subscribe
    public void onShopCart(ShopCartEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onSwitch(AddressSwitchEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        // Granted before any activity is built, so the permission state is already set when the
        // screen first checks it.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Registered in Before, unlike the city list test, because every mode here may post
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The map info as the address form hands it on (the customer's position, the region). */
    private static MapInfoBean formMapInfo() {
        // The regex strips REGION's outer wrapper, leaving only its point list: the leading
        // "[{deliveryFee:'8',deliveryAreaLocationList:" and the trailing "}]" go, so
        // "[{latitude:'30.26',…}]" remains and becomes the latLngs of the single aPointLatLngs
        // entry. Gson parses the unquoted keys and single quotes leniently.
        return new Gson().fromJson("{currentCity:'杭州市',inCurrentCity:true,editingLatitude:30.2741,editingLongitude:120.1551,"
                + "aPointLatLngs:[{latLngs:" + REGION.replaceAll("^\\[\\{deliveryFee:'8',deliveryAreaLocationList:|\\}\\]$", "") + "}]}", MapInfoBean.class);
    }

    private static MapViewSearchDisplayActivity start(Intent intent) throws Exception {
        // setClass keeps the caller's extras; every mode gets the same city name and code on top
        // of them.
        intent.setClass(App.getContext(), MapViewSearchDisplayActivity.class).putExtra("cityName", "杭州市").putExtra("cityCode", "0571");
        final MapViewSearchDisplayActivity activity = Robolectric.buildActivity(MapViewSearchDisplayActivity.class, intent).setup().get();
        // Requires four attached child views as well as four items, because row() and name() only
        // see attached children.
        waitFor(() -> rows(activity).getAdapter().getItemCount() == 4 && rows(activity).getChildCount() == 4);
        return activity;
    }

    /** The nearby places under the map. */
    private static RecyclerView rows(MapViewSearchDisplayActivity activity) {
        // Casts the first fragment in the support manager; it must be the BottomTabItemFragment
        // that holds the nearby list.
        return ((BottomTabItemFragment) activity.getSupportFragmentManager().getFragments().get(0)).mRecyclerView;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // endsWith rather than equals, since the current-position row carries a "[当前]  "
            // prefix before its name.
            if (name(list.getChildAt(i)).endsWith(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test outright when no attached row has the name.
        throw new AssertionError("no row " + name);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.item_poi_name_tv)).getText().toString();
    }

    private static boolean flagged(View row) {
        // A row counts as out of range only when its out-of-range label is VISIBLE; GONE and
        // INVISIBLE both count as in range.
        return row.findViewById(R.id.item_poi_out_off_range_tv).getVisibility() == View.VISIBLE;
    }

    private static Intent result(Activity activity) {
        // Every finishing mode here must set result code 111; the helper asserts that before
        // returning the data intent.
        assertEquals(111, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void theFormGetsThePickedPlaceBack() throws Exception {
        // Form mode: the region arrives as point lists, and the customer's position is the editing
        // latitude and longitude.
        MapViewSearchDisplayActivity activity = start(new Intent().putExtra("mapInfo", formMapInfo()).putExtra("fromDetail", true));
        // The map is centred on the customer's position, and fitted to the region.
        LatLng centre = activity.getMapView().getMap().getCameraPosition().target;
        assertEquals(30.2741, centre.latitude, 1e-3);
        assertEquals(120.1551, centre.longitude, 1e-3);
        assertEquals("当前位置", activity.mTvSearchCenterFlag.getText().toString());
        // Without quickDeliveryAlias the tip names 快速送; the cart test passes 极速达 and sees that
        // name instead.
        assertEquals("虚线内为快速送可配送范围", activity.mTvRangeTip.getText().toString());
        RecyclerView list = rows(activity);
        // The first attached row is the current position, with its prefix and two spaces.
        assertEquals("[当前]  武林广场", name(list.getChildAt(0)));
        assertFalse(flagged(row(list, "湖滨银泰")));
        View outside = row(list, "浙江大学玉泉校区");
        assertTrue(flagged(outside));
        // In form mode, tapping a flagged row leaves the screen open.
        outside.performClick();
        assertFalse(activity.isFinishing());

        // The camera is moved away first so the relocate button's effect on the target can be
        // seen.
        activity.getMapView().getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.0, 120.0)));
        activity.mIvRelocate.performClick();
        assertEquals(30.2741, activity.getMapView().getMap().getCameraPosition().target.latitude, 1e-3);

        // An in-range row finishes at once in this mode, with the picked place as a serializable
        // mapList.
        row(list, "西湖文化广场").performClick();
        assertTrue(activity.isFinishing());
        MapInfoBean picked = (MapInfoBean) result(activity).getSerializableExtra("mapList");
        assertEquals("西湖文化广场", picked.getLocationAddress());
        assertEquals("杭州市下城区中山北路580号", picked.getLocationDetailAddress());
        // A delta of 0 demands the exact coordinate the server gave for the place.
        assertEquals(30.279, picked.getLatitude(), 0);
        assertEquals("杭州市", picked.getCurrentCity());
    }

    @Test
    public void thePlaceChosenFromTheCartIsSavedForQuickDelivery() throws Exception {
        MapInfoBean mapInfo = new MapInfoBean();
        mapInfo.setCurrentCity("杭州市");
        // setCurrentCity has a String and a boolean overload; the boolean one fills what the JSON
        // calls inCurrentCity.
        mapInfo.setCurrentCity(true);
        mapInfo.setEditingLatitude(30.2741);
        mapInfo.setEditingLongitude(120.1551);
        // In cart mode the region comes as a DeliveryTypeBean whose cityDeliveryList is REGION,
        // not as point lists.
        mapInfo.setLatLngs(new Gson().fromJson("{cityDeliveryList:" + REGION + "}", DeliveryTypeBean.class));
        final MapViewSearchDisplayActivity activity = start(new Intent().putExtra("mapInfo", mapInfo).putExtra("quickDeliveryAlias", "极速达"));
        assertEquals("虚线内为极速达可配送范围", activity.mTvRangeTip.getText().toString());
        row(rows(activity), "西湖文化广场").performClick();
        // Finishing is awaited, not asserted at once, because in this mode the pick is first saved
        // to the server.
        waitFor(activity::isFinishing);
        Intent result = result(activity);
        // Read with a default of 0, so a missing extra fails as 0; latitude and longitude come
        // back as strings here, unlike the doubles of form mode.
        assertEquals(502, result.getIntExtra("DeliveryId", 0));
        assertEquals("30.279", result.getStringExtra("Latitude"));
        assertEquals("120.162", result.getStringExtra("Longitude"));
        assertEquals("西湖文化广场", result.getStringExtra("LocationAdress"));
        assertTrue(posted.get(0) instanceof ShopCartEvent);
        // Index 1 is the entry this pick added after the one already in the server data; it is
        // saved as non-default.
        JsonObject saved = server.data().getAsJsonArray("deliveryAddresses").get(1).getAsJsonObject();
        assertEquals("西湖文化广场", saved.get("locationAdress").getAsString());
        assertEquals("0", saved.get("isDefault").getAsString());
    }

    private static MapInfoBean homeMapInfo() {
        // Home mode has no editing position; the region is nested under speedinessBean's
        // deliveryAddressByLocationBean.
        return new Gson().fromJson("{currentCity:'杭州市',inCurrentCity:true,speedinessBean:{deliveryAddressByLocationBean:"
                + "{cityDeliveryList:" + REGION + "}}}", MapInfoBean.class);
    }

    @Test
    public void aHomeAddressServedByAnotherStoreOffersToSwitchStore() throws Exception {
        final MapViewSearchDisplayActivity activity = start(new Intent().putExtra("mapInfo", homeMapInfo()).putExtra("isFromHomeAddressSwitch", 1));
        // The range tip is hidden and the far row is unflagged, so in this mode every row can be
        // picked.
        assertEquals(View.GONE, activity.mTvRangeTip.getVisibility());
        RecyclerView list = rows(activity);
        assertFalse(flagged(row(list, "浙江大学玉泉校区")));
        // This row lies in another store's area, so the tap leads to a request and then a confirm
        // dialog.
        row(list, "湖滨银泰").performClick();
        // The request's loading dialog shows first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text names the other store; ViewTexts gathers the texts under the window's
        // decor view.
        assertTrue(ViewTexts.of(dialog.getWindow().getDecorView()).contains("当前收货地址在 湖滨店 服务范围，是否进入该店？"));
        // AddressSwitchEvent is posted before the user confirms.
        assertTrue(posted.get(0) instanceof AddressSwitchEvent);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming changes the store both in the session and in the server's customerStores
        // under key "1", then posts RefreshEvent as the second event.
        waitFor(activity::isFinishing);
        assertEquals("12", AppSession.userInfo.getStoreId());
        assertEquals("12", server.data().getAsJsonObject("customerStores").get("1").getAsString());
        assertTrue(posted.get(1) instanceof RefreshEvent);
        // Called only for its result-code assertion.
        result(activity);
    }

    @Test
    public void afterAFailedSwitchTheNextAddressOffersItsOwnStore() throws Exception {
        final MapViewSearchDisplayActivity activity = start(new Intent().putExtra("mapInfo", homeMapInfo()).putExtra("isFromHomeAddressSwitch", 1));
        row(rows(activity), "湖滨银泰").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The second store entry is removed while the dialog is open, so confirming fails with the
        // 门店不存在 toast.
        server.data().getAsJsonArray("stores").remove(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A later pick through keyword search must still offer its own store, 13, so the failed
        // switch left nothing behind.
        search(activity, "宝龙", 1).getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.of(dialog.getWindow().getDecorView()).contains("当前收货地址在 滨江店 服务范围，是否进入该店？"));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("13", AppSession.userInfo.getStoreId());
    }

    @Test
    public void aHomeAddressInTheStoresRangeJustCloses() throws Exception {
        // An address inside the current store's range gives no dialog: one AddressSwitchEvent,
        // store 11 kept, and a result.
        final MapViewSearchDisplayActivity activity = start(new Intent().putExtra("mapInfo", homeMapInfo()).putExtra("isFromHomeAddressSwitch", 1));
        row(rows(activity), "武林广场").performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, posted.size());
        assertTrue(posted.get(0) instanceof AddressSwitchEvent);
        assertEquals("11", AppSession.userInfo.getStoreId());
        result(activity);
    }

    /**
     * Types the keyword and waits until the result list is visible with exactly found rows. The
     * first row must have a name view containing the keyword. The null check comes first because
     * name() would throw on a row without that view.
     */
    private static RecyclerView search(MapViewSearchDisplayActivity activity, String keyword, final int found) throws Exception {
        activity.mEtInput.setText(keyword);
        final RecyclerView list = activity.mRvSearchBarResult;
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == found
                && list.getChildAt(0).findViewById(R.id.item_poi_name_tv) != null && name(list.getChildAt(0)).contains(keyword));
        return list;
    }

    @Test
    public void keywordSearchFlagsPlacesOutOfRangeAndPicksTheOthers() throws Exception {
        // Search in form mode starts in the city passed by start, shown on the city label.
        MapViewSearchDisplayActivity activity = start(new Intent().putExtra("mapInfo", formMapInfo()).putExtra("fromDetail", true));
        assertEquals("杭州市", activity.mTvCurCity.getText().toString());
        RecyclerView list = search(activity, "玉泉", 1);
        assertTrue(flagged(list.getChildAt(0)));
        // A flagged search result gives a toast and keeps the screen open.
        list.getChildAt(0).performClick();
        assertEquals("点击的地址不在范围内", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Another city from the city list: only its places are searched.
        activity.mTvCurCity.performClick();
        // The city label starts CityListActivity with the current name; the screen is checked
        // through the recorded intent.
        Intent cities = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), cities.getComponent().getClassName());
        assertEquals("杭州市", cities.getStringExtra("curCityName"));
        CitySelectEvent event = new CitySelectEvent();
        event.setCityEntity(new Gson().fromJson("{cityName:'宁波市',cityCode:'0574'}", CityListBean.ProvinceEntity.CityEntity.class));
        // Posting the event directly takes the place of tapping a row in the city list; the label
        // updates at once because posting delivers synchronously.
        EventBus.getDefault().post(event);
        assertEquals("宁波市", activity.mTvCurCity.getText().toString());
        list = search(activity, "广场", 1);
        // A Ningbo place lies outside the Hangzhou region, so it is flagged.
        assertEquals("天一广场", name(list.getChildAt(0)));
        assertTrue(flagged(list.getChildAt(0)));

        // Cancel hides the results list; the same event object is then reused to switch back to
        // Hangzhou.
        activity.mTvCancel.performClick();
        assertEquals(View.GONE, list.getVisibility());
        event.setCityEntity(new Gson().fromJson("{cityName:'杭州市',cityCode:'0571'}", CityListBean.ProvinceEntity.CityEntity.class));
        EventBus.getDefault().post(event);
        // Back in Hangzhou, "广场" finds two places, and picking the in-range one returns it as in
        // form mode.
        list = search(activity, "广场", 2);
        row(list, "西湖文化广场").performClick();
        assertTrue(activity.isFinishing());
        assertEquals("西湖文化广场", ((MapInfoBean) result(activity).getSerializableExtra("mapList")).getLocationAddress());
    }
}
