/*
 * Drives the quick-delivery search screen under Robolectric, launched with a store id, an
 * address-type flag and a delivery alias. start() seeds the server data with a cart line of 99
 * before launch. The tests search through the editor action, read goods titles straight from the
 * adapter data, switch sort tabs, and page with a small page size. They also check the history on
 * a second launch and the extras passed to the detail and cart screens. An adapter-only test
 * checks that rebinding a row clears an earlier status text. The main looper is idled before
 * repeated taps and after each test, so that a tap is not swallowed.
 */
package app.zalletix.a16010.view.product.productSearch.speedinessprefecture;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;
import app.zalletix.a16010.view.shopcart.ShopCartActivity;

import com.google.gson.JsonParser;
import com.u1city.androidframe.utils.json.JsonHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quick-delivery search as the zone opens it (store 11, its region) against the backend
 * stand-in: the goods of store 11 sold by 极速达 whose title holds 盒 are 鲜切西瓜盒 (¥16.90, 300
 * sold), 草莓盒 (¥26.90, 250), 青团礼盒 (¥39.00, 10) and 蓝莓盒 (¥19.00, 210); customer 1's
 * quick-delivery cart holds 99 of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SpeedinessPrefectureSearchActivityTest {
    /**
     * JUnit makes a new rule object for each test; start() adds to its carts data.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * ButterKnife's click debounce ends on the main looper.
     */
    @After
    public void endClickDebounce() {
        // Runs the pending main-looper tasks before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SpeedinessPrefectureSearchActivity start() throws Exception {
        // The 99-unit line makes the cart badge read 99 once the count loads, and one more unit
        // later pushes it past 99.
        server.data().getAsJsonArray("carts").add(JsonParser.parseString("{customerId:'1',itemId:'401',businessId:'8',num:99}"));
        // The CityDelivery bean carries only the alias 极速达, and the address-type extra is false.
        Intent intent = new Intent(App.getContext(), SpeedinessPrefectureSearchActivity.class)
                .putExtra(SpeedinessPrefectureSearchActivity.INTENT_KEY_PICK_STORE_ID, "11")
                .putExtra(SpeedinessPrefectureSearchActivity.INTENT_KEY_ADDRESS_TYPE, false)
                .putExtra("CityDelivery", JsonHelper.getInstance().fromJson("{fastDeliveryAlias:'极速达'}", CityDeliveryBean.class));
        final SpeedinessPrefectureSearchActivity activity = Robolectric.buildActivity(SpeedinessPrefectureSearchActivity.class, intent).setup().get();
        waitFor(() -> "99".contentEquals(activity.mTvShopcartNum.getText()));
        return activity;
    }

    /**
     * Titles come from the adapter's data list, not from views, so rows that are off screen are
     * included.
     */
    private static List<String> titles(SpeedinessPrefectureSearchActivity activity) {
        List<String> titles = new ArrayList<>();
        for (GoodsBean goods : ((SpeedinessSearchGoodsItemAdapter) activity.mRvGoods.getAdapter()).getData()) {
            titles.add(goods.getTitle());
        }
        return titles;
    }

    private static void sort(final SpeedinessPrefectureSearchActivity activity, TextView tab, String... order) throws Exception {
        // Idles first so the previous tap's click handling has settled. Then it taps the tab and
        // holds until the titles match the given order exactly.
        shadowOf(Looper.getMainLooper()).idle();
        tab.performClick();
        waitFor(() -> titles(activity).equals(Arrays.asList(order)));
    }

    @Test
    public void searchSortsPagesAndKeepsHistory() throws Exception {
        final SpeedinessPrefectureSearchActivity activity = start();
        assertEquals(View.VISIBLE, activity.mTvShopcartNum.getVisibility());
        assertEquals(View.VISIBLE, activity.mRvHistory.getVisibility());
        assertEquals(Arrays.asList("搜索历史"), ViewTexts.of(activity.mRvHistory));

        // With a page size of 3, the four matches take two pages, so the title count reaches 4
        // only after the second page loads.
        activity.getPresenter().setPageSize(3);
        activity.mClearEditText.setText("盒");
        activity.mClearEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> titles(activity).size() == 4);
        assertEquals(Arrays.asList("鲜切西瓜盒", "草莓盒", "青团礼盒", "蓝莓盒"), titles(activity));
        // A search hides the history list.
        assertEquals(View.GONE, activity.mRvHistory.getVisibility());
        // Rows show status labels such as 卖光啦 and 预售中 alongside their prices.
        assertTrue(ViewTexts.of(activity.mRvGoods).containsAll(Arrays.asList("卖光啦", "预售中", "¥19.90")));

        // Price: highest first, tapped again lowest first; then sales, then the default order.
        sort(activity, activity.mTvSortByPrice, "青团礼盒", "草莓盒", "蓝莓盒", "鲜切西瓜盒");
        sort(activity, activity.mTvSortByPrice, "鲜切西瓜盒", "蓝莓盒", "草莓盒", "青团礼盒");
        // By sales: 300, 250, 210, 10.
        sort(activity, activity.mTvSortBySale, "鲜切西瓜盒", "草莓盒", "蓝莓盒", "青团礼盒");
        sort(activity, activity.mTvSortByDefault, "鲜切西瓜盒", "草莓盒", "青团礼盒", "蓝莓盒");

        // In default order, row 3 is 蓝莓盒 (item 409). The extras carry store 11, stockType 1 and
        // the delivery bean.
        activity.mRvGoods.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("409", product.getStringExtra("itemId"));
        assertEquals("11", product.getStringExtra("storeId"));
        assertEquals("1", product.getStringExtra("stockType"));
        assertNotNull(product.getSerializableExtra("CityDelivery"));

        // A second launch with the same intent, without start(), lists 盒 in the history; tapping
        // that row runs the search again.
        final SpeedinessPrefectureSearchActivity again = Robolectric.buildActivity(SpeedinessPrefectureSearchActivity.class,
                activity.getIntent()).setup().get();
        assertEquals(Arrays.asList("搜索历史", "盒", "清空搜索历史"), ViewTexts.of(again.mRvHistory));
        again.mRvHistory.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> titles(again).size() == 4);
    }

    @Test
    public void plusAddsToTheQuickCartAndTheCartButtonOpensIt() throws Exception {
        final SpeedinessPrefectureSearchActivity activity = start();
        activity.mClearEditText.setText("蓝莓");
        activity.mClearEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> titles(activity).size() == 1 && activity.mRvGoods.findViewHolderForAdapterPosition(0) != null);
        // A plus on the single 蓝莓 result raises the cart from 99 to 100, which shows as 99+, and
        // sets the row's item number to 1.
        activity.mRvGoods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shopcart_iv).performClick();
        waitFor(() -> "99+".contentEquals(activity.mTvShopcartNum.getText()));
        assertEquals(1, ((SpeedinessSearchGoodsItemAdapter) activity.mRvGoods.getAdapter()).getItem(0).getItemNum());

        // Idles so the cart button's tap is not swallowed after the previous tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.speediness_search_shopcart_rl).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), cart.getComponent().getClassName());
        // The cart opens for store 11, and the false address-type extra reaches it as
        // isDefaultAddress false.
        assertEquals("11", cart.getStringExtra("defQuicklyDeliveryStoreId"));
        assertEquals("2", cart.getStringExtra("deliveryTypeId"));
        assertFalse(cart.getBooleanExtra("isDefaultAddress", true));
    }

    @Test
    public void aRecycledRowWithAMemberLabelShowsNoStatusText() throws Exception {
        // The adapter runs alone in a plain list. It first binds an item with itemStatus 1, which
        // shows 已下架, then rebinds the same row with a member-price label and checks that the
        // status text is gone.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        SpeedinessSearchGoodsItemAdapter adapter = new SpeedinessSearchGoodsItemAdapter(host, R.layout.item_speediness_prefecture_search);
        list.setAdapter(adapter);
        adapter.setNewData(JsonHelper.getInstance().listFromJson("[{title:'青团礼盒',price:39,itemStatus:1}]", GoodsBean.class));
        waitFor(() -> ViewTexts.of(list).contains("已下架"));
        adapter.setNewData(JsonHelper.getInstance().listFromJson("[{title:'车厘子',price:59,memberPriceLabel:'会员专享'}]", GoodsBean.class));
        waitFor(() -> ViewTexts.of(list).contains("车厘子"));
        assertFalse(ViewTexts.of(list).contains("已下架"));
    }
}
