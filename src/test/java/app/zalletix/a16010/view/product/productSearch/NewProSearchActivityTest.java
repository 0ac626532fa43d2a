/*
 * Drives the goods search screen under Robolectric on a 360 by 640dp screen, working on the server
 * data that the rule holds. The tests type or tap keywords and read back the visible texts and the
 * result counts. They check the hot words, the history shown on a second launch, paging of
 * results, and the empty and blank keyword cases. A separate test checks the card adapter's grid
 * inside a bare host activity. start() must run before any typing, because it holds until the hot
 * words have loaded; type() and results() then act on the ids of the search box and the result
 * list.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.model.javabean.storeService.SearchCardBean;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.u1city.androidframe.utils.json.JsonHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static app.zalletix.a16010.view.product.GoodsScreens.clickText;
import static app.zalletix.a16010.view.product.GoodsScreens.started;
import static app.zalletix.a16010.view.product.GoodsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods search as the goods tab opens it, against the backend stand-in; and the card results'
 * grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewProSearchActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * object, whose data the tests read and change through server.data().
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Builds a fresh activity, runs it through setup, and holds until the hot word 龙井 is on
     * screen, so later steps see the loaded hot-word list. A second call within the same test
     * starts a new instance, which then shows the history saved by the first.
     */
    private static NewProSearchActivity start() throws Exception {
        NewProSearchActivity activity = Robolectric.buildActivity(NewProSearchActivity.class).setup().get();
        waitFor(() -> texts(activity).contains("龙井"));
        return activity;
    }

    /**
     * Counts adapter items, not laid-out child views, so rows that have not yet scrolled into view
     * are counted as well.
     */
    private static int results(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.pro_search_result_rv)).getAdapter().getItemCount();
    }

    /**
     * Sets the keyword and fires the search editor action directly, as the keyboard's search key
     * would. The text is passed on untrimmed, so any trimming is left to the screen.
     */
    private static void type(Activity activity, String keyword) {
        EditText box = (EditText) activity.findViewById(R.id.pro_search_et);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotWordSearchesAndIsRememberedUntilCleared() throws Exception {
        NewProSearchActivity activity = start();
        // Index 0 is skipped. Items 1 to 5 are the hot-word heading, the three hot words, and the
        // history heading, which has nothing under it yet.
        assertEquals(Arrays.asList("热门搜索", "龙井", "碧螺春", "茶杯", "搜索历史"), texts(activity).subList(1, 6));
        clickText(activity, "碧螺春");
        // 碧螺春 matches five goods in the data; once the results show, the hot-word heading is gone.
        waitFor(() -> results(activity) == 5);
        assertFalse(texts(activity).contains("热门搜索"));
        clickText(activity, "东山碧螺春 袋泡茶");
        // Tapping a result opens the detail screen and passes the goods id as the extra itemId.
        assertEquals("312", started(activity, ProDetailActivity.class).getStringExtra("itemId"));

        // Even with spaces around 茶杯, the search finds two goods, and the later history lists the
        // word without those spaces.
        type(activity, "  茶杯 ");
        waitFor(() -> results(activity) == 2 && texts(activity).contains("景德镇白瓷茶杯"));
        NewProSearchActivity again = start();
        // History is latest first: 茶杯 comes before 碧螺春, and the clear action follows them.
        assertEquals(Arrays.asList("搜索历史", "茶杯", "碧螺春", "清空搜索历史"), texts(again).subList(5, 9));
        clickText(again, "清空搜索历史");
        // After clearing, the history heading is the last text on screen.
        waitFor(() -> "搜索历史".equals(texts(again).get(texts(again).size() - 1)));
    }

    @Test
    public void resultsComeAPageAtATimeAndNothingFoundSaysSo() throws Exception {
        NewProSearchActivity activity = start();
        // More than a page of the business's goods are sold by weight (their titles hold "g").
        int byWeight = 0;
        // Counts the goods of business 8 that are on shelf and have "g" in their title.
        for (com.google.gson.JsonElement item : server.data().getAsJsonArray("goods")) {
            com.google.gson.JsonObject goods = item.getAsJsonObject();
            byWeight += "8".equals(goods.get("businessId").getAsString()) && goods.get("isShelf").getAsInt() == 1
                    && goods.get("title").getAsString().contains("g") ? 1 : 0;
        }
        // Keeping the count between 10 and 20 means the first page of ten is full and one more
        // page brings in the rest.
        assertTrue(byWeight > 10 && byWeight < 20);
        type(activity, "g");
        // The first page holds ten rows.
        waitFor(() -> results(activity) == 10);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.pro_search_result_rv);
        // Scrolling past the last row of the first page makes the next page load; after that, the
        // item count equals every match.
        list.scrollToPosition(9);
        list.scrollBy(0, 10000);
        int all = byWeight;
        waitFor(() -> results(activity) == all);
        // The tea set's member price is a range of its SKUs' prices.
        type(activity, "紫砂");
        waitFor(() -> texts(activity).containsAll(Arrays.asList("紫砂茶具套装", "¥299.00")));

        type(activity, "钢笔");
        // 钢笔 matches nothing, so the empty-result text shows.
        waitFor(() -> texts(activity).contains("没找到合适的商品，换个其他词试试吧～"));
        // A blank keyword is not searched; instead a toast asks for input.
        type(activity, " ");
        assertEquals("请输入搜索内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardGridShowsPricesWithSmallCentsAndBadgesByStatus() throws Exception {
        // The card adapter is tested on its own, in a plain activity with a two-column grid,
        // without the search screen or any server call.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 2));
        host.setContentView(grid);
        CardSearchAdapter adapter = new CardSearchAdapter(host);
        grid.setAdapter(adapter);
        // itemStatus 0 hides the badge, 2 shows ic_sale_out and 1 shows ic_yixiajia, as the checks
        // below expect.
        adapter.setNewData(JsonHelper.getInstance().listFromJson("[{title:'年卡',memberPrice:'299.00',itemStatus:'0'},"
                + "{title:'次卡',memberPrice:'39.90',itemStatus:'2'},{title:'季卡',memberPrice:'99.00',itemStatus:'1'}]", SearchCardBean.cardListBean.class));
        waitFor(() -> grid.getChildCount() == 3);
        // Only titles and prices appear as text; the badge is an image.
        assertEquals(Arrays.asList("年卡", "299.00", "次卡", "39.90", "季卡", "99.00"), ViewTexts.of(grid));
        ImageView[] badges = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            badges[i] = (ImageView) grid.getChildAt(i).findViewById(R.id.iv_sale_out);
        }
        assertEquals(android.view.View.GONE, badges[0].getVisibility());
        assertEquals(R.drawable.ic_sale_out, shadowOf(badges[1].getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_yixiajia, shadowOf(badges[2].getDrawable()).getCreatedFromResId());
        // The two columns keep 14dp outside and 7dp each side of the gap.
        float dp = host.getResources().getDisplayMetrics().density;
        // The first column's left padding is 14dp and the second column's is the 7dp half of the
        // gap; at a density of 2 these would be 28 and 14 px.
        assertEquals(Math.round(14 * dp), grid.getChildAt(0).getPaddingLeft());
        assertEquals(Math.round(7 * dp), grid.getChildAt(1).getPaddingLeft());
        CharSequence price = ((TextView) grid.getChildAt(1).findViewById(R.id.tv_card_price)).getText();
        // Only the type is checked: the price is styled text carrying spans, not plain text.
        assertTrue(price instanceof android.text.Spanned);
        // A recycled row whose card has no member price shows none.
        adapter.setNewData(JsonHelper.getInstance().listFromJson("[{title:'体验卡',memberPrice:''}]", SearchCardBean.cardListBean.class));
        waitFor(() -> ViewTexts.of(grid).contains("体验卡"));
        // Only the title shows; the recycled row keeps no price from its earlier bind.
        assertEquals(Arrays.asList("体验卡"), ViewTexts.of(grid));
    }
}
