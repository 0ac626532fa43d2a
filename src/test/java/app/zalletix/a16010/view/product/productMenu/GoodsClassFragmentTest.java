/*
 * Opens the launcher, waits for the goods system type to read 3, selects the second tab, and
 * checks what the category and brand views show and which screens their taps start. Tests shape
 * the brand classes by editing the rule's data before the launcher starts. The static helpers from
 * GoodsScreens read the window's texts, tap views by text and return the intent of a started
 * screen of a given class. The controller kept by goodsTab lets tearDown pause, stop and destroy
 * the launcher after each test.
 */
package app.zalletix.a16010.view.product.productMenu;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.MainActivity;
import app.zalletix.a16010.view.product.productArea.allbrands.AllBrandsActivity;
import app.zalletix.a16010.view.product.productArea.brand.BrandPrefectureRcyActivity;
import app.zalletix.a16010.view.product.productList.goodsCategoryLevel.NewGoodsCategoryLevelActivity;
import app.zalletix.a16010.view.product.productSearch.NewProSearchActivity;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static app.zalletix.a16010.view.product.GoodsScreens.clickText;
import static app.zalletix.a16010.view.product.GoodsScreens.started;
import static app.zalletix.a16010.view.product.GoodsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher's 商品 tab: its kinds row as the business's goods system gives it, the category
 * browser and the brand grid, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GoodsClassFragmentTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Set only by goodsTab; tearDown uses it, so each test must open the tab through goodsTab.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Drives the launcher through its remaining lifecycle so its work does not run into the
        // next test.
        controller.pause().stop().destroy();
    }

    private MainActivity goodsTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The tab is selected only once the type reads 3, the system type the expected texts below
        // are written for.
        waitFor(() -> LocationUtils.getGoodsSystemType() == 3);
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // "茶叶" is a first-level category, so its text shows that the category view has loaded.
        waitFor(() -> texts(activity).contains("茶叶"));
        return activity;
    }

    @Test
    public void goodsTabShowsCategoriesThenBrandsAndOpensTheSearch() throws Exception {
        // A class without brands is left out; the other classes show.
        server.data().getAsJsonArray("brandClasses").add(JsonParser.parseString("{brandClassId:'3',brandClassName:'茶点'}"));
        MainActivity activity = goodsTab();
        assertTrue(texts(activity).containsAll(Arrays.asList("搜索商品", "分类", "品牌", "茶叶", "茶具", "零食", "绿茶", "龙井", "碧螺春", "红茶")));
        // No 供应商 entry appears in the kinds row under this goods system.
        assertFalse(texts(activity).contains("供应商"));

        clickText(activity, "品牌");
        waitFor(() -> texts(activity).contains("名茶"));
        // The brand view replaces the category view, so the category text is gone.
        assertFalse(texts(activity).contains("茶叶"));
        // Four tiles a class: 名茶 has five brands, so three and "more".
        assertEquals(Arrays.asList("全部品牌 >", "名茶", "狮峰", "梅家坞", "东山", "茶具", "宜兴窑", "景德镇", "1号茶庄"),
                texts(activity).subList(texts(activity).indexOf("全部品牌 >"), texts(activity).size() - 5));

        clickText(activity, "分类");
        waitFor(() -> texts(activity).contains("茶叶"));
        activity.findViewById(R.id.title_search_rl).performClick();
        // The view binder's listener takes the next tap once the main looper has run.
        waitFor(() -> true);
        started(activity, NewProSearchActivity.class);
    }

    @Test
    public void categoriesOpenTheirGoodsAndTheBannerItsLink() throws Exception {
        MainActivity activity = goodsTab();
        // 碧螺春 is a third level under 绿茶, so the intent carries all three level ids.
        clickText(activity, "碧螺春");
        Intent third = started(activity, NewGoodsCategoryLevelActivity.class);
        assertEquals(Arrays.asList("1", "茶叶", "101", "绿茶", "1012"), Arrays.asList(third.getStringExtra("firstLevelId"),
                third.getStringExtra("firstLevelName"), third.getStringExtra("secondLevelId"), third.getStringExtra("secondLevelName"),
                third.getStringExtra("threeLevelId")));

        // The sections follow the banner header: the second section's "全部" opens 红茶 whole.
        activity.findViewById(R.id.classification_brand_right_rv).findViewById(R.id.classification_brand_right_header_iv).performClick();
        // The header image opens product 301.
        assertEquals("301", started(activity, ProDetailActivity.class).getStringExtra("itemId"));
        clickText(activity, "红茶");
        Intent second = started(activity, NewGoodsCategoryLevelActivity.class);
        assertEquals("102", second.getStringExtra("secondLevelId"));
        // A second level opened whole passes no third-level id at all.
        assertNull(second.getStringExtra("threeLevelId"));

        // Without third levels the second levels are one grid.
        clickText(activity, "茶具");
        clickText(activity, "茶壶");
        // 茶具 has no third levels, so 茶壶 is tapped straight from the grid of second levels.
        assertEquals("202", started(activity, NewGoodsCategoryLevelActivity.class).getStringExtra("secondLevelId"));

        // Without second levels the empty view opens the whole first level.
        clickText(activity, "零食");
        // The empty view's text holds a line break between its two parts.
        waitFor(() -> texts(activity).contains("暂无下级分类\n查当前分类所有商品"));
        clickText(activity, "点击查看");
        Intent all = started(activity, NewGoodsCategoryLevelActivity.class);
        // Here the missing levels arrive as "0", not as null as in the 红茶 case.
        assertEquals(Arrays.asList("3", "0", "0"), Arrays.asList(all.getStringExtra("firstLevelId"),
                all.getStringExtra("secondLevelId"), all.getStringExtra("threeLevelId")));
    }

    @Test
    public void brandsOpenTheirAreaAndMoreOpensTheClassesBrands() throws Exception {
        // Classes without brands fill the second page: it ends the list and keeps the brands.
        for (int i = 3; i < 13; i++) {
            server.data().getAsJsonArray("brandClasses").add(JsonParser.parseString("{brandClassId:'" + i + "'}"));
        }
        MainActivity activity = goodsTab();
        clickText(activity, "品牌");
        // "没有更多了" shows once the second page has loaded and the list has ended.
        waitFor(() -> texts(activity).contains("没有更多了"));
        clickText(activity, "东山");
        Intent area = started(activity, BrandPrefectureRcyActivity.class);
        // The brand area receives the "brand" flag, the brand id and its store id.
        assertEquals(Arrays.asList("brand", "23", "11"), Arrays.asList(area.getStringExtra("isBrand"),
                area.getStringExtra("CURRENT_BRAND_ID"), area.getStringExtra("CURRENT_BRAND_STOREID")));

        // The "more" tile has no name: it is the fourth tile of 名茶.
        View more = ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.brands_rv)).getChildAt(5);
        more.performClick();
        Intent classBrands = started(activity, AllBrandsActivity.class);
        assertEquals("1", classBrands.getStringExtra("BrandClassId"));
        assertEquals("名茶", classBrands.getStringExtra("BrandName"));

        clickText(activity, "全部品牌 >");
        // The all-brands entry passes no class id.
        assertNull(started(activity, AllBrandsActivity.class).getStringExtra("BrandClassId"));
    }
}
