/*
 * Tests a category's goods list against the test server that ShopServerRule runs: paging, sorting,
 * the brand drawer, and a failed load. start opens the 茶叶 / 绿茶 category with any extra key/value
 * pairs and waits for the first page. goods reads item ids from the adapter's data, not from
 * views, so rows that are off screen still count. Sorting, filtering and paging all reload that
 * data, so each test waits on the id list after an action.
 */
package app.zalletix.a16010.view.product.productList.goodsCategoryLevel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static app.zalletix.a16010.view.product.GoodsScreens.clickText;
import static app.zalletix.a16010.view.product.GoodsScreens.started;
import static app.zalletix.a16010.view.product.GoodsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A category's goods as the category browser opens them (绿茶: twelve goods, pages of ten), against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewGoodsCategoryLevelActivityTest {
    /**
     * The rule runs the server for each test, and stop() takes it down mid-test to make loads
     * fail.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Fixes the first and second category levels. Extra pairs, such as a third level, are added
     * after them, so a repeated key would replace a fixed one.
     */
    private NewGoodsCategoryLevelActivity start(String... extras) throws Exception {
        Intent intent = new Intent(App.getContext(), NewGoodsCategoryLevelActivity.class)
                .putExtra("firstLevelId", "1").putExtra("firstLevelName", "茶叶").putExtra("secondLevelId", "101").putExtra("secondLevelName", "绿茶");
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        NewGoodsCategoryLevelActivity activity = Robolectric.buildActivity(NewGoodsCategoryLevelActivity.class, intent).setup().get();
        waitFor(() -> goods(activity).size() > 0);
        return activity;
    }

    /**
     * The cast is unchecked because the adapter is only known as a BaseQuickAdapter of GoodsBean
     * at run time.
     */
    @SuppressWarnings("unchecked")
    private static List<String> goods(NewGoodsCategoryLevelActivity activity) {
        List<String> ids = new ArrayList<>();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.category_level_rv);
        for (GoodsBean item : ((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData()) {
            ids.add(item.getLocalItemId());
        }
        return ids;
    }

    /**
     * Jumps to the last row and then drags 10000 pixels past it, which reaches the end of the list
     * and lets the adapter ask for the next page.
     */
    private static void scrollToEnd(NewGoodsCategoryLevelActivity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.category_level_rv);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10000);
        waitFor(() -> true);
    }

    @Test
    public void pagesOfTheCategoryEndAtTheLastAndARowOpensItsProduct() throws Exception {
        NewGoodsCategoryLevelActivity activity = start();
        assertEquals(Arrays.asList("绿茶", "默认", "销量", "收藏", "价格", "品牌", "狮峰龙井 特级 100g", "¥268.00"), texts(activity).subList(0, 8));
        // Twelve goods in pages of ten, so the first load holds only 301 to 310.
        assertEquals(Arrays.asList("301", "302", "303", "304", "305", "306", "307", "308", "309", "310"), goods(activity));
        clickText(activity, "狮峰龙井 特级 100g");
        assertEquals("301", started(activity, ProDetailActivity.class).getStringExtra("itemId"));

        scrollToEnd(activity);
        // The second page adds the last two goods, 311 and 312, which makes twelve.
        waitFor(() -> goods(activity).size() == 12);
        // The last page asks for no more.
        scrollToEnd(activity);
        // Gives any further page request time to come back. The count must stay at 12, because the
        // last page asks for no more.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(12, goods(activity).size());
    }

    @Test
    public void priceSortsBothWaysAndSalesByTheMostSold() throws Exception {
        NewGoodsCategoryLevelActivity activity = start();
        clickText(activity, "价格");
        // The first click sorts by price and labels the tab "价格 ↑". The first page of the new
        // order starts at 312.
        waitFor(() -> goods(activity).get(0).equals("312"));
        assertEquals(Arrays.asList("312", "307", "306", "310", "305", "303", "309", "302", "308", "301"), goods(activity));
        assertTrue(texts(activity).contains("价格 ↑"));
        clickText(activity, "价格 ↑");
        waitFor(() -> goods(activity).get(0).equals("304"));
        // The second click reverses the order. With twelve goods, the eleventh and twelfth of the
        // first direction, 311 and 304, now lead as 304 and 311.
        assertEquals(Arrays.asList("304", "311", "301", "308", "302", "309", "303", "305", "310", "306"), goods(activity));
        clickText(activity, "销量");
        waitFor(() -> goods(activity).get(0).equals("312"));
        assertEquals(Arrays.asList("312", "307", "302", "306"), goods(activity).subList(0, 4));
    }

    @Test
    public void brandDrawerListsTheCategorysBrandsAndFiltersByOne() throws Exception {
        // A third level of 1011 narrows the list to seven goods and puts "龙井" in the title.
        NewGoodsCategoryLevelActivity activity = start("threeLevelId", "1011");
        waitFor(() -> texts(activity).get(0).equals("龙井"));
        assertEquals(Arrays.asList("301", "302", "303", "304", "305", "306", "307"), goods(activity));
        clickText(activity, "品牌");
        // The drawer slides in as frames are drawn.
        View screen = activity.getWindow().getDecorView();
        // Ten steps of 100 ms, each drawn to a bitmap, move the drawer animation on by one second
        // so the drawer ends up open.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // The opened drawer lists the brands of 绿茶, the category's second level.
        waitFor(() -> texts(activity).containsAll(Arrays.asList("狮峰", "梅家坞", "东山")));
        clickText(activity, "梅家坞");
        // Choosing a brand in the drawer reloads the goods with only that brand's three items.
        waitFor(() -> goods(activity).equals(Arrays.asList("305", "306", "307")));
    }

    @Test
    public void aFailedLoadEndsTheRefreshAndTheLoading() throws Exception {
        NewGoodsCategoryLevelActivity activity = start();
        // With the server down, the reload that the sort click starts must fail.
        server.stop();
        clickText(activity, "销量");
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.category_level_srl);
        // The refresh starts as soon as the tab is clicked, before any reply. After the failure,
        // both the refresh and the loading dialog must end.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
