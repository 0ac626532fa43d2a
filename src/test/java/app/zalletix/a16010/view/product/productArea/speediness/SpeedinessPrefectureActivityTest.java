/*
 * Runs the quick-delivery zone screen at the position held in settings. Before each test, location
 * permission is granted and the business config is saved. It checks the card list under "全部", a
 * category's goods list with its SKU sheet and its flying add-to-cart layer, the store chosen when
 * another store's region holds the position, and the empty state outside every region. The helpers
 * start the screen and wait for its tab row, reach a row's child view by adapter position, and
 * read the cart badge. After each test, the main looper's queued tasks are run so delayed work
 * does not spill into the next test.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.product.productSearch.speedinessprefecture.SpeedinessPrefectureSearchActivity;
import app.zalletix.a16010.view.productDetail.NewProdetailSkuDialog;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;
import app.zalletix.a16010.view.shopcart.ShopCartActivity;

import com.google.gson.JsonElement;
import com.u1city.module.common.ResponseResult;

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

import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quick-delivery zone at the settings' position (in store 11 西湖店's region) against the
 * backend stand-in: store 11 sells eleven goods by 极速达, of 鲜果, 烘焙 and 饮品 (冷萃咖啡, 鲜榨果汁
 * with two SKUs, 柠檬茶); the business shows the discount tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SpeedinessPrefectureActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void setUp() throws Exception {
        // Granted before the activity is built, so the screen can read the position without a
        // permission prompt.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The stored business config is wrapped in a result with code '000' and saved through
        // LocationUtils, so the config is in place before any screen starts.
        LocationUtils.saveBusinessConfig(new ResponseResult("{code:'000',result:" + server.data().get("businessConfig") + "}"));
    }

    @After
    public void endClickDebounce() {
        // Idling runs every posted main-looper task, including delayed ones, before the next test
        // builds its activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Four tabs means "全部" plus the three categories have loaded; the tests read tab 3 and its
     * lists only after this wait.
     */
    private static SpeedinessPrefectureActivity start() throws Exception {
        final SpeedinessPrefectureActivity activity = Robolectric.buildActivity(SpeedinessPrefectureActivity.class,
                new Intent(App.getContext(), SpeedinessPrefectureActivity.class)).setup().get();
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.speediness_tab)).getTabCount() == 4);
        return activity;
    }

    private static RecyclerView list(SpeedinessPrefectureActivity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static View child(RecyclerView list, int position, int id) {
        // The holder is null for a row that has not been laid out, and this would then throw;
        // callers scroll or wait on the holder first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String cartCount(SpeedinessPrefectureActivity activity) {
        TextView badge = (TextView) activity.findViewById(R.id.speediness_cart_num_tv);
        // A hidden badge reads as "", so an empty cart compares equal to "".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void zoneShowsTheDeliveringStoresCardsByCategory() throws Exception {
        final SpeedinessPrefectureActivity activity = start();
        final RecyclerView cards = list(activity, R.id.speediness_cards_rv);
        // The address line names the store that delivers to the position.
        assertEquals("极速达：西湖店配送", ((TextView) activity.findViewById(R.id.speediness_address_tv)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.speediness_tab);
        assertEquals("全部", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals("饮品", tabs.getTabAt(3).getText().toString());
        assertEquals("", cartCount(activity));
        // Rows bind after the reply arrives, so the assertions wait for row 1 before reading rows
        // 0 and 1.
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null);
        // The discount tip; no member price: no struck price; a member label in the price's place.
        assertEquals(Arrays.asList("鲜切西瓜盒", "8.5折", "¥16.90", "¥19.90"), ViewTexts.of(cards.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(Arrays.asList("芒果千层蛋糕", "¥38.00"), ViewTexts.of(cards.findViewHolderForAdapterPosition(1).itemView));
        // Row 6 is off screen at this height, so the list is scrolled until its holder exists.
        cards.scrollToPosition(6);
        waitFor(() -> cards.findViewHolderForAdapterPosition(6) != null);
        assertEquals(Arrays.asList("车厘子", "会员专享"), ViewTexts.of(cards.findViewHolderForAdapterPosition(6).itemView));
        cards.scrollToPosition(10);
        // Scrolling to the end brings the count to twelve; the assertion waits on that count, not
        // on a holder.
        waitFor(() -> cards.getAdapter().getItemCount() == 12);
        // Scrolls back, because the cart taps below need rows 1 and 2 bound.
        cards.scrollToPosition(1);
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null);

        // Two rows tapped before the first reply: each row shows its own count.
        child(cards, 1, R.id.shopcart_iv).performClick();
        child(cards, 2, R.id.shopcart_iv).performClick();
        // All three values are awaited together, since the two replies can arrive in either order
        // and only the end state is fixed.
        waitFor(() -> "2".equals(cartCount(activity)) && "1".contentEquals(((TextView) child(cards, 1, R.id.num_tv)).getText())
                && "1".contentEquals(((TextView) child(cards, 2, R.id.num_tv)).getText()));
        // A tap on the row body, not its cart icon, opens product detail for item 402 of store 11
        // with the CityDelivery extra.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("402", product.getStringExtra("itemId"));
        assertEquals("11", product.getStringExtra("storeId"));
        assertNotNull(product.getSerializableExtra("CityDelivery"));

        // Search and cart both receive store 11, under different extra keys.
        activity.findViewById(R.id.speediness_search_tv).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeedinessPrefectureSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("11", search.getStringExtra("pickStoreId"));
        activity.findViewById(R.id.speediness_cart_ll).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("11", cart.getStringExtra("defQuicklyDeliveryStoreId"));
    }

    @Test
    public void aCategoryListsItsGoodsWithTheSkuSheetAndTheFlightToTheCart() throws Exception {
        final SpeedinessPrefectureActivity activity = start();
        final RecyclerView goods = list(activity, R.id.speediness_goods_rv);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.speediness_tab);
        // Tab 3 is 饮品.
        tabs.getTabAt(3).select();
        // Waiting on the holder at position 2 ensures the third drink row is bound before any
        // child is read.
        waitFor(() -> goods.getAdapter().getItemCount() == 4 && goods.findViewHolderForAdapterPosition(2) != null);
        // Choosing a category hides the card list in favour of the goods list.
        assertEquals(View.GONE, list(activity, R.id.speediness_cards_rv).getVisibility());
        assertTrue(ViewTexts.of(goods).containsAll(Arrays.asList("冷萃咖啡", "鲜榨果汁", "柠檬茶")));

        // Row 0 has one SKU, so its add goes straight to the cart: the badge and the row count
        // both become 1.
        child(goods, 0, R.id.item_take_away_goods_to_shopcart_iv).performClick();
        waitFor(() -> "1".equals(cartCount(activity)) && "1".contentEquals(((TextView) child(goods, 0, R.id.item_take_away_goods_num_tv)).getText()));
        // The flight has landed: its layer has left the window.
        assertNull(activity.getWindow().getDecorView().findViewById(Integer.MAX_VALUE - 1));
        // Removing brings the count to zero, and a zero badge is hidden, which reads as "".
        child(goods, 0, R.id.item_take_away_goods_num_remove_iv).performClick();
        waitFor(() -> "".equals(cartCount(activity)));
        // At zero, a further remove is refused with a toast.
        child(goods, 0, R.id.item_take_away_goods_num_remove_iv).performClick();
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());

        // Row 1 has two SKUs, so its add opens the SKU sheet instead of adding.
        child(goods, 1, R.id.item_take_away_goods_to_shopcart_iv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewProdetailSkuDialog && ShadowDialog.getLatestDialog().isShowing());
        NewProdetailSkuDialog sheet = (NewProdetailSkuDialog) ShadowDialog.getLatestDialog();
        // Clicks every view in the sheet whose text is exactly "橙汁".
        tap(sheet.findViewById(R.id.ll_dialog_pro_sku), "橙汁");
        sheet.findViewById(R.id.btn_dialog_addcart).performClick();
        waitFor(() -> "1".contentEquals(((TextView) child(goods, 1, R.id.item_take_away_goods_num_tv)).getText()));
        // A multi-SKU row cannot be decreased from this list; the toast says so.
        child(goods, 1, R.id.item_take_away_goods_num_remove_iv).performClick();
        assertEquals("多规格商品只能去购物车删除哦", ShadowToast.getTextOfLatestToast());
        // Counts the cart lines whose skuId is "40401". Lines without a skuId are compared as "",
        // so they never count. One match shows that the sheet stored exactly one line for the
        // chosen SKU.
        int lines = 0;
        for (JsonElement line : server.data().getAsJsonArray("carts")) {
            lines += "40401".equals(line.getAsJsonObject().has("skuId") ? line.getAsJsonObject().get("skuId").getAsString() : "") ? 1 : 0;
        }
        assertEquals(1, lines);

        // Item 410 opens with stockType "1" and the CityDelivery extra.
        goods.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals("410", product.getStringExtra("itemId"));
        assertEquals("1", product.getStringExtra("stockType"));
        assertNotNull(product.getSerializableExtra("CityDelivery"));
    }

    @Test
    public void inAnotherStoresRegionACategoryOpensThatStoresGoods() throws Exception {
        // 湖滨店 (store 12) delivers here; the customer's store stays 11.
        App.getContext().getSharedPreferences("settings", 0).edit().putString("latitude", "30.255").putString("longitude", "120.165").commit();
        final SpeedinessPrefectureActivity activity = start();
        final RecyclerView goods = list(activity, R.id.speediness_goods_rv);
        ((TabLayout) activity.findViewById(R.id.speediness_tab)).getTabAt(3).select();
        // At this position the drinks tab lists five rows, one more than store 11's four.
        waitFor(() -> goods.getAdapter().getItemCount() == 5);
        goods.scrollToPosition(3);
        waitFor(() -> goods.findViewHolderForAdapterPosition(3) != null);
        // The fourth row belongs to store 12, so its detail opens with storeId 12 even though the
        // customer's store stays 11.
        assertEquals("椰子水", ViewTexts.of(goods.findViewHolderForAdapterPosition(3).itemView).get(0));
        goods.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals("412", product.getStringExtra("itemId"));
        assertEquals("12", product.getStringExtra("storeId"));
    }

    @Test
    public void outsideEveryRegionNothingIsListed() throws Exception {
        // A position that lies in no store's region.
        App.getContext().getSharedPreferences("settings", 0).edit().putString("latitude", "29.87").putString("longitude", "121.55").commit();
        // Built directly rather than through start(), which waits for four tabs; here the wait is
        // on the address text instead.
        final SpeedinessPrefectureActivity activity = Robolectric.buildActivity(SpeedinessPrefectureActivity.class,
                new Intent(App.getContext(), SpeedinessPrefectureActivity.class)).setup().get();
        final TextView address = (TextView) activity.findViewById(R.id.speediness_address_tv);
        waitFor(() -> address.getText().length() > 0);
        assertEquals("当前位置不在配送范围内", address.getText().toString());
        // Nothing is listed when no region holds the position.
        assertEquals(0, list(activity, R.id.speediness_cards_rv).getAdapter().getItemCount());
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the given text
     * exactly. It keeps walking after a match, so every matching view is clicked.
     */
    private static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                tap(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
