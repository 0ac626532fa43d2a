/*
 * Launches MainActivity, whose home tab loads a template's modules from the test server. Tests
 * edit that server's JSON through server.data() to shape the next replies, and the home also keeps
 * a cache of the loaded modules between launches. Every launch adds its controller to started, so
 * tearDown can close each activity after the home's delayed reload has run. setUp grants location
 * permissions before any launch. The helpers work on the view tree: click scrolls the module list
 * to a row, waits for the text to be bound and clicks the nearest clickable ancestor, while
 * dialogWith finds the open dialog showing a text.
 */
package app.zalletix.a16010.view.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.model.event.AddressSwitchEvent;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.MainActivity;
import app.zalletix.a16010.view.coupon.NewCouponActivity;
import app.zalletix.a16010.view.coupon.VoucherDetailNewActivity;
import app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch.HomeAddressSwitchActivity;
import app.zalletix.a16010.view.found.IntegralApplyStoreActivity;
import app.zalletix.a16010.view.homepage.custompage.CustomPageActivity;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home (首页) tab of the launcher: its template's modules (cached, then fresh), footer,
 * scroll-to-top, address bar, the popups of new coupons and of the guider invitation, the module
 * links and the store switch, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomePageTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Controllers of every MainActivity a test launched, launches again included, closed in
     * tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Granted before any launch, so code that checks for location permissions finds them held.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        // The home page loads again half a second after it shows (and never cancels that).
        Thread.sleep(600);
        // Lets the work queued by that reload run before the activities are torn down.
        waitFor(() -> true);
        // Each launch is paused, stopped and destroyed, not only the last.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity launch() throws Exception {
        // setup() runs create, start and resume, so the home starts loading at once.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        final MainActivity activity = controller.get();
        // The cached modules also hold this text, so on a later launch this returns before the
        // fresh modules arrive, which the first test relies on.
        waitFor(() -> texts(activity).contains("为你推荐"));
        return activity;
    }

    private static List<String> texts(Activity activity) {
        return ViewTexts.of(activity.getWindow().getDecorView());
    }

    private static RecyclerView modules(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.home_mult_page_rv);
    }

    /** The shown dialog holding the text, or null. */
    private static Dialog dialogWith(String text) {
        // getShownDialogs keeps dialogs that were closed since, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ViewTexts.of(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one; null when
     * none does.
     */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the module list to the row and clicks the view with the text in it. */
    private static void click(Activity activity, int row, String text) throws Exception {
        RecyclerView list = modules(activity);
        // A row's views exist only once the list lays it out after the scroll, so the text is
        // awaited before clicking.
        list.scrollToPosition(row);
        waitFor(() -> viewWithText(list, text) != null);
        clickText(list, text);
    }

    /** Clicks the view that holds the text and takes clicks (a row, an entry). */
    private static void clickText(View root, String text) {
        View view = viewWithText(root, text);
        // Climbs from the text to the first ancestor with a click listener; some ancestor must
        // take clicks.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void homeShowsTheStoresTemplateCachedThenFreshWithFooterScrollTopAndAddress() throws Exception {
        MainActivity activity = launch();
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("杭州市", "推荐", "茶礼", "春季特惠", "新品上市",
                "有机高山绿茶 250g", "¥98.00")));
        // The loaded template is also written to the home cache under key "1".
        assertTrue(LocationUtils.getHomeCache("1").contains("为你推荐"));

        // All seven modules came in one page: the footer ends the list and opens the goods tab.
        RecyclerView list = modules(activity);
        // Seven modules plus the footer row make eight items.
        assertEquals(8, list.getAdapter().getItemCount());
        click(activity, 7, "查看更多商品 >");
        // The footer switches the main tab layout to its second tab, index 1.
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getSelectedTabPosition() == 1);

        // The scroll-to-top button sits beside the list, two parents up.
        View top = ((View) list.getParent().getParent()).findViewById(R.id.home_mult_page_fab_iv);
        // A 3000-pixel scroll down shows the button; clicking it hides it again at once.
        list.scrollBy(0, 3000);
        waitFor(() -> top.getVisibility() == View.VISIBLE);
        top.performClick();
        assertEquals(View.GONE, top.getVisibility());

        activity.findViewById(R.id.home_address_tv).performClick();
        assertEquals(HomeAddressSwitchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Posting the event on the default EventBus updates the address bar before post returns;
        // the switch activity itself is never run.
        EventBus.getDefault().post(new AddressSwitchEvent("武林广场1号楼", "0571", "120.164", "30.2741"));
        assertEquals("武林广场1号楼", ((TextView) activity.findViewById(R.id.home_address_tv)).getText().toString());

        // The next start shows the kept modules at once, then the fresh ones.
        JsonObject title = server.data().getAsJsonArray("templates").get(0).getAsJsonObject().getAsJsonArray("modules").get(2).getAsJsonObject();
        title.addProperty("title", "今日推荐");
        MainActivity again = launch();
        waitFor(() -> texts(again).contains("今日推荐"));
        // The fresh title replaces the cached one rather than being added beside it.
        assertFalse(texts(again).contains("为你推荐"));
    }

    @Test
    public void aNextPageThatIsNoModuleListFailsTheLoadMore() throws Exception {
        // Template 1 gets eleven modules: the second page (of ten a page) is no module list.
        com.google.gson.JsonArray modules = server.data().getAsJsonArray("templates").get(0).getAsJsonObject().getAsJsonArray("modules");
        // Three copies of module 2 take the seven modules to ten, one full first page.
        for (int i = 0; i < 3; i++) {
            modules.add(modules.get(2).deepCopy());
        }
        // The eleventh entry is a bare string, so the second page holds no module objects.
        modules.add("x");
        MainActivity activity = launch();
        RecyclerView list = modules(activity);
        // Ten modules of the first page plus the load-more footer make eleven items.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Scrolling to the footer asks for the second page, whose parse fails.
        list.scrollToPosition(10);
        waitFor(() -> ViewTexts.of(list).contains("加载失败，点击重试"));
    }

    @Test
    public void newCouponsPopUpOnceAndOpenTheCouponOrAllCoupons() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> dialogWith("新人券5元") != null);
        Dialog popup = dialogWith("新人券5元");
        assertTrue(ViewTexts.of(popup.getWindow().getDecorView()).contains("无门槛使用"));
        RecyclerView coupons = (RecyclerView) popup.findViewById(R.id.get_coupon_rv);
        waitFor(() -> coupons.getChildCount() == 1);
        // Clicking the coupon closes the popup before its detail page opens.
        coupons.getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoucherDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("recordId"));
        assertEquals("N5", detail.getStringExtra("couponCode"));
        assertEquals(2, detail.getIntExtra("CouponType", 0));
        assertEquals(1, detail.getIntExtra("useCouponTerminal", 0));
        assertFalse(detail.getBooleanExtra("isHistoryCoupon", true));
        // The detail page is built from the very intent, so its extras drive the lookup.
        Activity voucher = Robolectric.buildActivity(VoucherDetailNewActivity.class, detail).setup().get();
        waitFor(() -> texts(voucher).containsAll(java.util.Arrays.asList("优惠券详情", "新人券5元", "无门槛使用", "券码：N5")));
        // Its 适用门店 row opens the coupon's stores (9001: all three).
        viewWithText(voucher.getWindow().getDecorView(), "适用门店").performClick();
        // The store list is opened with the same record id as the detail page.
        Intent stores = shadowOf(voucher).getNextStartedActivity();
        assertEquals("9001", stores.getStringExtra("recordId"));
        Activity storeList = Robolectric.buildActivity(IntegralApplyStoreActivity.class, stores).setup().get();
        waitFor(() -> ViewTexts.of(storeList.findViewById(R.id.recycler_view)).containsAll(java.util.Arrays.asList("西湖店", "湖滨店", "滨江店")));

        // Seen coupons do not pop up again; "more" opens all of the customer's coupons.
        ShadowDialog.reset();
        MainActivity again = launch();
        // Lets the launch's requests finish, so a missing popup means none was shown.
        waitFor(() -> true);
        assertEquals(null, dialogWith("新人券5元"));
        // Marking the second coupon unread makes it pop up on the next launch.
        server.data().getAsJsonArray("customerCoupons").get(1).getAsJsonObject().addProperty("isRead", "0");
        MainActivity third = launch();
        waitFor(() -> dialogWith("满200减50") != null);
        // The popup's 查看更多 opens all of the customer's coupons, not the clicked one.
        viewWithText(dialogWith("满200减50").getWindow().getDecorView(), "查看更多").performClick();
        Intent all = shadowOf(third).getNextStartedActivity();
        assertEquals(NewCouponActivity.class.getName(), all.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(NewCouponActivity.class, all).setup().get();
        waitFor(() -> texts(list).containsAll(java.util.Arrays.asList("我的优惠券", "新人券5元  无门槛使用", "满200减50  茶具类满200元可用")));
    }

    @Test
    public void guiderInvitationWaitsForTheCouponPopupAndShowsOnce() throws Exception {
        // Customer 2, with store 11 and an unread coupon of its own, is set before launch, so the
        // coupon popup comes up.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 2).commit();
        server.data().getAsJsonObject("customerStores").addProperty("2", "11");
        server.data().getAsJsonArray("customerCoupons").add(JsonParser.parseString(
                "{recordId:'9003',customerId:'2',couponCode:'N5',couponType:'2',couponName:'新人券5元',couponSummary:'无门槛使用',useCouponTerminal:'1',isRead:'0'}"));
        // The replies come one at a time in the order asked (a slow line): the coupons' first, so
        // the invitation waits behind their popup.
        java.lang.reflect.Field requests = ApiClient.class.getDeclaredField("mExecutor");
        requests.setAccessible(true);
        Object pool = requests.get(ApiClient.getInstance());
        java.util.concurrent.ExecutorService oneAtATime = java.util.concurrent.Executors.newSingleThreadExecutor();
        requests.set(ApiClient.getInstance(), oneAtATime);
        MainActivity activity;
        try {
            activity = launch();
        } finally {
            requests.set(ApiClient.getInstance(), pool);
            oneAtATime.shutdown();
        }
        String invite = "成为导购分享赚钱、自购省钱";
        waitFor(() -> dialogWith("新人券5元") != null);
        // Only one popup at a time: the invitation shows when the coupons' is closed.
        assertEquals(null, dialogWith(invite));
        dialogWith("新人券5元").dismiss();
        waitFor(() -> dialogWith(invite) != null);
        // The server records customer 2 as shown, which keeps the invitation from showing on the
        // next launch.
        assertTrue(server.data().getAsJsonArray("invitePopupShown").toString().contains("\"2\""));
        // Its 去看看 opens the invitation's page with its id.
        dialogWith(invite).findViewById(R.id.tv_go_invite).performClick();
        String page = ((WebPageBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl();
        // The page URL ends with the invitation's id, 88.
        assertTrue(page, page.endsWith("guideRecruitInviteId=88"));

        ShadowDialog.reset();
        launch();
        waitFor(() -> true);
        // On the second launch the invitation no longer shows.
        assertEquals(null, dialogWith(invite));
    }

    @Test
    public void modulesOpenTheirLinksAndTakeCouponsOnce() throws Exception {
        MainActivity activity = launch();
        // 春季特惠 in row 1 opens the custom page of template 10.
        click(activity, 1, "春季特惠");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10", page.getStringExtra("templateId"));

        // 新品上市 in the same row opens a web page instead.
        click(activity, 1, "新品上市");
        assertEquals(U1CityWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The product in row 3 opens its detail page with item id 8.
        click(activity, 3, "紫砂茶具套装");
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("8", product.getStringExtra("itemId"));

        // The first 领取 adds coupon C100 to the customer's coupons on the server.
        click(activity, 4, "领取");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.data().getAsJsonArray("customerCoupons").toString().contains("\"C100\""));
        // A second 领取 of the same coupon gets the already-taken toast.
        click(activity, 4, "领取");
        waitFor(() -> "您已领取过该券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void switchingStoreListsInAreaStoresFirstAndReloadsTheHome() throws Exception {
        // The customer stands in store 13's region, outside store 12's.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putString("latitude", "30.21").putString("longitude", "120.21").commit();
        MainActivity activity = launch();
        activity.findViewById(R.id.home_store_tv).performClick();
        // The store popup shows only after its list request returns.
        waitFor(() -> shadowOf(App.getContext()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(App.getContext()).getLatestPopupWindow();
        RecyclerView stores = (RecyclerView) popup.getContentView().findViewById(R.id.store_rv);
        waitFor(() -> stores.getChildCount() == 3);
        List<String> texts = ViewTexts.of(popup.getContentView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("西湖店", "切换门店后，商品与价格以所选门店为准", "极速达")));
        // The store in the customer's region is listed before 湖滨店, which lies outside it.
        assertTrue(texts.toString(), texts.indexOf("滨江店") < texts.indexOf("湖滨店"));

        // Choosing a store closes the popup at once; the home then reloads with that store's
        // template.
        clickText(stores, "湖滨店");
        assertFalse(popup.isShowing());
        waitFor(() -> texts(activity).contains("湖滨店精选"));
        // The choice is kept in the session and also saved on the server for customer 1.
        assertEquals("12", AppSession.userInfo.getStoreId());
        assertEquals("12", server.data().getAsJsonObject("customerStores").get("1").getAsString());
    }
}
