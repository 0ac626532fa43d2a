/*
 * Starts ProDetailActivity under Robolectric with an itemId and the optional extras its openers
 * pass, against data served by ShopServerRule, then checks what the loaded screen shows and which
 * activities its taps start. start builds the intent and runs setup. startLoaded then waits for
 * the title text, and errorOf waits for the error text and checks that the empty view replaces the
 * footer. Some tests edit server.data() before starting so that the load sees the change, stop the
 * server to make the load fail, or switch the stored customer id and restore it. startTheProgram
 * runs MainActivity once to load the business settings before the SVIP test.
 */
package app.zalletix.a16010.view.productDetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.MainActivity;
import app.zalletix.a16010.view.liveShow.LiveShowActivity;
import app.zalletix.a16010.view.shopcart.ShopCartActivity;
import app.zalletix.a16010.view.shopcart.event.CartCountEvent;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product screen, started with the extras its openers pass, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProDetailActivityTest {
    /**
     * Its data() JSON and getUrl() are what the assertions compare against.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Lets ButterKnife's click debounce end, so that the next test's clicks go through.
     */
    @After
    public void endClickDebounce() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Extras are read as key, value pairs; a trailing key without a value is skipped by the i + 1
     * bound, and nothing is awaited.
     */
    private static ProDetailActivity start(String itemId, String... extras) {
        Intent intent = new Intent(App.getContext(), ProDetailActivity.class).putExtra("itemId", itemId);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(ProDetailActivity.class, intent).setup().get();
    }

    /**
     * The title having text is taken as the detail having loaded.
     */
    private static ProDetailActivity startLoaded(String itemId, String... extras) throws Exception {
        final ProDetailActivity activity = start(itemId, extras);
        waitFor(() -> activity.proDetailTitleInfoView.getText().length() > 0);
        return activity;
    }

    /**
     * Returns the error message once shown, after checking that the empty view is visible and the
     * footer is gone.
     */
    private static String errorOf(String itemId, String... extras) throws Exception {
        final ProDetailActivity activity = start(itemId, extras);
        waitFor(() -> activity.detailErrorInfoTv.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.proEmptyLl.getVisibility());
        assertEquals(View.GONE, activity.proDetailFooterLl.getVisibility());
        return activity.detailErrorInfoTv.getText().toString();
    }

    private static List<String> texts(View view) {
        return ViewTexts.of(view);
    }

    /**
     * Loads the business settings as the program's start does.
     */
    private static void startTheProgram() throws Exception {
        // A non-empty SVIP URL marks the business settings as loaded.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !LocationUtils.getSvipUrl().isEmpty());
        // Closed again, so that the home tab's popups don't come up over the screen under test.
        main.pause().stop().destroy();
    }

    @Test
    public void showsTheProductItsOpenerNames() throws Exception {
        // openDetail, called from a live screen, starts another product screen carrying the itemId
        // and storeId extras.
        ProDetailActivity host = start("7");
        BadgeUtils.openDetail(host, "8", "11", "0");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("8", intent.getStringExtra("itemId"));
        assertEquals("11", intent.getStringExtra("storeId"));

        ProDetailActivity activity = startLoaded("7", "storeId", "11", "stockType", "0");
        assertEquals("【限时折扣】有机高山绿茶 250g", activity.proDetailTitleInfoView.getText().toString());
        List<String> price = texts(activity.proDetailPriceView);
        assertTrue(price.toString(), price.containsAll(Arrays.asList("¥98.00", "¥128.00", "市场价：¥158.00", "已售: 356 件")));
        assertEquals("1/3", activity.proImgPageTv.getText().toString());
        assertEquals(3, activity.proDetailImgVp.getAdapter().getCount());
        assertTrue(texts(activity.proDetailLabelInfoView).contains("正品保障  七天无理由退换"));
        assertTrue(texts(activity.proDetailServiceTipView).contains("正品保障 · 极速退款"));
        assertTrue(texts(activity.proDetailDeliveryModeView).contains("快递配送 / 门店自提"));
        assertTrue(texts(activity.proDetailShopInfoView).contains("小店优选 · 滨江店"));
        // The detail page URL is the server URL switched to https, plus item id 7 and itemType 1.
        assertEquals(server.getUrl().replace("http:", "https:") + "/pageDetail?itemId=7&itemType=1",
                shadowOf((WebView) activity.proDetailWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.addCartBtn.getVisibility());
        assertEquals(View.VISIBLE, activity.buyBtn.getVisibility());
        assertEquals(View.GONE, activity.sellOutBtn.getVisibility());
        assertEquals("收藏", activity.collectTv.getText().toString());
    }

    @Test
    public void offShelfProductIsShownAsOffTheShelfAndLeavingReleasesIt() throws Exception {
        // The controller is kept so that the test can destroy the activity after the checks.
        ActivityController<ProDetailActivity> controller = Robolectric.buildActivity(ProDetailActivity.class,
                new Intent(App.getContext(), ProDetailActivity.class).putExtra("itemId", "9")).setup();
        final ProDetailActivity activity = controller.get();
        waitFor(() -> activity.proDetailTitleInfoView.getText().length() > 0);
        assertEquals("桂花乌龙礼盒", activity.proDetailTitleInfoView.getText().toString());
        assertEquals("已下架", activity.sellOutBtn.getText().toString());
        assertEquals(View.VISIBLE, activity.sellOutBtn.getVisibility());
        assertFalse(activity.sellOutBtn.isEnabled());
        assertEquals(View.GONE, activity.addCartBuyLl.getVisibility());
        assertTrue(texts(activity.proDetailPriceView).contains("佣金活动已结束"));
        // After destroy, proDetailCountDownView is null.
        controller.pause().stop().destroy();
        assertNull(activity.proDetailCountDownView);
    }

    @Test
    public void loadErrorsShowWhatTheServerSays() throws Exception {
        // An unknown item, an unknown group activity and an unreachable server each give their own
        // message; the server is stopped last because the first two need it.
        assertEquals("商品不存在", errorOf("99"));
        assertEquals("~获取商品拼团信息失败~", errorOf("7", "groupActivityId", "999"));
        server.stop();
        assertEquals("获取商品信息错误", errorOf("7"));
    }

    @Test
    public void wholeNumberPricesAreShown() throws Exception {
        // memberPrice is changed in the rule's JSON before each load: a whole 98 shows without
        // decimals, and the range 98~128 splits into two texts.
        JsonObject tea = server.data().getAsJsonArray("goods").get(0).getAsJsonObject();
        tea.addProperty("memberPrice", "98");
        assertTrue(texts(startLoaded("7").proDetailPriceView).contains("¥98"));
        tea.addProperty("memberPrice", "98~128");
        List<String> price = texts(startLoaded("7").proDetailPriceView);
        assertTrue(price.toString(), price.containsAll(Arrays.asList("¥98", " - ¥128")));
    }

    @Test
    public void soldOutSaysWhyForItsStockType() throws Exception {
        // Item 10's sold-out text depends on the stockType extra: it differs between no extra and
        // 1.
        assertEquals("商品补货中", startLoaded("10").sellOutBtn.getText().toString());
        assertEquals("暂不支持购买", startLoaded("10", "stockType", "1").sellOutBtn.getText().toString());
    }

    @Test
    public void modulesLoadAfterTheDetail() throws Exception {
        // The liveId and liveType extras are needed for the live row; the modules load after the
        // detail, so all six views are awaited together.
        final ProDetailActivity activity = startLoaded("7", "liveId", "1003", "liveType", "1");
        waitFor(() -> activity.proDetailEvaluateInfoView.getVisibility() == View.VISIBLE
                && activity.proDetailRecommendView.getVisibility() == View.VISIBLE
                && activity.proDetailLiveInfoView.getVisibility() == View.VISIBLE
                && activity.mealView.getVisibility() == View.VISIBLE
                && activity.proDetailCouponView.getVisibility() == View.VISIBLE
                && activity.proDetailPromotionInfoView.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("商品评价(3)  好评率66%", "晴天：第二次回购了", "老周：包装一般，茶不错"), texts(activity.proDetailEvaluateInfoView));
        assertTrue(texts(activity.proDetailCouponView).contains("满100减10  新人券5元"));
        assertTrue(texts(activity.proDetailPromotionInfoView).contains("满减  满199减20\n赠品  买两件赠茶杯一只"));
        assertEquals(Arrays.asList("优惠套餐(1)", "品茶套餐  ¥269.00\n有机高山绿茶 250g + 紫砂茶具套装"), texts(activity.mealView));

        assertTrue(texts(activity.proDetailLiveInfoView).contains("春茶上新直播  直播中"));
        // Tapping the live row starts LiveShowActivity with the same liveId; tapping a recommended
        // product then starts the product screen for item 8.
        clickText(activity.proDetailLiveInfoView, "春茶上新直播  直播中");
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1003", live.getStringExtra("liveId"));

        clickText(activity.proDetailRecommendView, "紫砂茶具套装  ¥199.00~259.00");
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("8", other.getStringExtra("itemId"));
    }

    /**
     * Clicks each TextView in the subtree whose text equals text; with no match nothing happens.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void cartBadgeFollowsTheCartAndOpensIt() throws Exception {
        final ProDetailActivity activity = startLoaded("7", "storeId", "11");
        // Customer 1's cart count is 3 after the load.
        waitFor(() -> "3".contentEquals(activity.tvCartProCount.getText()));
        assertEquals(View.VISIBLE, activity.tvCartProCount.getVisibility());

        // With the stored customer id set to 2, posting CartCountEvent makes the badge show that
        // customer's 5; the id goes back to 1 for the rest of the test.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 2).commit();
        EventBus.getDefault().post(new CartCountEvent(0));
        waitFor(() -> "5".contentEquals(activity.tvCartProCount.getText()));
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 1).commit();

        // The cart opens with the product's business id 8 and the storeId extra 11, and the cart
        // screen lists customer 1's lines.
        activity.cartRl.performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("8", cart.getStringExtra("businessId"));
        assertEquals("11", cart.getStringExtra("storeId"));
        final ShopCartActivity cartScreen = Robolectric.buildActivity(ShopCartActivity.class, cart).setup().get();
        waitFor(() -> texts(cartScreen.getWindow().getDecorView()).contains("紫砂茶具套装  ×2  ¥199.00~259.00"));
        assertTrue(texts(cartScreen.getWindow().getDecorView()).contains("有机高山绿茶 250g  ×1  ¥98.00"));
    }

    @Test
    public void collectToggleGoesBothWays() throws Exception {
        final ProDetailActivity activity = startLoaded("7");
        assertEquals("收藏", activity.collectTv.getText().toString());
        // Each toggle is stored on the server, so a fresh screen for item 7 shows the same state
        // and toast order.
        activity.collectRl.performClick();
        waitFor(() -> "已收藏".contentEquals(activity.collectTv.getText()));
        assertEquals("成功收藏该商品~", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", startLoaded("7").collectTv.getText().toString());

        activity.collectRl.performClick();
        waitFor(() -> "收藏".contentEquals(activity.collectTv.getText()));
        assertEquals("取消收藏该商品~", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", startLoaded("7").collectTv.getText().toString());
    }

    @Test
    public void backToHomeStoreSwitchesToTheNearestStore() throws Exception {
        final ProDetailActivity activity = startLoaded("8", "storeId", "11");
        View button = activity.findViewById(R.id.btn_share);
        assertEquals("回到归属店", ((TextView) button).getText().toString());

        // With no saved location the tap only shows a toast; after a location is saved, it starts
        // MainActivity with FLAG_ACTIVITY_CLEAR_TOP and the session store becomes 12.
        button.performClick();
        waitFor(() -> "定位失败，无法切换门店".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        LocationUtils.saveLatLng(30.255, 120.165);
        button.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("12", AppSession.userInfo.getStoreId());
    }

    @Test
    public void priceBlockShowsCommissionAndSvipRowsAndTheirTaps() throws Exception {
        // The business settings are loaded before the screen so that the price block includes the
        // SVIP row.
        startTheProgram();
        ProDetailActivity activity = startLoaded("7");
        List<String> price = texts(activity.proDetailPriceView);
        // The expected income 9.80 is 10% of the member price 98.00.
        assertTrue(price.toString(), price.containsAll(Arrays.asList("分享赚", "预计收益(?)", "¥9.80", "（10%）",
                "SVIP", "¥88.00", "开通SVIP每单再省10元")));

        activity.findViewById(R.id.ll_super_member).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getUrl() + "/svipMember",
                ((WebPageBean) page.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl());

        // Idling ends the debounce from the SVIP tap, so the income hint tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_income_hint).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("预计收益是根据您当前享受的最优价佣金比例计算，实际收益的计算会以订单最终成交金额为准"));
    }

    @Test
    public void groupItemShowsGroupPricesAndButtons() throws Exception {
        // The groupActivityId extra puts the screen in group mode: one button shows the group
        // price and size, the other the normal price 199.00, and the group row lists an open
        // group.
        ProDetailActivity activity = startLoaded("8", "groupActivityId", "501");
        List<String> price = texts(activity.proDetailPriceView);
        assertTrue(price.toString(), price.containsAll(Arrays.asList("¥169.00", "3人团", "88人\n已购",
                "支付成功后邀请2人参团，人数不足将退款", "回到归属店")));
        assertEquals(View.VISIBLE, activity.groupBuyLl.getVisibility());
        assertEquals("¥169.00\n3人团", activity.openGroupBtn.getText().toString());
        assertEquals("¥199.00\n直接购买", activity.groupBuyNowBtn.getText().toString());
        assertEquals(View.VISIBLE, activity.tvGroupTime.getVisibility());
        assertTrue(texts(activity.proDetailGroupInfoView).contains("阿青  还差1人成团"));
    }
}
