/*
 * Robolectric tests of the group-buy campaign screen on a 360 by 640 dp display. open starts
 * GroupOnActivity with an advertisementType extra and keeps its controller, and close uses that
 * controller after every test to take the screen down. Each tab is a GroupOnFragment in the view
 * pager, reached through the pager adapter's instantiateItem, and list reads that fragment's root
 * RecyclerView. Rows load asynchronously, so every check first waits for an expected text or
 * count; the effects of taps are read from the next started intent, the latest toast or the latest
 * dialog.
 */
package app.zalletix.a16010.view.groupOn;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.customizedView.RollingCarouselView;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A group-buy campaign as its openers start it (advertisementType 11 or 40), against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GroupOnActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Set by open; every test calls open before close reads it.
     */
    private ActivityController<GroupOnActivity> controller;

    private GroupOnActivity open(String advertisementType) {
        Intent intent = new Intent(App.getContext(), GroupOnActivity.class).putExtra("advertisementType", advertisementType);
        controller = Robolectric.buildActivity(GroupOnActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The screen leaves the event bus, as when it is closed.
     */
    @After
    public void close() {
        // Runs the rest of the lifecycle, so one test's screen is destroyed before the next test
        // opens another.
        controller.pause().stop().destroy();
    }

    private static List<String> texts(GroupOnActivity activity) {
        // Reads the whole window, toolbar included, not one list.
        return ViewTexts.of(activity.getWindow().getDecorView());
    }

    private static String title(GroupOnActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static RecyclerView list(GroupOnActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // The tab fragment's root view is the RecyclerView itself, so getView is cast directly.
        return (RecyclerView) ((GroupOnFragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    private static String openedPage(GroupOnActivity activity) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // Checks that the web view screen was started, then returns only the URL from its web page
        // bean.
        return ((WebPageBean) opened.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl();
    }

    @Test
    public void showsTheCampaignWithBannerJoinersAndRunningGroups() throws Exception {
        GroupOnActivity activity = open("11");
        // A product title in tab 0 shows that the first page of running groups has loaded before
        // the titles and tabs are checked.
        waitFor(() -> ViewTexts.of(list(activity, 0)).contains("白毫银针 100g"));
        assertEquals("多人拼团", title(activity));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals("今日拼团", tabs.getTabAt(0).getText().toString());
        assertEquals("即将开团", tabs.getTabAt(1).getText().toString());
        List<String> texts = ViewTexts.of(list(activity, 0));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("紫砂茶具套装", "3人团", "¥169.00", "已有2人参团",
                "2人团", "¥99.00", "¥168.00", "已有3人参团")));
        // The group about to start is in the other tab only.
        assertFalse(texts.contains("普洱熟茶礼盒"));
        waitFor(() -> ViewTexts.of(list(activity, 1)).contains("普洱熟茶礼盒"));
        // The upcoming group carries its start-time text.
        assertTrue(ViewTexts.of(list(activity, 1)).contains("2098-06-18 10:00开始"));

        // The banner's two pictures; the first links to a product.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlyt_head).getVisibility());
        ViewPager banner = (ViewPager) activity.findViewById(R.id.bvp_banner_groupon);
        assertEquals(2, banner.getAdapter().getCount());
        // The first banner picture opens the product with itemId 8.
        banner.getChildAt(0).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("8", product.getStringExtra("itemId"));

        // The rolling joiners: the open groups of the running activities; a tap opens the group.
        RollingCarouselView rolling = (RollingCarouselView) activity.findViewById(R.id.rolling_carousel_start_groupon);
        // Two rolling entries, one per open group; the second names the product and how many more
        // people it needs.
        assertEquals(2, rolling.getChildCount());
        assertEquals("小满正在拼白毫银针 100g，还差1人", ((TextView) ((ViewGroup) rolling.getChildAt(1)).getChildAt(1)).getText().toString());
        rolling.getChildAt(1).performClick();
        // The group page URL carries the group detail id and status 0, while the order list opens
        // the same group with status 1.
        assertEquals(server.getUrl() + "/groupDetail?groupDetailId=9102&groupStatus=0", openedPage(activity));
    }

    @Test
    public void rowOpensItsGroupGoodsOrToastsWithoutGoods() throws Exception {
        GroupOnActivity activity = open("11");
        RecyclerView rows = list(activity, 0);
        // Two children means both running groups are laid out, and child 1 is the second activity,
        // item 191.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("191", product.getStringExtra("itemId"));
        assertEquals("502", product.getStringExtra("groupActivityId"));

        // An activity whose goods are gone has no detail to open.
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // The goods-less activity is appended straight to the adapter data and clicked through the
        // listener at position 2, with no laid-out row of its own.
        adapter.getData().add(new Gson().fromJson("{groupActivityId: '599', itemList: []}", GroupOnBean.class));
        adapter.getOnItemClickListener().onItemClick(adapter, rows.getChildAt(0), 2);
        // Without goods the click shows a toast and starts no screen.
        assertEquals("暂无拼团详情", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharesTheCampaign() throws Exception {
        GroupOnActivity activity = open("11");
        waitFor(() -> texts(activity).contains("白毫银针 100g"));
        activity.findViewById(R.id.toolbar_right_iv).performClick();
        // The share dialog appears after an asynchronous step, so the test waits until it is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shared = ViewTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shared, shared.contains("小店优选拼团活动火热开启！"));
        // The shared link is built on the server URL with the store and shop ids and group type 1.
        assertTrue(shared, shared.contains(server.getUrl() + "/easyPromotionGroup?app=1&storeId=11&tmallShopId=8&groupType=1"));
    }

    @Test
    public void newcomersCampaignHasItsTitleNoBannerAndAnEmptyComingTab() throws Exception {
        // Type 40 gives the newcomer campaign its own title and tab name, and hides the banner
        // header.
        GroupOnActivity activity = open("40");
        waitFor(() -> texts(activity).contains("新人尝鲜 绿茶小罐"));
        assertEquals("新人专享团", title(activity));
        assertEquals("今日新人团", ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rlyt_head).getVisibility());
        // Its goods are sold out: marked, with the grey button.
        assertEquals(View.VISIBLE, list(activity, 0).findViewById(R.id.sale_staute_iv).getVisibility());
        // The coming tab shows its empty text instead of rows.
        waitFor(() -> ViewTexts.of(list(activity, 1)).contains("暂无拼团活动"));
    }

    @Test
    @Config(qualifiers = "de")
    public void decimalCommaLocaleShowsThePrices() throws Exception {
        // A German device's number format writes 99,00; the prices keep their point.
        GroupOnActivity activity = open("11");
        // Both prices must still use a point under this locale, so they cannot go through the
        // locale's number format.
        waitFor(() -> ViewTexts.of(list(activity, 0)).containsAll(java.util.Arrays.asList("¥99.00", "¥169.00")));
    }

    @Test
    public void failedNextPageAsksAgainInItsRow() throws Exception {
        GroupOnActivity activity = open("11");
        RecyclerView rows = list(activity, 0);
        waitFor(() -> rows.getChildCount() == 2);
        // One group a page; the backend can't be reached once the first page shows.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        GroupOnFragment running = (GroupOnFragment) pager.getAdapter().instantiateItem(pager, 0);
        // setPageSize on the running tab's presenter changes the size for the requests that
        // follow.
        running.getPresenter().setPageSize(1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // onChanged fires on a whole data change; the check for exactly one item makes it act only
        // after the first page, and only once, because it unregisters itself.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getData().size() == 1) {
                    adapter.unregisterAdapterDataObserver(this);
                    server.pointAt("http://127.0.0.1:1");
                }
            }
        });
        // queryData(true) starts the load again under the new page size.
        running.queryData(true);
        // The failed page keeps the one loaded item and puts the retry text in the load-more row.
        waitFor(() -> ViewTexts.of(rows).contains("加载失败，点击重试"));
        assertEquals(1, adapter.getData().size());
        // Reachable again, a tap on the row asks again.
        server.pointAt(server.getUrl());
        // Child 1 is the load-more row with the retry text; tapping it requests the page again and
        // adds the second group.
        rows.getChildAt(1).performClick();
        waitFor(() -> adapter.getData().size() == 2);
    }

    @Test
    public void failedLoadEndsTheRefresh() throws Exception {
        // The server is stopped before the screen opens, so the first load fails; the refresh must
        // still end and the title stays in place.
        server.stop();
        GroupOnActivity activity = open("11");
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.refresh_layout);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("多人拼团", title(activity));
    }
}
