/*
 * Robolectric tests of three address lists: the cart's quick delivery, the home address switch and
 * the profile's address manager. Before each test, the test object subscribes to the default
 * EventBus and records cart, switch and refresh events in arrival order. Setup also places the
 * customer on the App and adds three addresses to the server's deliveryAddresses array. Each test
 * opens a screen with start and waits for its rows with rows. It then clicks, and checks the
 * activity's result, the recorded events and the stored addresses read back through saved. The
 * subscription is removed after each test.
 */
package app.zalletix.a16010.view.customer.addressmanage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.AddressSwitchEvent;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.view.customer.addressmanage.addressedit.AddressEditActivity;
import app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch.HomeAddressSwitchActivity;
import app.zalletix.a16010.view.customer.addressmanage.profileaddressmanage.ProfileAddressManageActivity;
import app.zalletix.a16010.view.customer.addressmanage.speeddelivery.SpeedDeliveryAddressManageActivity;
import app.zalletix.a16010.view.shopcart.event.ShopCartEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three address lists (the cart's quick delivery, the home address switch, the profile's)
 * against the backend stand-in. The customer (1) has 李明's default address at 武林广场 (store 11's
 * region), and here also 王芳's at 湖滨银泰 (store 12's region) and 张伟's at 浙江大学玉泉校区 (in no
 * store's region); customer 2 has one too. The customer is located at 30.2741, 120.1551 in 杭州市.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class AddressListScreensTest {
    /** Store 11's region, as the cart hands it on. */
    private static final String REGION = "{cityDeliveryList:[{deliveryAreaLocationList:[{latitude:'30.26',longitude:'120.145'},"
            + "{latitude:'30.26',longitude:'120.17'},{latitude:'30.29',longitude:'120.17'},{latitude:'30.29',longitude:'120.145'}]}]}";

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Events in the order the bus delivered them. Tests index this list by position, so index 0 is
     * the first event any screen posted during the test.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onCart(ShopCartEvent event) {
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
        // Registration must come before any screen starts, or events posted while the screen opens
        // would be missed.
        EventBus.getDefault().register(this);
        // The screens read the customer's position and city from the App. The phone code set here
        // shows up again in the home switch event.
        App.getContext().customerLat = 30.2741;
        App.getContext().customerLng = 120.1551;
        App.getContext().customerCity = "杭州市";
        App.getContext().customerCityPhoneCode = "0571";
        // Ids 503 and 504 belong to customer 1 and id 505 to customer 2. Together with the seeded
        // address 501, customer 1 has three addresses, which is the row count the lists wait for,
        // and 505 must never appear in them.
        JsonArray addresses = server.data().getAsJsonArray("deliveryAddresses");
        addresses.add(address("1", "503", "王芳", "湖滨银泰", "30.259", "120.162"));
        addresses.add(address("1", "504", "张伟", "浙江大学玉泉校区", "30.269", "120.138"));
        addresses.add(address("2", "505", "赵六", "天一广场", "29.87", "121.553"));
    }

    @After
    public void tearDown() {
        // The default bus is shared by all tests, so each test object is unregistered before the
        // next one registers.
        EventBus.getDefault().unregister(this);
    }

    private static JsonObject address(String customerId, String id, String receiver, String place, String lat, String lng) {
        // Values are put into single-quoted JSON, so none may contain a single quote. Every
        // address gets the same phone, province, city and district, and isDefault '0'.
        return JsonParser.parseString(String.format("{customerId:'%s',deliveryId:'%s',receiverName:'%s',receiverMobile:'13700001111',"
                + "provinceName:'浙江省',cityName:'杭州市',regionName:'西湖区',locationAdress:'%s',detailAdress:'2号',isDefault:'0',"
                + "latitude:'%s',longitude:'%s'}", customerId, id, receiver, place, lat, lng)).getAsJsonObject();
    }

    /**
     * Linear search of the stored addresses by deliveryId. Returns null when the id is gone, which
     * the delete test relies on.
     */
    private JsonObject saved(String id) {
        for (Object address : server.data().getAsJsonArray("deliveryAddresses")) {
            if (((JsonObject) address).get("deliveryId").getAsString().equals(id)) {
                return (JsonObject) address;
            }
        }
        return null;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass is applied to the caller's intent, so callers pass only the extras.
        return Robolectric.buildActivity(type, intent.setClass(App.getContext(), type)).setup().get();
    }

    /** The address list once it shows the rows. */
    private static RecyclerView rows(Activity activity, int id, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        // getChildCount counts only the rows laid out, so this relies on all rows fitting the
        // configured 900dp height.
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    /**
     * Throws an AssertionError naming the receiver when no laid-out row has that text.
     */
    private static View row(RecyclerView list, String receiver) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ViewTexts.of(list.getChildAt(i)).contains(receiver)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + receiver);
    }

    /** The text of the row's view, "" when it has none or it is hidden. */
    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view == null || view.getVisibility() != View.VISIBLE ? "" : view.getText().toString();
    }

    private static String receiver(RecyclerView list, int position) {
        // Receiver name of the row at the given layout position.
        return text(list.getChildAt(position), R.id.item_speed_delivery_receiver_name);
    }

    private static AlertDialog dialog() throws Exception {
        // Waits for a showing dialog; the cast to the support AlertDialog lets callers use
        // getButton.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static SpeedDeliveryAddressManageActivity quickDelivery() {
        // The region extra is REGION parsed into a DeliveryTypeBean, giving the screen store 11's
        // area: 30.26 to 30.29 latitude, 120.145 to 120.17 longitude.
        return start(SpeedDeliveryAddressManageActivity.class,
                new Intent().putExtra("region", new Gson().fromJson(REGION, DeliveryTypeBean.class)));
    }

    private static Intent result(Activity activity) {
        // The list hands the picked address back with result code 111; any other code fails here
        // before the intent is read.
        assertEquals(111, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void theCartGetsTheChosenAddressInRange() throws Exception {
        SpeedDeliveryAddressManageActivity activity = quickDelivery();
        RecyclerView list = rows(activity, R.id.address_list_rv, 3);
        // The default address is first and carries the list's first header; its address line is
        // prefixed with the default tag.
        assertEquals("李明", receiver(list, 0));
        assertEquals("我的收货地址", text(list.getChildAt(0), R.id.item_speed_delivery_is_in_range_tip_tv));
        assertEquals("[默认] 浙江省 杭州市 下城区 （武林广场） 1号楼", text(list.getChildAt(0), R.id.item_speed_delivery_receiver_address_tv));
        assertEquals("王芳", receiver(list, 1));
        assertEquals("", text(list.getChildAt(1), R.id.item_speed_delivery_is_in_range_tip_tv));
        assertEquals("浙江省 杭州市 西湖区 （湖滨银泰） 2号", text(list.getChildAt(1), R.id.item_speed_delivery_receiver_address_tv));

        // Address 503 is picked. The result carries its id as an int and its latitude and place as
        // strings.
        row(list, "王芳").performClick();
        waitFor(activity::isFinishing);
        Intent result = result(activity);
        assertEquals(503, result.getIntExtra("DeliveryId", 0));
        assertEquals("30.259", result.getStringExtra("Latitude"));
        assertEquals("湖滨银泰", result.getStringExtra("LocationAdress"));
        // The cart is told the store that delivers there.
        String told = new Gson().toJson(posted.get(0));
        // The event is checked through its Gson JSON: event type 9 and the quick delivery store
        // 12.
        assertTrue(told.contains("\"eventType\":9") && told.contains("\"defQuicklyDeliveryStoreId\":\"12\""));
        // The selection flag moves from address 501 to 503 on the server.
        assertEquals(1, saved("503").get("isSelected").getAsInt());
        assertEquals(0, saved("501").get("isSelected").getAsInt());
    }

    @Test
    public void anAddressOutsideEveryDeliveryAreaIsGreyedAndRefusedUntilEdited() throws Exception {
        // Address 506 is added at longitude 120.213, so customer 1 now has four rows.
        server.data().getAsJsonArray("deliveryAddresses").add(address("1", "506", "孙七", "杭州东站", "30.291", "120.213"));
        SpeedDeliveryAddressManageActivity activity = quickDelivery();
        RecyclerView list = rows(activity, R.id.address_list_rv, 4);
        assertEquals("张伟", receiver(list, 2));
        View outside = list.getChildAt(2);
        assertEquals("以下地址超出配送范围", text(outside, R.id.item_speed_delivery_is_in_range_tip_tv));
        TextView address = (TextView) outside.findViewById(R.id.item_speed_delivery_receiver_address_tv);
        // A row out of range draws its address text in light_text_color.
        assertEquals(ContextCompat.getColor(activity, R.color.light_text_color), address.getCurrentTextColor());
        // Only the first address out of range has the header.
        assertEquals("孙七", receiver(list, 3));
        assertEquals("", text(list.getChildAt(3), R.id.item_speed_delivery_is_in_range_tip_tv));
        // Clicking an address out of range only shows a toast; the screen stays open.
        outside.performClick();
        assertEquals("该地址不在配送范围内", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        outside.findViewById(R.id.item_speed_delivery_address_edit_iv).performClick();
        // The edit icon starts the form for a result. The form gets the address, the flags fromCar
        // and fromManage, and the region.
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddressEditActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("张伟", ((AddressBean) form.getSerializableExtra("key_addressInfo")).getReceiverName());
        assertTrue(form.getBooleanExtra("fromCar", false) && form.getBooleanExtra("fromManage", false));
        assertTrue(form.getSerializableExtra("region") instanceof DeliveryTypeBean);
        // The form moved it into store 11's region, nearer than 王芳's, and gave result 1: the list
        // is loaded again.
        saved("504").addProperty("latitude", "30.279");
        saved("504").addProperty("longitude", "120.162");
        // The server's coordinates for 504 are changed first, so the reload that result code 1
        // starts sees the moved address. It sorts to index 1 and pushes the out-of-range header
        // down to 506 at index 3.
        shadowOf(activity).receiveResult(form, 1, new Intent());
        waitFor(() -> "张伟".equals(receiver(list, 1)));
        assertEquals("", text(list.getChildAt(2), R.id.item_speed_delivery_is_in_range_tip_tv));
        assertEquals("以下地址超出配送范围", text(list.getChildAt(3), R.id.item_speed_delivery_is_in_range_tip_tv));
    }

    private static RecyclerView search(Activity activity, String keyword) throws Exception {
        ((EditText) activity.findViewById(R.id.map_address_search_bar_input_et)).setText(keyword);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.address_list_search_rv);
        // Waits until that list is visible with exactly one row whose place name contains the
        // keyword.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1
                && text(list.getChildAt(0), R.id.item_poi_name_tv).contains(keyword));
        return list;
    }

    @Test
    public void aSearchedPlaceInTheRegionIsSavedForTheCart() throws Exception {
        SpeedDeliveryAddressManageActivity activity = quickDelivery();
        rows(activity, R.id.address_list_rv, 3);
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.map_address_search_bar_cur_city_tv)).getText().toString());
        search(activity, "玉泉").getChildAt(0).performClick();
        // The first searched place is refused with a toast and nothing is saved.
        assertEquals("点击的地址不在范围内", ShadowToast.getTextOfLatestToast());

        search(activity, "西湖文化").getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        Intent result = result(activity);
        // The accepted place is saved as a new address 506, the id after 505. It belongs to
        // customer 1, is not the default, and is handed to the cart with a ShopCartEvent.
        assertEquals(506, result.getIntExtra("DeliveryId", 0));
        assertEquals("西湖文化广场", result.getStringExtra("LocationAdress"));
        JsonObject address = saved("506");
        assertEquals("1", address.get("customerId").getAsString());
        assertEquals("杭州市下城区中山北路580号", address.get("detailAdress").getAsString());
        assertEquals("0", address.get("isDefault").getAsString());
        assertTrue(posted.get(0) instanceof ShopCartEvent);
    }

    @Test
    public void anOwnedHomeAddressServedByAnotherStoreSwitchesStore() throws Exception {
        HomeAddressSwitchActivity activity = start(HomeAddressSwitchActivity.class, new Intent());
        RecyclerView list = rows(activity, R.id.address_list_rv, 3);
        // No range check here: 张伟's address is a row like the others.
        assertEquals("", text(list.getChildAt(2), R.id.item_speed_delivery_is_in_range_tip_tv));
        // Clicking address 503 posts an AddressSwitchEvent and marks the address selected before
        // the dialog asks about entering store 12.
        row(list, "王芳").performClick();
        AlertDialog dialog = dialog();
        assertTrue(ViewTexts.of(dialog.getWindow().getDecorView()).contains("当前收货地址在 湖滨店 服务范围，是否进入该店？"));
        assertTrue(posted.get(0) instanceof AddressSwitchEvent);
        assertEquals(1, saved("503").get("isSelected").getAsInt());
        // Confirming sets the session's store and the server's store for customer "1" to 12, and
        // then posts a RefreshEvent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("12", AppSession.userInfo.getStoreId());
        assertEquals("12", server.data().getAsJsonObject("customerStores").get("1").getAsString());
        assertTrue(posted.get(1) instanceof RefreshEvent);
    }

    @Test
    public void aSearchedHomeAddressInTheCustomersStoreIsSavedAndCloses() throws Exception {
        HomeAddressSwitchActivity activity = start(HomeAddressSwitchActivity.class, new Intent());
        rows(activity, R.id.address_list_rv, 3);
        // The searched place lies in the customer's own store 11. It is saved as 506 and the
        // screen closes without a dialog, posting exactly one event that carries the phone code
        // 0571.
        search(activity, "武林").getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, posted.size());
        assertTrue(new Gson().toJson(posted.get(0)).contains("\"cityPhoneCode\":\"0571\""));
        JsonObject address = saved("506");
        assertEquals("武林广场", address.get("locationAdress").getAsString());
        assertEquals("0", address.get("isDefault").getAsString());
        assertEquals("11", AppSession.userInfo.getStoreId());
    }

    @Test
    public void theProfileSetsTheDefaultAndFollowsTheForm() throws Exception {
        ProfileAddressManageActivity activity = start(ProfileAddressManageActivity.class, new Intent());
        final RecyclerView list = rows(activity, R.id.profile_address_manage_rv, 3);
        // The default-setting action is hidden on the row that is already the default.
        assertEquals(View.GONE, row(list, "李明").findViewById(R.id.item_profile_address_default_tv).getVisibility());
        row(list, "张伟").findViewById(R.id.item_profile_address_default_tv).performClick();
        // Setting address 504 as the default goes through the server and redraws the list, so the
        // test waits for the default tag.
        waitFor(() -> text(row(list, "张伟"), R.id.item_speed_delivery_receiver_address_tv).startsWith("[默认]"));
        assertEquals("1", saved("504").get("isDefault").getAsString());
        assertEquals("0", saved("501").get("isDefault").getAsString());

        row(list, "王芳").findViewById(R.id.item_speed_delivery_address_edit_iv).performClick();
        // The profile list starts the form with a plain start, not for a result.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals("王芳", ((AddressBean) form.getSerializableExtra("key_addressInfo")).getReceiverName());
        // The form saved a new address and said so.
        server.data().getAsJsonArray("deliveryAddresses").add(address("1", "506", "孙七", "杭州东站", "30.291", "120.213"));
        // The list reloads on the ACTION_REFRESH_DELIVERYLIST broadcast and then shows the fourth
        // address.
        activity.sendBroadcast(new Intent("ACTION_REFRESH_DELIVERYLIST"));
        rows(activity, R.id.profile_address_manage_rv, 4);
    }

    @Test
    public void deletingTheDefaultAddressLeavesNoneAndTheNextNewOneIsTheDefault() throws Exception {
        ProfileAddressManageActivity activity = start(ProfileAddressManageActivity.class, new Intent());
        RecyclerView list = rows(activity, R.id.profile_address_manage_rv, 3);
        // Deleting address 501 asks first; after confirming, two rows remain, the address is gone
        // from the server and no row is the default.
        row(list, "李明").findViewById(R.id.item_profile_address_delete_tv).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rows(activity, R.id.profile_address_manage_rv, 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(saved("501"));
        assertFalse(ViewTexts.of(list).toString().contains("[默认]"));

        activity.findViewById(R.id.profile_address_manage_add_tv).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), form.getComponent().getClassName());
        // With no default address left, the add button tells the form to make the new address the
        // default.
        assertEquals("default", form.getStringExtra("addressDefault"));

        // An address already deleted elsewhere is refused and stays listed.
        server.data().getAsJsonArray("deliveryAddresses").remove(saved("503"));
        row(list, "王芳").findViewById(R.id.item_profile_address_delete_tv).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getChildCount());
    }
}
