/*
 * Drives the take-away goods search screen under Robolectric, reaching its fields directly: the
 * search box, the hot-word flow, the history list, the result list, the cart count and the refresh
 * layout. Each test starts the screen with an optional keyWord extra, which runs a search at once.
 * Taps go through performClick and searches through the editor action. The tests check both the
 * screen and the carts data on the server, the latter through cartLine. Paging becomes visible
 * when the presenter's page size is lowered before a search, and the last test stops the server to
 * see a refresh end on failure.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.SearchHistoryManager;
import app.zalletix.a16010.view.productDetail.NewProdetailSkuDialog;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The take-away goods search against the backend stand-in: customer 1's store 11 (business 8, hot
 * words 龙井, 碧螺春, 茶杯); the take-away goods with 水饺 in their title are 手工水饺, 牛肉水饺 and
 * 虾仁水饺 (one in stock); 鲜肉小笼 has two SKUs.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeAwayGoodsSearchActivityTest {
    /**
     * JUnit makes a new rule object for each test, and the test methods read and change its data.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    private static TakeAwayGoodsSearchActivity start(Intent intent) {
        // Points the caller's intent at the activity and runs it through setup. Extras already on
        // the intent, such as keyWord, reach the activity unchanged.
        return Robolectric.buildActivity(TakeAwayGoodsSearchActivity.class, intent.setClass(App.getContext(), TakeAwayGoodsSearchActivity.class))
                .setup().get();
    }

    private static void search(TakeAwayGoodsSearchActivity activity, String keyword) {
        activity.mTitleSearchCet.setText(keyword);
        // Fires the send editor action, which is the action this screen's box is expected to
        // answer.
        activity.mTitleSearchCet.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static List<String> texts(View view) {
        return ViewTexts.of(view);
    }

    private static View child(RecyclerView list, int position, int id) {
        // The row at this position must already be laid out; otherwise
        // findViewHolderForAdapterPosition returns null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Returns the first cart line in the server data whose itemId matches, or null when there is
     * none. The tests use it to see what a tap wrote to the server.
     */
    private JsonObject cartLine(String itemId) {
        for (JsonElement line : server.data().getAsJsonArray("carts")) {
            if (line.getAsJsonObject().get("itemId").getAsString().equals(itemId)) {
                return line.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void hotWordsHistoryAndPagedResults() throws Exception {
        final TakeAwayGoodsSearchActivity activity = start(new Intent());
        // The three hot words fill the flow layout.
        waitFor(() -> activity.mSearchTfl.getChildCount() == 3);
        assertEquals(View.VISIBLE, activity.mSearchNsv.getVisibility());
        assertEquals(Arrays.asList("热门搜索", "龙井", "碧螺春", "茶杯"), texts(activity.mSearchNsv));

        // Tapping the first hot word searches 龙井. No take-away goods match it, so the empty text
        // shows, the hot-word panel hides and the word fills the box.
        activity.mSearchTfl.getChildAt(0).performClick();
        waitFor(() -> texts(activity.mRecyclerView).contains("没找到合适的商品，换个其他词试试吧～"));
        assertEquals(View.GONE, activity.mSearchNsv.getVisibility());
        assertEquals("龙井", activity.mTitleSearchCet.getText().toString());

        // With a page size of 2, the three 水饺 goods take two pages. The count of 4 is the three
        // goods plus the row that shows the end text 没有更多了.
        activity.getPresenter().setPageSize(2);
        search(activity, "水饺");
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 4 && texts(activity.mRecyclerView).contains("没有更多了"));
        assertTrue(texts(activity.mRecyclerView).containsAll(Arrays.asList("手工水饺", "牛肉水饺", "虾仁水饺")));
        // The second row opens the detail screen with item 413.
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("413", product.getStringExtra("itemId"));

        // Opened again: the searches, latest first, and clearing them.
        final TakeAwayGoodsSearchActivity again = start(new Intent());
        waitFor(() -> again.mSearchTfl.getChildCount() == 3);
        // History is latest first: 水饺 before 龙井, followed by the clear row.
        assertEquals(Arrays.asList("水饺", "龙井", "清空搜索历史"), texts(again.mHistoryRv));
        again.findViewById(R.id.ll_searchclear).performClick();
        waitFor(() -> texts(again.mHistoryRv).isEmpty());
        // Clearing also empties the stored history read back with the arguments 1, 1.
        assertTrue(SearchHistoryManager.getInstance().getSearchHistory(1, 1).isEmpty());
    }

    @Test
    public void plusAndMinusChangeTheCartWithinStock() throws Exception {
        // The keyWord extra searches at launch. The cart count of 3 comes from cart lines already
        // present in the data.
        final TakeAwayGoodsSearchActivity activity = start(new Intent().putExtra("keyWord", "水饺"));
        final RecyclerView list = activity.mRecyclerView;
        waitFor(() -> list.getAdapter().getItemCount() >= 3 && "3".contentEquals(activity.mTvCartProCount.getText()));

        // The first row's cart icon adds one item: the count goes from 3 to 4, the icon gives way
        // to the number editor showing 1, and the server gets a line for item 13 with num 1.
        child(list, 0, R.id.shopcart_iv).performClick();
        waitFor(() -> "4".contentEquals(activity.mTvCartProCount.getText()) && "1".contentEquals(((TextView) child(list, 0, R.id.num_tv)).getText()));
        assertEquals(View.VISIBLE, child(list, 0, R.id.num_edit_ll).getVisibility());
        assertEquals(View.GONE, child(list, 0, R.id.shopcart_iv).getVisibility());
        assertEquals(1, cartLine("13").get("num").getAsInt());

        // Minus at 1 deletes the line outright and brings back the cart icon. A second minus at
        // that point is refused with a toast.
        child(list, 0, R.id.num_remove_iv).performClick();
        waitFor(() -> "3".contentEquals(activity.mTvCartProCount.getText()) && child(list, 0, R.id.shopcart_iv).getVisibility() == View.VISIBLE);
        assertNull(cartLine("13"));
        child(list, 0, R.id.num_remove_iv).performClick();
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());

        // 虾仁水饺: one in stock.
        child(list, 2, R.id.num_add_iv).performClick();
        waitFor(() -> cartLine("416") != null && "1".contentEquals(((TextView) child(list, 2, R.id.num_tv)).getText()));
        // A second plus would go past the stock of one, so it is refused and the server still
        // holds num 1.
        child(list, 2, R.id.num_add_iv).performClick();
        assertEquals("已超出库存数量", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartLine("416").get("num").getAsInt());
    }

    @Test
    public void goodsWithSkusAddThroughTheSheetAndAreRemovedInTheCart() throws Exception {
        // A cart line for 414 with SKU 41401 is added before launch, so the row starts at 1.
        server.data().getAsJsonArray("carts").add(JsonParser.parseString("{customerId:'1',itemId:'414',businessId:'9',num:1,skuId:'41401'}"));
        final TakeAwayGoodsSearchActivity activity = start(new Intent().putExtra("keyWord", "小笼"));
        final RecyclerView list = activity.mRecyclerView;
        waitFor(() -> list.getAdapter().getItemCount() >= 1 && "1".contentEquals(((TextView) child(list, 0, R.id.num_tv)).getText()));

        // Minus on a goods item with SKUs is refused; such items can only be removed in the cart.
        child(list, 0, R.id.num_remove_iv).performClick();
        assertEquals("多规格商品只能去购物车删除哦", ShadowToast.getTextOfLatestToast());

        // Plus on a goods item with SKUs opens the SKU sheet instead of adding directly.
        child(list, 0, R.id.num_add_iv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewProdetailSkuDialog && ShadowDialog.getLatestDialog().isShowing());
        NewProdetailSkuDialog sheet = (NewProdetailSkuDialog) ShadowDialog.getLatestDialog();
        // Picks 两笼, which makes a second cart line for 414 beside the first. The row then shows
        // their total of 2.
        tap(sheet.findViewById(R.id.ll_dialog_pro_sku), "两笼");
        sheet.findViewById(R.id.btn_dialog_addcart).performClick();
        waitFor(() -> "2".contentEquals(((TextView) child(list, 0, R.id.num_tv)).getText()));
        int lines = 0;
        for (JsonElement line : server.data().getAsJsonArray("carts")) {
            lines += line.getAsJsonObject().get("itemId").getAsString().equals("414") ? 1 : 0;
        }
        assertEquals(2, lines);
    }

    @Test
    public void aFailedRefreshEnds() throws Exception {
        final TakeAwayGoodsSearchActivity activity = start(new Intent().putExtra("keyWord", "水饺"));
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() >= 3);
        // With the server stopped, the refresh request fails. The first check shows that
        // refreshing began, and the wait shows that it ends anyway.
        server.stop();
        activity.mRefreshLayout.autoRefresh();
        assertTrue(activity.mRefreshLayout.isRefreshing());
        waitFor(() -> !activity.mRefreshLayout.isRefreshing());
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the given text
     * exactly, so it clicks all matches, not only the first.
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
