/*
 * Opens the custom template page with a template id and an optional linked tab, then checks its
 * tabs and their modules, the cart button, the share dialog, and the module list's paging. Paging
 * is checked both to its end and to a failure, and one test uses a template the server lacks.
 * Tests edit the server's JSON through server.data() between steps, so the next request sees the
 * change. onePerPage waits for the first page and then sets a page size of one, so every later
 * load pages through the modules one at a time.
 */
package app.zalletix.a16010.view.homepage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.center.CartManager;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.homepage.custompage.CustomPageActivity;
import app.zalletix.a16010.view.homepage.custompage.PageFragment;
import app.zalletix.a16010.view.shopcart.ShopCartActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A custom (灵动) template page as a link opens it (templateId, linkValues: the tab to show),
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CustomPageActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Both extras go on the intent; linkValues may be null, as onePerPage and
     * unknownTemplateHidesShare pass it.
     */
    private static CustomPageActivity open(String templateId, String linkValues) {
        Intent intent = new Intent(App.getContext(), CustomPageActivity.class).putExtra("templateId", templateId)
                .putExtra("linkValues", linkValues);
        return Robolectric.buildActivity(CustomPageActivity.class, intent).setup().get();
    }

    /**
     * All texts under the window's decor view; waits on it detect when the server's content has
     * been bound.
     */
    private static List<String> texts(CustomPageActivity activity) {
        return ViewTexts.of(activity.getWindow().getDecorView());
    }

    @Test
    public void showsTheLinkedTabThenItsModulesAndSharesTheShownTab() throws Exception {
        CustomPageActivity activity = open("10", "11");
        // The toolbar title is filled from the template once its data comes in.
        waitFor(() -> "春季特惠".equals(((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString()));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("茶具", tabs.getTabAt(1).getText().toString());
        // Linked value 11 selects the second tab, index 1, rather than the first.
        assertEquals(1, tabs.getSelectedTabPosition());
        // The linked tab's template has no modules: its empty view shows.
        waitFor(() -> texts(activity).contains("暂无相关内容~"));

        // Selecting the first tab loads that tab's own modules into its page.
        tabs.getTabAt(0).select();
        waitFor(() -> texts(activity).contains("特惠好茶"));
        assertTrue(texts(activity).contains("有机高山绿茶 250g"));
        // The page sells with the cart: its button shows the cart's count, told again when the cart
        // changes, and opens the cart.
        View cart = activity.findViewById(R.id.shop_cart_view);
        assertEquals(View.VISIBLE, cart.getVisibility());
        TextView badge = (TextView) cart.findViewById(R.id.shopping_car_num_tv);
        // The badge first shows 3, the count from the server's carts.
        waitFor(() -> "3".equals(badge.getText().toString()));
        // Setting the first cart entry's num to 4 and refreshing CartManager turns the badge from
        // 3 into 5, with no reopening of the page.
        server.data().getAsJsonArray("carts").get(0).getAsJsonObject().addProperty("num", 4);
        CartManager.getInstance().refresh();
        waitFor(() -> "5".equals(badge.getText().toString()));
        cart.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), opened.getComponent().getClassName());
        // The cart opens with the page's business id 8 and store id 11.
        assertEquals("8", opened.getStringExtra("businessId"));
        assertEquals("11", opened.getStringExtra("storeId"));

        activity.findViewById(R.id.toolbar_right_iv).performClick();
        // Lets the button's debounce end.
        waitFor(() -> true);
        List<String> shared = ViewTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The share text must hold the page link with the shop, store, sharing agent and both
        // template ids, which are 10 here.
        String link = server.getUrl() + "/home?tmallShopId=8&storeId=11&shareAgentId=1&templateId=10&parentTemplateId=10";
        // Passing the texts as the message shows them all when the check fails.
        assertTrue(shared.toString(), shared.toString().contains(link));
        assertTrue(shared.toString(), shared.toString().contains("春季特惠，好茶低至8折"));
    }

    @Test
    public void anEmptyNextPageEndsTheList() throws Exception {
        // One module a page; the other modules are gone once the first page shows.
        PageFragment page = onePerPage();
        RecyclerView rows = (RecyclerView) page.getView().findViewById(R.id.main_rv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // onChanged runs on each full data change of the adapter, so the trim below happens right
        // after the first page is bound and before the next page is asked for.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Template 10, the fourth.
                JsonArray modules = server.data().getAsJsonArray("templates").get(3).getAsJsonObject().getAsJsonArray("modules");
                // Trims only while exactly one row shows, and keeps the first module, so the next
                // request for page two finds nothing.
                while (adapter.getData().size() == 1 && modules.size() > 1) {
                    modules.remove(1);
                }
            }
        });
        ((SmartRefreshLayout) page.getView().findViewById(R.id.refresh_layout)).autoRefresh();
        // An empty next page makes the list show its no-more footer.
        waitFor(() -> ViewTexts.of(rows).contains("没有更多了"));
    }

    /**
     * Template 10's first page once it shows, asking one module a page from then on.
     */
    private PageFragment onePerPage() throws Exception {
        // No linked tab is passed, and the pager's position 0 is used below.
        CustomPageActivity activity = open("10", null);
        waitFor(() -> texts(activity).contains("特惠好茶"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_vp);
        // instantiateItem gives the fragment at position 0, so its presenter and views can be
        // reached.
        PageFragment page = (PageFragment) pager.getAdapter().instantiateItem(pager, 0);
        // The first page has already loaded with the default size; only later loads ask for one
        // module.
        page.getPresenter().setPageSize(1);
        return page;
    }

    @Test
    public void aFailedPageEndsTheLoadMoreAndTheRefresh() throws Exception {
        PageFragment page = onePerPage();
        RecyclerView rows = (RecyclerView) page.getView().findViewById(R.id.main_rv);
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.getView().findViewById(R.id.refresh_layout);
        // Template 10 (the fourth) is gone once the first page shows: the next page is refused.
        JsonObject template = server.data().getAsJsonArray("templates").get(3).getAsJsonObject();
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // Each data change sets the id again; the later steps of the test set it back to 10
        // themselves.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                template.addProperty("templateId", "gone");
            }
        });
        refresh.autoRefresh();
        // A refused page shows the retry footer, and the refresh stays enabled.
        waitFor(() -> ViewTexts.of(rows).contains("加载失败，点击重试"));
        assertTrue(refresh.isEnabled());
        // A refresh that also fails must still end rather than keep spinning.
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // The shown page stays.
        assertEquals(1, adapter.getData().size());
        // A page that is no module list ends the refresh too, and says so.
        template.addProperty("templateId", "10");
        // With a bare string in place of the first module, the reply parses as no module list.
        template.getAsJsonArray("modules").set(0, new JsonPrimitive("x"));
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing() && "数据异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownTemplateHidesShare() throws Exception {
        // Template 99 is not in the server's data.
        CustomPageActivity activity = open("99", null);
        View share = activity.findViewById(R.id.toolbar_right_iv);
        // A failed load hides the share button.
        waitFor(() -> share.getVisibility() == View.GONE);
        // Even hidden, a click on the button still reacts, with a no-data toast.
        share.performClick();
        waitFor(() -> true);
        assertEquals("没有相关数据", ShadowToast.getTextOfLatestToast());
    }
}
