/*
 * Exercises the cart screen across its four delivery modes. Before each test, setUp adds two goods
 * and their cart lines, a second address, and a customer position to the rule's data and the app.
 * Helpers open the cart and wait until its delivery block and goods show, pick a mode by tab text
 * and wait for the goods to redraw, mark one address as selected, and capture the screen a
 * delivery line starts for a result. Several tests build that screen themselves and hand its
 * result back with receiveResult, so the cart's result path runs without a real activity stack.
 * Some tests change the data between two cart openings to see what the cart keeps.
 */
package app.zalletix.a16010.view.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.productList.NextDayServiceBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.MainActivity;
import app.zalletix.a16010.view.customer.addressmanage.mapviewsearch.MapViewSearchDisplayActivity;
import app.zalletix.a16010.view.customer.addressmanage.speeddelivery.SpeedDeliveryAddressManageActivity;
import app.zalletix.a16010.view.logistics.SelfPickupActivity;
import app.zalletix.a16010.view.productDetail.NewProdetailSkuDialog;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;
import app.zalletix.a16010.view.product.productArea.nextDayService.NextDaySerAddressSelectActivity;
import app.zalletix.a16010.view.shopcart.delivery.DeliverySelfStoreCache;
import app.zalletix.a16010.view.shopcart.delivery.ShopCartDeliveryLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.u1city.androidframe.common.cache.ACache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart against the backend stand-in: customer 1's cart (business 8, store 11 西湖店) holds the
 * tea set (express only) and the green tea (express, pick-up), and here also a fruit box (quick
 * delivery, pick-up) and flowers (next day). The business offers 快递配送, 极速达, 门店自提 and 次日达.
 * 李明's default address (武林广场, 下城区) lies in store 11's region and in no next-day district; 王芳's
 * (湖滨银泰) in store 12's region.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ShopCartTest {
    /**
     * Each constant is a goods line as ViewTexts reads it: title, quantity and price, separated by
     * two spaces. Under a mode the goods lack, the line also ends with "  暂不支持" followed by the
     * mode's name.
     */
    private static final String TEA_SET = "紫砂茶具套装  ×2  ¥199.00~259.00";
    private static final String TEA = "有机高山绿茶 250g  ×1  ¥98.00";
    private static final String FRUIT = "鲜切水果拼盘  ×1  ¥26.00";
    private static final String FLOWERS = "云南鲜花周花  ×2  ¥69.00";

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void setUp() {
        JsonObject data = server.data();
        // The delivery type ids follow the class comment: 2 and 3 for the fruit box, 4 for the
        // flowers. 4 is also the id a next-day page passes to the cart.
        data.getAsJsonArray("goods").add(goods("21", "鲜切水果拼盘", "26.00", "2", "3"));
        data.getAsJsonArray("goods").add(goods("22", "云南鲜花周花", "69.00", "4"));
        data.getAsJsonArray("carts").add(JsonParser.parseString("{customerId:'1',itemId:'21',businessId:'8',num:1}"));
        data.getAsJsonArray("carts").add(JsonParser.parseString("{customerId:'1',itemId:'22',businessId:'8',num:2}"));
        // A second address, not the default, whose position lies in store 12's region.
        data.getAsJsonArray("deliveryAddresses").add(JsonParser.parseString("{customerId:'1',deliveryId:'503',receiverName:'王芳',"
                + "provinceName:'浙江省',cityName:'杭州市',regionName:'上城区',locationAdress:'湖滨银泰',isDefault:'0',latitude:'30.259',longitude:'120.162'}"));
        // The customer's position and city are set on App and also saved through LocationUtils;
        // the map intent below must carry these values.
        App.getContext().customerLat = 30.2741;
        App.getContext().customerLng = 120.1551;
        App.getContext().customerCity = "杭州市";
        LocationUtils.saveLatLng(30.2741, 120.1551);
    }

    /**
     * Builds an on-shelf goods entry of business 8. Each mode becomes a {deliveryTypeId: n} object
     * in deliveryTypeList, so no modes gives an empty list.
     */
    private static JsonObject goods(String id, String title, String price, String... modes) {
        JsonObject goods = JsonParser.parseString(String.format("{localItemId:'%s',title:'%s',businessId:8,isShelf:1,memberPrice:'%s'}",
                id, title, price)).getAsJsonObject();
        JsonArray types = new JsonArray();
        for (String mode : modes) {
            types.add(JsonParser.parseString("{deliveryTypeId:" + mode + "}"));
        }
        goods.add("deliveryTypeList", types);
        return goods;
    }

    /**
     * Sets isSelected to 1 on the address whose deliveryId equals the argument and 0 on every
     * other one; the ids are compared as strings.
     */
    private void choose(String deliveryId) {
        for (Object address : server.data().getAsJsonArray("deliveryAddresses")) {
            ((JsonObject) address).addProperty("isSelected", deliveryId.equals(((JsonObject) address).get("deliveryId").getAsString()) ? 1 : 0);
        }
    }

    /** The cart as product detail opens it, once its delivery block shows. */
    private static ShopCartActivity cart(Intent intent) throws Exception {
        // The intent's class is replaced, so any intent can be reused. The wait needs the 次日达 tab
        // and at least one cart row, which means both replies have been drawn.
        final ShopCartActivity activity = Robolectric.buildActivity(ShopCartActivity.class,
                intent.setClass(App.getContext(), ShopCartActivity.class)).setup().get();
        waitFor(() -> texts(activity).contains("次日达") && ((ViewGroup) activity.findViewById(R.id.shop_cart_list_ll)).getChildCount() > 0);
        return activity;
    }

    private static ShopCartActivity cart() throws Exception {
        return cart(new Intent().putExtra("businessId", "8").putExtra("storeId", "11").putExtra("sortType", 0));
    }

    private static List<String> texts(Activity activity) {
        return ViewTexts.of(activity.getWindow().getDecorView());
    }

    private static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static String shown(Activity activity, int id) {
        TextView view = view(activity, id);
        // Null when the view or any ancestor is hidden, so assertNull checks that a line is
        // absent.
        return view.getVisibility() == View.VISIBLE && view.isShown() ? view.getText().toString() : null;
    }

    /**
     * Same walk as tap in the quick-delivery test: every exact match is clicked.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Chooses a mode's tab and waits for the cart to show its goods again. */
    private static void mode(final Activity activity, final String name) throws Exception {
        click(activity.findViewById(R.id.delivery_type_rv), name);
        // The tea set goes only by express, so its suffix shows which mode has been drawn. A
        // hidden list also ends the wait, which next day does when it has no address.
        waitFor(() -> texts(activity).contains(TEA_SET + ("快递配送".equals(name) ? "" : "  暂不支持" + name))
                || activity.findViewById(R.id.shop_cart_list_ll).getVisibility() == View.GONE);
    }

    /** The address screen the delivery line starts, for the cart to wait on. */
    private static Intent addressLine(Activity activity, int id) throws Exception {
        // Peeking waits without consuming; the get then removes the intent, so later checks see
        // only newer starts.
        activity.findViewById(id).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theCartShowsEachModeWithItsGoodsTipsAndAmounts() throws Exception {
        // Address 501 is selected before the cart opens; express shows neither it nor an amount
        // line.
        choose("501");
        ShopCartActivity activity = cart();
        assertTrue(texts(activity).containsAll(Arrays.asList("快递配送", "极速达", "门店自提", "次日达",
                TEA_SET, TEA, FRUIT + "  暂不支持快递配送", FLOWERS + "  暂不支持快递配送")));
        assertNull(shown(activity, R.id.delivery_address_tv));
        assertNull(shown(activity, R.id.shop_cart_amount_tv));

        mode(activity, "极速达");
        // Quick delivery shows its tip and the selected address, 武林广场.
        assertEquals("门店1小时送达", shown(activity, R.id.delivery_type_tips_tv));
        assertEquals("武林广场", shown(activity, R.id.delivery_address_tv));
        assertTrue(texts(activity).containsAll(Arrays.asList(TEA + "  暂不支持极速达", FRUIT, FLOWERS + "  暂不支持极速达")));
        // The minimum, the free-delivery threshold and the fee come from the store region that
        // holds the address.
        assertEquals("起送¥29.00，满¥99.00免配送费  配送费8元", shown(activity, R.id.shop_cart_amount_tv));

        mode(activity, "门店自提");
        assertEquals("下单后到门店自提", shown(activity, R.id.delivery_type_tips_tv));
        // Pick-up shows the cart's own store as its address line.
        assertEquals("西湖店", shown(activity, R.id.delivery_address_tv));
        assertTrue(texts(activity).containsAll(Arrays.asList(TEA, FRUIT, FLOWERS + "  暂不支持门店自提")));
        // Pick-up has no amount line.
        assertNull(shown(activity, R.id.shop_cart_amount_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.cart_no_goods_layout).getVisibility());

        // No goods of the cart go by express when the cart holds only the flowers.
        server.data().getAsJsonArray("carts").remove(0);
        server.data().getAsJsonArray("carts").remove(0);
        server.data().getAsJsonArray("carts").remove(0);
        final ShopCartActivity flowers = cart(new Intent().putExtra("businessId", "8").putExtra("storeId", "11"));
        // The express tab shows the no-goods tip while the flowers' line is still listed with its
        // tag.
        waitFor(() -> "购物车内暂无支持快递配送".equals(shown(flowers, R.id.cart_no_goods_tips_tv)));
        assertTrue(texts(flowers).contains(FLOWERS + "  暂不支持快递配送"));
    }

    @Test
    public void anEmptyCartSaysSoWithoutModes() throws Exception {
        // Customer 3 has no cart lines in the data.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 3).commit();
        final ShopCartActivity activity = Robolectric.buildActivity(ShopCartActivity.class,
                new Intent(App.getContext(), ShopCartActivity.class).putExtra("businessId", "8").putExtra("storeId", "11")).setup().get();
        waitFor(() -> texts(activity).contains("购物车还是空的"));
        assertEquals(View.GONE, activity.findViewById(R.id.shop_cart_delivery_layout).getVisibility());
        // Only the title and the empty text remain; no mode tabs are drawn.
        assertEquals(Arrays.asList("购物车", "购物车还是空的"), texts(activity));
    }

    @Test
    public void theCartTabShowsTheCustomersCartAndFollowsAddsFromOtherScreens() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(3).select();
        waitFor(() -> texts(activity).contains(TEA) && texts(activity).contains("次日达"));
        assertTrue(texts(activity).containsAll(Arrays.asList(TEA_SET, FRUIT + "  暂不支持快递配送")));

        // Product detail adds the tea's 250g: the tab shows the new line.
        final ProDetailActivity product = Robolectric.buildActivity(ProDetailActivity.class,
                new Intent(App.getContext(), ProDetailActivity.class).putExtra("itemId", "7")).setup().get();
        // The add button is tapped again on each poll until the SKU sheet shows, since a tap
        // before the detail has loaded opens nothing.
        waitFor(() -> {
            product.findViewById(R.id.add_cart_btn).performClick();
            return ShadowDialog.getLatestDialog() instanceof NewProdetailSkuDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.ll_dialog_pro_sku), "250g");
        click(sheet.findViewById(R.id.ll_dialog_pro_sku), "简装");
        sheet.findViewById(R.id.btn_dialog_addcart).performClick();
        // The tea now appears twice: the new 250g line sits beside the existing one, so the tab
        // has followed an add made on another screen.
        waitFor(() -> Collections.frequency(texts(activity), TEA) == 2);
    }

    @Test
    public void quickDeliveryAddressComesFromTheMapThenFromTheAddressList() throws Exception {
        // No address is marked selected, so the quick-delivery line asks for one.
        final ShopCartActivity activity = cart();
        mode(activity, "极速达");
        assertEquals("请选择收货地址", shown(activity, R.id.delivery_address_tv));

        // With no address set, the line opens the map search.
        Intent map = addressLine(activity, R.id.delivery_address_tv);
        assertEquals(MapViewSearchDisplayActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("极速达", map.getStringExtra("quickDeliveryAlias"));
        MapInfoBean mapInfo = (MapInfoBean) map.getSerializableExtra("mapInfo");
        assertEquals("杭州市", mapInfo.getCurrentCity());
        assertTrue(mapInfo.isCurrentCity());
        // The map starts at the position set in setUp.
        assertEquals(30.2741, mapInfo.getEditingLatitude(), 1e-9);
        assertEquals(120.1551, mapInfo.getEditingLongitude(), 1e-9);
        assertEquals(1, mapInfo.getLatLngs().size());

        // The map saved 李明's place and gave it back.
        shadowOf(activity).receiveResult(map, 111, new Intent().putExtra("DeliveryId", 501));
        // The returned DeliveryId 501 resolves to 武林广场, and the amounts are then computed for it.
        waitFor(() -> "武林广场".equals(shown(activity, R.id.delivery_address_tv)));
        assertEquals("起送¥29.00，满¥99.00免配送费  配送费8元", shown(activity, R.id.shop_cart_amount_tv));

        // With an address set, the line opens the address list with the cart's delivery answer.
        Thread.sleep(1100);
        // This second tap on the same line comes more than a second after the first.
        Intent list = addressLine(activity, R.id.delivery_address_tv);
        assertEquals(SpeedDeliveryAddressManageActivity.class.getName(), list.getComponent().getClassName());
        // The list receives the cart's delivery answer, holding one city delivery entry.
        assertEquals(1, ((DeliveryTypeBean) list.getSerializableExtra("region")).getCityDeliveryList().size());
        // The list's key is a blanked literal: it stays "" (see README).
        assertTrue(list.getBooleanExtra("", false));
        assertFalse(list.getBooleanExtra("fromCar", false));
    }

    @Test
    public void quickDeliveryAmountsComeFromTheRegionThatHoldsTheAddress() throws Exception {
        // Stores 11 and 12 each have a first region away from the addresses, with a lower minimum: the
        // second one holds the address and gives the amounts.
        JsonObject far = server.data().getAsJsonArray("stores").get(2).getAsJsonObject().getAsJsonArray("cityDeliveryList").get(0).getAsJsonObject();
        // For the first two stores, the original first region is appended and then replaced at
        // index 0 by far. A one-region list [A] becomes [far, A], so the cart must search past the
        // first region to find the one holding the address.
        for (int i = 0; i < 2; i++) {
            JsonArray regions = server.data().getAsJsonArray("stores").get(i).getAsJsonObject().getAsJsonArray("cityDeliveryList");
            regions.add(regions.get(0));
            regions.set(0, far);
        }
        choose("501");
        ShopCartActivity activity = cart();
        mode(activity, "极速达");
        // Store 11's own region gives the amounts, not far's lower minimum. No toast appears,
        // since the cart's own store delivers.
        assertEquals("起送¥29.00，满¥99.00免配送费  配送费8元", shown(activity, R.id.shop_cart_amount_tv));
        assertNull(ShadowToast.getTextOfLatestToast());

        // 王芳's address lies in store 12's region only: store 12 delivers, with its amounts.
        choose("503");
        // Reopened so the cart reads the newly selected address.
        activity = cart();
        mode(activity, "极速达");
        assertEquals("湖滨银泰", shown(activity, R.id.delivery_address_tv));
        assertEquals("起送¥39.00，满¥129.00免配送费  配送费6元", shown(activity, R.id.shop_cart_amount_tv));
        // When another store delivers, a toast names that store.
        assertEquals("该地址由湖滨店配送", ShadowToast.getTextOfLatestToast());

        // A quick-delivery list opens the cart on quick delivery, by the store it names.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BadgeUtils.openShopCart(host, true, true, 1, "12");
        // The intent built by openShopCart is passed to cart(), which sets its class and opens it.
        final ShopCartActivity opened = cart(shadowOf(host).getNextStartedActivity());
        // This cart opens on quick delivery without a tab tap, so the test waits for the amount
        // line to appear.
        waitFor(() -> shown(opened, R.id.shop_cart_amount_tv) != null);
        assertEquals("门店1小时送达", shown(opened, R.id.delivery_type_tips_tv));
        assertEquals("起送¥39.00，满¥129.00免配送费  配送费6元", shown(opened, R.id.shop_cart_amount_tv));
    }

    @Test
    public void thePickUpStoreChosenIsKeptForTheNextCart() throws Exception {
        final ShopCartActivity activity = cart();
        mode(activity, "门店自提");
        Intent stores = addressLine(activity, R.id.delivery_address_tv);
        assertEquals(SelfPickupActivity.class.getName(), stores.getComponent().getClassName());
        // The pick-up list opens with the cart's store, 11.
        assertEquals("11", stores.getStringExtra("storeId"));

        final SelfPickupActivity pickup = Robolectric.buildActivity(SelfPickupActivity.class, stores).setup().get();
        waitFor(() -> texts(pickup).size() == 4);
        // Each store shows its distance, and the cart's store is marked current.
        assertEquals(Arrays.asList("选择自提门店", "西湖店  0.0km  当前门店", "湖滨店  2.3km", "滨江店  8.9km"), texts(pickup));
        click(pickup.findViewById(R.id.select_list_ll), "湖滨店  2.3km");
        // Choosing a store finishes the screen with that store as its result.
        assertTrue(pickup.isFinishing());
        // The reload offers fewer modes: pick-up stays chosen.
        JsonArray modes = server.data().getAsJsonArray("cartDelivery").get(0).getAsJsonObject().getAsJsonArray("deliveryTypeList");
        // The first two modes are removed, leaving fewer modes for the reload that the result
        // triggers.
        modes.remove(0);
        modes.remove(0);
        // The pick-up screen's own result code and intent are handed back to the cart.
        shadowOf(activity).receiveResult(stores, shadowOf(pickup).getResultCode(), shadowOf(pickup).getResultIntent());
        waitFor(() -> "湖滨店".equals(shown(activity, R.id.delivery_address_tv)));

        ShopCartActivity next = cart();
        mode(next, "门店自提");
        // A new cart starts from the kept store, 12, both in the address line and in the delivery
        // layout's store id.
        assertEquals("湖滨店", shown(next, R.id.delivery_address_tv));
        assertEquals("12", ((ShopCartDeliveryLayout) next.findViewById(R.id.shop_cart_delivery_layout)).getStoreId());

        // A kept store without a name is not offered: the cart's own store is.
        ACache.get(App.getContext()).put("lastSelectStore", new DeliverySelfStoreCache("", "13"));
        ShopCartActivity unnamed = cart();
        mode(unnamed, "门店自提");
        assertEquals("西湖店", shown(unnamed, R.id.delivery_address_tv));
    }

    @Test
    public void nextDayWithoutAnAddressAsksForOneAndTakesTheAreaChosen() throws Exception {
        // A next-day page's cart button opens the cart on next day.
        final ShopCartActivity activity = cart(new Intent().putExtra("businessId", "8").putExtra("storeId", "11").putExtra("deliveryTypeId", "4"));
        // The tip shows the cart has opened on next day without a tab tap.
        waitFor(() -> "今日下单明日送达".equals(shown(activity, R.id.delivery_type_tips_tv)));
        // 李明's default address (下城区) is in no next-day area: the goods give way to the choice.
        assertEquals(View.GONE, activity.findViewById(R.id.shop_cart_list_ll).getVisibility());
        assertEquals("选择收货地址", shown(activity, R.id.choose_delivery_address_tv));
        assertNull(shown(activity, R.id.shop_cart_amount_tv));

        // The choice line, not the address line, starts the next-day screen.
        Intent select = addressLine(activity, R.id.choose_delivery_address_tv);
        assertEquals(NextDaySerAddressSelectActivity.class.getName(), select.getComponent().getClassName());
        // -1 tells the screen that the cart has no area; the second opening below passes 1.
        assertEquals(-1, select.getIntExtra("addreessType", 0));
        assertEquals("次日达", ((NextDayServiceBean) select.getSerializableExtra("addressData")).getNextDayServiceAlias());

        final NextDaySerAddressSelectActivity areas = Robolectric.buildActivity(NextDaySerAddressSelectActivity.class, select).setup().get();
        waitFor(() -> texts(areas).contains("杭州市：西湖区 滨江区"));
        ((TextView) areas.findViewById(R.id.next_day_search_et)).setText("浙江大学");
        ((TextView) areas.findViewById(R.id.next_day_search_et)).onEditorAction(0);
        waitFor(() -> ((ViewGroup) areas.findViewById(R.id.next_day_poi_ll)).getChildCount() == 1);
        ((ViewGroup) areas.findViewById(R.id.next_day_poi_ll)).getChildAt(0).performClick();
        // The place text becomes non-empty only once a place inside the served districts has been
        // taken.
        waitFor(() -> view(areas, R.id.next_day_poi_tv).length() > 0);
        areas.findViewById(R.id.next_day_submit_btn).performClick();
        waitFor(() -> areas.isFinishing());
        // The next-day screen's result is fed back to the cart, as for pick-up.
        shadowOf(activity).receiveResult(select, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());

        // The address line shows the province, city and district, not the place name.
        waitFor(() -> "浙江省 杭州市 西湖区".equals(shown(activity, R.id.delivery_address_tv)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_cart_list_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.next_day_no_goods_layout).getVisibility());
        assertTrue(texts(activity).containsAll(Arrays.asList(FLOWERS, FRUIT + "  暂不支持次日达")));
        // Next day's amounts, with its own free-delivery wording.
        assertEquals("起送¥59.00，满¥99.00免配送费  满99元包邮", shown(activity, R.id.shop_cart_amount_tv));

        // Asked again, the screen shows the area the cart has.
        Thread.sleep(1100);
        Intent again = addressLine(activity, R.id.delivery_address_tv);
        // With an area set, the screen opens with type 1 and the cart's district inside the bean.
        assertEquals(1, again.getIntExtra("addreessType", 0));
        assertEquals("西湖区", ((NextDayServiceBean) again.getSerializableExtra("addressData")).getNextDayCustomerRegionName());
    }
}
