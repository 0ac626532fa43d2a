/*
 * Opens BusinessBargainListActivity with an advertisementType of 41 or 42 and an excludeBargainId,
 * and checks its tabs, title, banner, rows, paging failure row, share dialog and row buttons
 * against the server's bargains. Each pager tab holds a BusinessBargainFragment whose root view is
 * the RecyclerView that list() returns. Rows appear after network loads, so checks poll with
 * waitFor. open() keeps the controller that close() tears down, and a test opening a second
 * campaign calls close() first because the field holds only one controller. The qualifier fixes a
 * 360 by 640 dp screen for every test.
 */
package app.zalletix.a16010.view.bargain;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.bargain.product.BarginProDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A bargain campaign as BadgeUtils.openBargainSpecial opens it (advertisementType 41 or 42,
 * excludeBargainId), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BusinessBargainListActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Holds only the most recently opened activity's controller.
     */
    private ActivityController<BusinessBargainListActivity> controller;

    private BusinessBargainListActivity open(String advertisementType, String excludeBargainId) {
        Intent intent = new Intent(App.getContext(), BusinessBargainListActivity.class).putExtra("advertisementType", advertisementType)
                .putExtra("excludeBargainId", excludeBargainId);
        controller = Robolectric.buildActivity(BusinessBargainListActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Runs after each test; where a test already closed earlier pages, the page destroyed here is
     * the last one it opened.
     */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * instantiateItem gives the fragment the pager holds for that tab, and its root view is used
     * as the list.
     */
    private static RecyclerView list(BusinessBargainListActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        return (RecyclerView) ((BusinessBargainFragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    private static String title(BusinessBargainListActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void showsTheCampaignsRunningAndComingBargains() throws Exception {
        BusinessBargainListActivity activity = open("42", "");
        // The title and tabs are checked once the first row has loaded.
        waitFor(() -> ViewTexts.of(list(activity, 0)).contains("龙井新茶 50g"));
        assertEquals("砍价狂欢节", title(activity));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals("正在进行", tabs.getTabAt(0).getText().toString());
        assertEquals("即将开始", tabs.getTabAt(1).getText().toString());
        List<String> running = ViewTexts.of(list(activity, 0));
        // A running row shows the lowest price 9.9 against the original 128.00, with the number of
        // people bargaining.
        assertTrue(running.toString(), running.containsAll(Arrays.asList("最低价：¥9.9", "原价:¥128.00", "去砍价", "1人正在砍价")));
        // The ended bargain is in no tab, the coming one in the second.
        assertFalse(running.contains("红茶罐装 100g"));
        waitFor(() -> ViewTexts.of(list(activity, 1)).contains("白茶饼 357g"));
        // The coming bargain's row shows its start time and state instead of a bargain button.
        assertTrue(ViewTexts.of(list(activity, 1)).containsAll(Arrays.asList("2098-06-18 10:00 开始", "即将开始")));

        // The zero-price campaign: its default title, its banner, and the bargain left out.
        close();
        BusinessBargainListActivity zero = open("41", "");
        waitFor(() -> ViewTexts.of(list(zero, 0)).contains("玻璃品茗杯"));
        assertEquals("助力免单", title(zero));
        // The banner of campaign 41 has two pages.
        assertEquals(2, ((ViewPager) zero.findViewById(R.id.bvp_banner_groupon)).getAdapter().getCount());
        assertTrue(ViewTexts.of(list(zero, 0)).containsAll(Arrays.asList("原价：¥59.0", "免费拿")));
        close();
        // Leaving out 604, the one bargain of campaign 41, empties the list to its placeholder
        // text.
        BusinessBargainListActivity without = open("41", "604");
        waitFor(() -> ViewTexts.of(list(without, 0)).contains("暂无活动"));
    }

    @Test
    public void failedNextPageSaysSoInItsRow() throws Exception {
        // Copies the first bargain under id 605, so there is a second bargain to page to.
        JsonArray bargains = server.data().getAsJsonArray("bargains");
        JsonObject second = bargains.get(0).getAsJsonObject().deepCopy();
        second.addProperty("bargainId", "605");
        bargains.add(second);
        BusinessBargainListActivity activity = open("42", "");
        RecyclerView rows = list(activity, 0);
        // Both bargains load on the first page before the page size is cut to one.
        waitFor(() -> rows.getChildCount() == 2);
        // One bargain a page; the backend can't be reached once the first page shows.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        ((BusinessBargainFragment) pager.getAdapter().instantiateItem(pager, 0)).getPresenter().setPageSize(1);
        // Watches every data change; once the adapter holds exactly one bargain, the server rule
        // is pointed at an address that can't be reached, so the next page request fails.
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getData().size() == 1) {
                    server.pointAt("http://127.0.0.1:1");
                }
            }
        });
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();
        // The refresh reloads page one with one bargain, the observer then cuts the backend off,
        // and loading page two ends in the retry row.
        waitFor(() -> ViewTexts.of(rows).contains("加载失败，点击重试"));
    }

    @Test
    public void sharesTheCampaign() throws Exception {
        BusinessBargainListActivity activity = open("41", "");
        waitFor(() -> ViewTexts.of(list(activity, 0)).contains("玻璃品茗杯"));
        // The toolbar's right icon opens the campaign's share dialog.
        activity.findViewById(R.id.toolbar_right_iv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shared = ViewTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shared, shared.contains("好友助力，好物免费拿"));
        // For campaign 41 the link carries shop id 8, an empty agent id, store 11, app=1 and
        // bargainType=1.
        assertTrue(shared, shared.contains(server.getUrl() + "/easyPromotionBargain?tmallShopId=8&easyAgentId=&storeId=11&app=1&bargainType=1"));
    }

    @Test
    public void rowOpensTheGoodsAndTheButtonChecksForARunningBargain() throws Exception {
        BusinessBargainListActivity activity = open("41", "");
        RecyclerView rows = list(activity, 0);
        waitFor(() -> ViewTexts.of(rows).contains("玻璃品茗杯"));
        // Clicking the row opens the goods with that row's item id 704 and bargain id 604.
        rows.getChildAt(0).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarginProDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("704", goods.getStringExtra("itemId"));
        assertEquals("604", goods.getStringExtra("barginId"));

        // The customer bargains for it already: the dialog goes on with that bargain.
        rows.getChildAt(0).findViewById(R.id.title_free_button_tv).performClick();
        // For bargain 604 the running bargain is 7001, and the dialog's button opens its progress
        // page.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KeepBargainDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bargin_dialog).performClick();
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(BargainDetailActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("7001", progress.getStringExtra("bargainDetailId"));

        // No running bargain (the customer's earlier one succeeded): the goods open.
        close();
        BusinessBargainListActivity normal = open("42", "");
        RecyclerView normalRows = list(normal, 0);
        waitFor(() -> ViewTexts.of(normalRows).contains("龙井新茶 50g"));
        // On campaign 42 the normal button opens the goods of item 701 only after an answer from
        // the server, so the intent is polled with peek before it is taken.
        normalRows.getChildAt(0).findViewById(R.id.title_normal_button_tv).performClick();
        waitFor(() -> shadowOf(normal).peekNextStartedActivity() != null);
        assertEquals("701", shadowOf(normal).getNextStartedActivity().getStringExtra("itemId"));
    }
}
