/*
 * Drives the launcher to its third tab and checks the found page that the rule's local server
 * describes. openFoundTab keeps the activity controller in a field, so tearDown can wait out the
 * home page's delayed reload and then pause, stop and destroy the activity. The shown tab's
 * fragment hosts a ViewPager of FoundFragment pages, and shownPage picks the visible one among the
 * child fragments once its list has rows. One test edits the server's data in memory and posts a
 * RefreshEvent to see the tabs rebuilt. The other reads the nearby-store list and the intent a
 * store row starts.
 */
package app.zalletix.a16010.view.found;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a16010.view.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's 发现 tab: the found template of the customer's store (5: tabs 精选 with modules and
 * 附近门店 without), against the backend stand-in; the customer is at the settings' position
 * (30.2741, 120.1551), where 西湖店 is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class FoundTabTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * openFoundTab sets this field, so every test must call it before tearDown uses it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Location permissions are granted before launch, so the home tab can locate the customer.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        // The home page loads again half a second after it shows.
        Thread.sleep(600);
        // The sleep outlasts the reload delay of half a second, and the waitFor gives any queued
        // work a pass before the activity is taken down.
        waitFor(() -> true);
        controller.pause().stop().destroy();
    }

    /** The launcher, located (the home tab locates), on the 发现 tab. */
    private MainActivity openFoundTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // A non-zero customerLat is the sign that locating has finished. Tab index 2 is the 发现
        // tab.
        waitFor(() -> App.getContext().customerLat != 0);
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        // The wait lasts until the found fragment has inflated its ViewPager and the pager's
        // adapter has at least one page.
        waitFor(() -> shown(activity).findViewById(R.id.viewpager) != null && pages(activity).getAdapter().getCount() > 0);
        return activity;
    }

    /** The shown tab's page (the other tabs' pages stay, hidden). */
    private static View shown(MainActivity activity) {
        // main_content holds the fragment of the shown tab.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    private static ViewPager pages(MainActivity activity) {
        return (ViewPager) shown(activity).findViewById(R.id.viewpager);
    }

    private static List<String> tabs(MainActivity activity) {
        TabLayout tabs = (TabLayout) shown(activity).findViewById(R.id.sliding_tabs);
        // A hidden tab strip reads as an empty list. Otherwise only the first two tab titles are
        // read.
        return tabs.getVisibility() != View.VISIBLE ? Arrays.<String>asList()
                : Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString());
    }

    /** The page shown, once its list holds rows. */
    private static FoundFragment shownPage(MainActivity activity) throws Exception {
        Fragment container = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        int current = pages(activity).getCurrentItem();
        // A one-element array lets the lambda store its result. When several pages match, the last
        // one found is kept.
        final FoundFragment[] page = new FoundFragment[1];
        waitFor(() -> {
            for (Fragment fragment : container.getChildFragmentManager().getFragments()) {
                if (fragment instanceof FoundFragment && fragment.getUserVisibleHint()
                        && ((FoundFragment) fragment).mainEx.getChildCount() > 0) {
                    page[0] = (FoundFragment) fragment;
                }
            }
            return page[0] != null;
        });
        // The pager must not have changed pages while the helper was waiting.
        assertEquals(current, pages(activity).getCurrentItem());
        return page[0];
    }

    @Test
    public void showsTheFoundTemplatesTabsAndReloadsThemOnRefresh() throws Exception {
        MainActivity activity = openFoundTab();
        assertTrue(ViewTexts.of(shown(activity).findViewById(R.id.toolbar)).contains("发现"));
        assertEquals(Arrays.asList("精选", "附近门店"), tabs(activity));
        List<String> modules = ViewTexts.of(shownPage(activity).mainEx);
        assertTrue(modules.toString(), modules.containsAll(Arrays.asList("本周好物", "紫砂茶具套装")));

        // server.data() is edited in place. Emptying the tabIds of template 5 and posting
        // RefreshEvent makes the page reload, leaving one page and a hidden tab strip.
        for (JsonElement template : server.data().getAsJsonArray("templates")) {
            if ("5".equals(template.getAsJsonObject().get("templateId").getAsString())) {
                template.getAsJsonObject().add("tabIds", new JsonArray());
            }
        }
        EventBus.getDefault().post(new RefreshEvent());
        waitFor(() -> pages(activity).getAdapter().getCount() == 1);
        assertEquals(Arrays.asList(), tabs(activity));
    }

    @Test
    public void aTemplateWithoutModulesShowsTheNearbyStoresWhichOpenTheirPage() throws Exception {
        MainActivity activity = openFoundTab();
        pages(activity).setCurrentItem(1);
        FoundFragment stores = shownPage(activity);
        // Four children are the three stores plus the "没有更多了" footer. 西湖店 is at the customer's
        // position, so it shows 0m, and the other stores show their distances from there.
        waitFor(() -> stores.mainEx.getChildCount() == 4);
        assertEquals(Arrays.asList("西湖店", "0m", "杭州市西湖区湖滨路1号", "湖滨店", "2.3km", "杭州市上城区平海路12号",
                "滨江店", "8.9km", "杭州市滨江区江南大道13号", "没有更多了"), ViewTexts.of(stores.mainEx));

        // Child 1 is the 湖滨店 row, since 西湖店 is child 0.
        stores.mainEx.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSubbranchInfoActivity.class.getName(), store.getComponent().getClassName());
        SubbranchInfoBean info = (SubbranchInfoBean) store.getSerializableExtra("subbranchInfo");
        assertEquals(Arrays.asList("湖滨店", "0571-88880012"), Arrays.asList(info.getStoreName(), info.getPhone()));
        // A tolerance of 1e-6 compares the double latitude.
        assertEquals(30.255, info.getLatitude(), 1e-6);
    }
}
