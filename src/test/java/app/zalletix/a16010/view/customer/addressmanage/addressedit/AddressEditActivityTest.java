/*
 * Robolectric tests of the address form as the lists open it: new, edited, unknown, incomplete,
 * far-off, out-of-range and temporary addresses. start gives every form the city name and code.
 * pick stands in for the map picker: it clicks locate, checks the picker intent, then calls
 * onActivityResult with the chosen place. It returns what the form had handed the picker. Stored
 * addresses are read back from the server's deliveryAddresses; saved throws when an id is absent.
 */
package app.zalletix.a16010.view.customer.addressmanage.addressedit;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;
import app.zalletix.a16010.view.customer.addressmanage.mapviewsearch.MapViewSearchDisplayActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding and editing a delivery address, as the address lists open the form, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {
    /** Store 11's quick-delivery region (30.26..30.29, 120.145..120.17), as the lists pass it. */
    private static final String REGION = "{deliveryAddressByLocationBean:{cityDeliveryList:[{deliveryFee:'8',deliveryAreaLocationList:["
            + "{latitude:'30.26',longitude:'120.145'},{latitude:'30.26',longitude:'120.17'},"
            + "{latitude:'30.29',longitude:'120.17'},{latitude:'30.29',longitude:'120.145'}]}]}}";

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void grantLocation() {
        // Grants both location permissions to the application context before each test, so the
        // form's location checks pass without a prompt.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static AddressEditActivity start(Intent intent) {
        // The caller's intent is changed in place. Every form opens for 杭州市 with code 0571.
        intent.setClass(App.getContext(), AddressEditActivity.class).putExtra("cityName", "杭州市").putExtra("cityCode", "0571");
        return Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
    }

    /**
     * The map picker hands back the place, as MapViewSearchDisplayActivity does; gives what the form
     * handed the picker.
     */
    private static MapInfoBean pick(AddressEditActivity activity, String place, double lat, double lng) {
        // The locate view starts the map picker for a result.
        activity.mTvLocate.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MapViewSearchDisplayActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("fromDetail", false));
        // The picked place's detail address is the place plus "1号", in 浙江省, 杭州市 and 下城区. The
        // latitude and longitude go in as plain numbers.
        MapInfoBean bean = new Gson().fromJson("{latitude:" + lat + ",longitude:" + lng + ",locationAddress:'" + place
                + "',locationDetailAddress:'" + place + "1号',currentCity:'杭州市',province:'浙江省',selectedRegionName:'下城区'}", MapInfoBean.class);
        // Delivers the pick directly, with request code 0 and result code 111 and the bean under
        // mapList.
        activity.onActivityResult(0, 111, new Intent().putExtra("mapList", bean));
        // Read from the intent the form started, so tests can check the region and city it passed
        // on.
        return (MapInfoBean) opened.getSerializableExtra("mapInfo");
    }

    private JsonObject saved(String deliveryId) {
        for (com.google.gson.JsonElement address : server.data().getAsJsonArray("deliveryAddresses")) {
            if (deliveryId.equals(address.getAsJsonObject().get("deliveryId").getAsString())) {
                return address.getAsJsonObject();
            }
        }
        // Unlike the list tests' lookup, this one fails the test when the id is absent.
        throw new AssertionError("no address " + deliveryId);
    }

    @Test
    public void newAddressIsSavedAtThePickedPlace() throws Exception {
        final AddressEditActivity activity = start(new Intent());
        assertEquals("新增收货地址", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // A new form comes with the customer's phone filled in and the default switch off but
        // usable.
        assertEquals("13600004444", activity.mEtPhone.getText().toString());
        assertFalse(activity.mBtnSetDefault.getSwitchState());
        assertTrue(activity.mBtnSetDefault.isEnabled());
        activity.mEtReceiverName.setText("王小二");
        pick(activity, "武林广场", 30.2741, 120.164);
        assertEquals("武林广场", activity.mTvLocate.getText().toString());
        activity.mBtnSetDefault.setChecked(true);
        activity.mTvSave.performClick();
        waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The form broadcasts ACTION_REFRESH_DELIVERYLIST, which the profile list reloads on.
        assertEquals("ACTION_REFRESH_DELIVERYLIST", shadowOf(App.getContext()).getBroadcastIntents().get(0).getAction());
        // The new address gets id 502. It keeps the picker's detail address and coordinates as
        // strings, and becomes the default while 501 loses that flag.
        JsonObject address = saved("502");
        assertEquals("王小二", address.get("receiverName").getAsString());
        assertEquals("武林广场1号", address.get("detailAdress").getAsString());
        assertEquals("杭州市", address.get("cityName").getAsString());
        assertEquals("30.2741", address.get("latitude").getAsString());
        assertEquals("120.164", address.get("longitude").getAsString());
        assertEquals("1", address.get("isDefault").getAsString());
        assertEquals("0", saved("501").get("isDefault").getAsString());
    }

    @Test
    public void editedAddressIsChangedInPlace() throws Exception {
        AddressBean bean = new Gson().fromJson("{deliveryId:'501',receiverName:'李明',receiverMobile:'13600004444',cityName:'杭州市',"
                + "locationAdress:'武林广场',detailAdress:'武林广场1号',isDefault:'1',latitude:'30.2741',longitude:'120.164'}", AddressBean.class);
        final AddressEditActivity activity = start(new Intent().putExtra("key_addressInfo", bean));
        assertEquals("编辑收货地址", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("李明", activity.mEtReceiverName.getText().toString());
        // When an existing address is edited, the default switch row is hidden.
        assertEquals(View.GONE, activity.mRlSetDefault.getVisibility());
        activity.mEtPhone.setText("13911112222");
        activity.mTvSave.performClick();
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13911112222", saved("501").get("receiverMobile").getAsString());
        // The edit changed address 501 in place; no address was added.
        assertEquals(1, server.data().getAsJsonArray("deliveryAddresses").size());
    }

    @Test
    public void anAddressTheServerDoesNotKnowIsRefused() throws Exception {
        AddressBean bean = new Gson().fromJson("{deliveryId:'999',receiverName:'李明',receiverMobile:'13600004444',cityName:'杭州市',"
                + "locationAdress:'武林广场',detailAdress:'武林广场1号',latitude:'30.2741',longitude:'120.164'}", AddressBean.class);
        AddressEditActivity activity = start(new Intent().putExtra("key_addressInfo", bean));
        // The server knows no address 999, so saving toasts and the form stays open.
        activity.mTvSave.performClick();
        waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void incompleteFormsAreToldAndNotSent() {
        AddressEditActivity activity = start(new Intent());
        // The first save needs no wait; each later one goes through saveLater.
        activity.mTvSave.performClick();
        assertEquals("请填写收货人信息！", ShadowToast.getTextOfLatestToast());
        // A digit in the name fails the name check.
        activity.mEtReceiverName.setText("王2");
        saveLater(activity);
        assertEquals("收货人姓名只能输入中文和字母！", ShadowToast.getTextOfLatestToast());
        activity.mEtReceiverName.setText("王小二");
        activity.mEtPhone.setText("1234");
        saveLater(activity);
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        activity.mEtPhone.setText("13911112222");
        saveLater(activity);
        assertEquals("请选择省市区！", ShadowToast.getTextOfLatestToast());
        pick(activity, "武林广场", 30.2741, 120.164);
        // The pick fills the detail address, so it is cleared to reach the last check.
        activity.mEtLocationDetail.setText("");
        saveLater(activity);
        assertEquals("请填写详细地址！", ShadowToast.getTextOfLatestToast());
        // None of these saves reached the server.
        assertEquals(1, server.data().getAsJsonArray("deliveryAddresses").size());
    }

    /** The save button takes one tap a second. */
    private static void saveLater(AddressEditActivity activity) {
        try {
            // Waits 1100 ms of real time, 100 ms over the one-second gap. An interrupt is rethrown
            // unchecked, so callers need no throws clause.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        activity.mTvSave.performClick();
    }

    @Test
    public void aDetailFarFromThePickedPlaceAsksFirst() throws Exception {
        final AddressEditActivity activity = start(new Intent());
        activity.mEtReceiverName.setText("王小二");
        pick(activity, "武林广场", 30.2741, 120.164);
        // A detail address far from the picked place makes saving ask first.
        activity.mEtLocationDetail.setText("杭州东站");
        activity.mTvSave.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content_tv)).getText().toString().startsWith("您填写的详细地址：杭州东站与"));
        // Cancelling closes the dialog and sends nothing.
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, server.data().getAsJsonArray("deliveryAddresses").size());
        saveLater(activity);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // Confirming a second save stores the typed detail address as given.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitFor(activity::isFinishing);
        assertEquals("杭州东站", saved("502").get("detailAdress").getAsString());
    }

    @Test
    public void theRangeTipShowsForAPlaceOutsideTheRegion() {
        // The region here is a SpeedinessBean wrapping store 11's area.
        Intent intent = new Intent().putExtra("region", new Gson().fromJson(REGION, SpeedinessBean.class));
        AddressEditActivity activity = start(intent);
        // Longitude 120.138 lies west of the area's 120.145 edge, so the out-of-range tip shows.
        MapInfoBean handed = pick(activity, "浙江大学玉泉校区", 30.269, 120.138);
        assertEquals(View.VISIBLE, activity.mTvOutOfRangeTip.getVisibility());
        // The form passes the region's first corner and the city on to the picker.
        assertEquals("30.26", handed.getaPointLatLngs().get(0).getLatLngs().get(0).getLatitude());
        assertEquals("杭州市", handed.getCurrentCity());
        // Longitude 120.164 lies inside the area, so the tip hides again.
        pick(activity, "武林广场", 30.2741, 120.164);
        assertEquals(View.GONE, activity.mTvOutOfRangeTip.getVisibility());
    }

    @Test
    public void aTemporaryAddressIsCompletedAsTheDefault() throws Exception {
        // A temporary address arrives as a place name and string coordinates, with no picker step.
        Intent intent = new Intent().putExtra("TempAddress", true).putExtra("TempAddressStr", "湖滨银泰")
                .putExtra("TempLatitude", "30.259").putExtra("TempLongitude", "120.162");
        final AddressEditActivity activity = start(intent);
        assertEquals("完善该地址后将自动保存为默认地址", activity.mTvOutOfRangeTip.getText().toString());
        assertEquals("湖滨银泰", activity.mTvLocate.getText().toString());
        activity.mEtReceiverName.setText("王小二");
        activity.mEtLocationDetail.setText("湖滨银泰B座");
        activity.mTvSave.performClick();
        waitFor(activity::isFinishing);
        // The form reports a change, yet the address is stored as the new default 502 under the
        // temporary place name.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", saved("502").get("isDefault").getAsString());
        assertEquals("湖滨银泰", saved("502").get("locationAdress").getAsString());
    }

    @Test
    public void aTemporaryAddressKeepsItsPlaceWhenTheLocationFixComesLate() throws Exception {
        Intent intent = new Intent().putExtra("TempAddress", true).putExtra("TempAddressStr", "湖滨银泰")
                .putExtra("TempLatitude", "30.259").putExtra("TempLongitude", "120.162");
        final AddressEditActivity activity = start(intent);
        activity.mEtReceiverName.setText("王小二");
        activity.mEtLocationDetail.setText("湖滨银泰B座");
        activity.mTvSave.performClick();
        waitFor(activity::isFinishing);
        // No pick or location fix happens before saving, so the stored coordinates are exactly the
        // temporary ones passed in.
        assertEquals("30.259", saved("502").get("latitude").getAsString());
        assertEquals("120.162", saved("502").get("longitude").getAsString());
    }
}
