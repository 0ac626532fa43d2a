/*
 * Tests the A–Z brand list and a brand's area against the test server that ShopServerRule runs.
 * start builds the list from key/value extras and waits for a known brand to appear. Other steps
 * then click a row or touch the letter bar. The second test removes a brand from the server's live
 * data and refreshes, so the letter positions must be rebuilt from the new list.
 */
package app.zalletix.a16010.view.product.productArea.allbrands;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.product.productArea.brand.BrandPrefectureRcyActivity;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.google.gson.JsonArray;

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

/**
 * All brands A–Z (as the brand grid opens it) and a brand's area, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AllBrandsActivityTest {
    /**
     * The rule runs the server for each test. data() exposes the JSON it answers from, so changes
     * made there show up on the next load.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Extras are given as key, value pairs, so their count must be even. An odd count throws
     * ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private AllBrandsActivity start(String... extras) throws Exception {
        Intent intent = new Intent(App.getContext(), AllBrandsActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        AllBrandsActivity activity = Robolectric.buildActivity(AllBrandsActivity.class, intent).setup().get();
        // 东山 appears in the full list and 景德镇 in the class list, so either one shows that the
        // first page has loaded, whichever way the screen was opened.
        waitFor(() -> texts(activity).contains("东山") || texts(activity).contains("景德镇"));
        return activity;
    }

    /** Touches the letter bar at the letter (A to Z, then #) and keeps the finger there. */
    private static void touchLetter(AllBrandsActivity activity, int letterIndex) {
        View bar = activity.findViewById(R.id.all_brands_alphabar);
        long now = SystemClock.uptimeMillis();
        // The bar is split into 27 equal slots, A to Z and then #. y = height * (index + 0.5) / 27
        // is the middle of a slot, so index 26 lands at 26.5/27 of the height, on #.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * (letterIndex + 0.5f) / 27, 0));
    }

    @Test
    public void classBrandsSortByLetterAndOpenTheBrandsArea() throws Exception {
        AllBrandsActivity activity = start("BrandClassId", "2", "BrandName", "茶具");
        // The title comes first, then brands ordered by initial letter. The name starting with a
        // digit sorts last, under #.
        assertEquals(Arrays.asList("茶具", "景德镇", "宜兴窑", "1号茶庄"), texts(activity).subList(0, 4));

        clickText(activity, "宜兴窑");
        Intent area = started(activity, BrandPrefectureRcyActivity.class);
        // Opening a brand passes three string extras: "brand" as the mode, then the brand id and
        // the store id from the server's data.
        assertEquals(Arrays.asList("brand", "26", "11"), Arrays.asList(area.getStringExtra("isBrand"),
                area.getStringExtra("CURRENT_BRAND_ID"), area.getStringExtra("CURRENT_BRAND_STOREID")));
        BrandPrefectureRcyActivity brand = Robolectric.buildActivity(BrandPrefectureRcyActivity.class, area).setup().get();
        // The area loads after setup, so the test waits for the title, the product and the price
        // together.
        waitFor(() -> texts(brand).containsAll(Arrays.asList("品牌专区", "宜兴紫砂壶", "¥520.00")));
        clickText(brand, "宜兴紫砂壶");
        assertEquals("317", started(brand, ProDetailActivity.class).getStringExtra("itemId"));
    }

    @Test
    public void letterBarScrollsToTheLettersFirstBrandAsTheListIsAfterARefresh() throws Exception {
        AllBrandsActivity activity = start();
        assertEquals("全部品牌", texts(activity).get(0));
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) activity.findViewById(R.id.all_brands_rv)).getLayoutManager();
        // Touching # shows it in the centre popup and scrolls the list. The list is then scrolled
        // far enough that row 7 is the last one visible.
        touchLetter(activity, 26);
        assertEquals("#", activity.mTvCenter.getText().toString());
        waitFor(() -> rows.findLastVisibleItemPosition() == 7);

        // 梅家坞 is gone after a pull: M has no brand and W's row moved up.
        JsonArray brands = server.data().getAsJsonArray("brands");
        // Removes the second brand straight from the server's data. autoRefresh then loads the
        // list again, as a pull-down would.
        brands.remove(1);
        activity.mRefreshLayout.autoRefresh();
        waitFor(() -> !texts(activity).contains("梅家坞"));
        // A letter with no brand gives -1. W now starts at row 4, because the removed row no
        // longer sits above it.
        assertEquals(-1, activity.getPresenter().getPositionOfLetter("M"));
        assertEquals(4, activity.getPresenter().getPositionOfLetter("W"));
    }
}
