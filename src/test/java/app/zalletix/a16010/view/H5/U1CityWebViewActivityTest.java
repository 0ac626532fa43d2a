/*
 * Drives WebPageNavigator from a MainActivity host, then starts the U1CityWebViewActivity it asked
 * for. Checks the URL or post body the page loads, the like toggle, the share dialog and the
 * member-card share text. The navigator only records the next activity on the host's shadow, so
 * open() checks the target and builds the web activity from that exact intent. Server answers
 * arrive later, so checks poll with waitFor, and like clicks are spaced by moving the shadow clock
 * two seconds.
 */
package app.zalletix.a16010.view.H5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.presenter.H5.WebPageNavigator;
import app.zalletix.a16010.presenter.H5.WebSourceJsHandler;
import app.zalletix.a16010.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages opened through WebPageNavigator, with the like and share buttons, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class U1CityWebViewActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    private Activity host() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fails at once if the navigator started anything other than the web activity, then builds the
     * page from that intent so the extras under test are the ones it reads.
     */
    private static U1CityWebViewActivity open(Intent next) {
        assertEquals(U1CityWebViewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(U1CityWebViewActivity.class, next).setup().get();
    }

    /**
     * The page description travels as a Serializable extra under WEB_PAGE_BEAN.
     */
    private static WebPageBean bean(Intent intent) {
        return (WebPageBean) intent.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN);
    }

    /**
     * Customer id 0 counts as signed out here: the order page is then refused and a like click
     * changes nothing.
     */
    private static void signOut() {
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 0).commit();
    }

    private static TextView likeView(U1CityWebViewActivity activity) {
        return (TextView) activity.findViewById(R.id.web_like_tv);
    }

    @Test
    public void itemPageOpensTheServersPageWithTheSessionsStore() {
        Activity host = host();
        // Item id "0" starts no activity; "7" opens the server's item page with the session's
        // store id 11 appended.
        new WebPageNavigator(host).openItemPage("0");
        assertNull(shadowOf(host).getNextStartedActivity());
        new WebPageNavigator(host).openItemPage("7");
        U1CityWebViewActivity web = open(shadowOf(host).getNextStartedActivity());
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        assertEquals(server.getUrl() + "/item?itemId=7&storeId=11", shadowOf(webView).getLastLoadedUrl());
        // Scripts reach WebSourceJsHandler under the name local_obj, which the share test calls
        // directly.
        assertTrue(shadowOf(webView).getJavascriptInterface("local_obj") instanceof WebSourceJsHandler);
    }

    @Test
    public void privatePageOpensWithTheServersAuthTokenOnlyWhenSignedIn() throws Exception {
        final Activity host = host();
        new WebPageNavigator(host).openCategoryPage("5");
        // This intent is started only after an asynchronous step, so it is polled with peek, which
        // leaves it queued for the get that follows.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        WebPageBean page = bean(next);
        assertEquals(server.getUrl() + "/category", page.getWebPageUrl());
        // Private pages are loaded by POST: the body carries the category id and a 32-hex-digit
        // authToken, and the body itself is the failure message.
        assertTrue(page.getPostKeyValue(), page.getPostKeyValue().matches("categoryId=5&authToken=[0-9a-f]{32}"));
        // The share button is hidden on these pages.
        assertEquals(View.GONE, open(next).findViewById(R.id.web_share_tv).getVisibility());

        signOut();
        new WebPageNavigator(host).openOrderPage("9");
        // Signed out, the order page is refused with a toast, and no activity is queued.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void likeButtonTogglesThroughTheServerAndNeedsSignIn() throws Exception {
        Activity host = host();
        new WebPageNavigator(host).openItemPage("7");
        final U1CityWebViewActivity web = open(shadowOf(host).getNextStartedActivity());
        assertEquals("喜欢", likeView(web).getText().toString());
        likeView(web).performClick();
        waitFor(() -> "已喜欢".equals(likeView(web).getText().toString()));
        // The shadow clock moves two seconds between clicks, so no two clicks fall close together.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        likeView(web).performClick();
        waitFor(() -> "喜欢".equals(likeView(web).getText().toString()));

        signOut();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        likeView(web).performClick();
        // Signed out, the click must leave the text unchanged; the sleep and the final waitFor
        // give a late reply time to arrive before the check.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("喜欢", likeView(web).getText().toString());
    }

    @Test
    public void shareShowsThePagesValuesAndEarnsItemPoints() throws Exception {
        final Activity host = host();
        // The share text asserted below includes the points rule, so the stored
        // SHARE_BUSINESS_CONFIG is awaited first.
        waitFor(() -> host.getSharedPreferences("preferences", 0).contains("SHARE_BUSINESS_CONFIG"));
        new WebPageNavigator(host).openItemPage("7");
        U1CityWebViewActivity web = open(shadowOf(host).getNextStartedActivity());
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        WebSourceJsHandler bridge = (WebSourceJsHandler) shadowOf(webView).getJavascriptInterface("local_obj");
        // Calls the bridge as the page's script would: type 6 sets the toolbar title, 5 and 2 give
        // the share title and description, and 4 with "true" marks the page as liked.
        bridge.showSource(6, "蓝牙耳机");
        bridge.showSource(5, "好物推荐");
        bridge.showSource(2, "限时特价");
        bridge.showSource(4, "true");
        waitFor(() -> true);
        assertEquals("蓝牙耳机", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("已喜欢", likeView(web).getText().toString());

        web.findViewById(R.id.web_share_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = ViewTexts.of(dialog.getWindow().getDecorView());
        // The summary holds the share title, description, page URL and points rule, each on its
        // own line in that order.
        assertTrue(texts.toString(), texts.contains("好物推荐\n限时特价\n" + server.getUrl() + "/item?itemId=7&storeId=11\n分享商品可得10积分，每日最多30积分"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("分享至", "微信", "朋友圈", "复制链接")));
        // Picking the first share target closes the dialog, and the points reward is reported
        // later in a toast.
        clickText(dialog, "微信");
        assertFalse(dialog.isShowing());
        waitFor(() -> "分享成功，获得10积分".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void memberCardShareInvitesToTheSessionsStore() throws Exception {
        final Activity host = host();
        // The card's share title is built from MEMBER_BRAND_NAME, so the page opens only once that
        // is stored.
        waitFor(() -> host.getSharedPreferences("preferences", 0).contains("MEMBER_BRAND_NAME"));
        new WebPageNavigator(host).openMemberCardPage("100");
        U1CityWebViewActivity web = open(shadowOf(host).getNextStartedActivity());
        web.findViewById(R.id.web_share_tv).performClick();
        List<String> texts = ViewTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The invite link carries the shop id 8, store 11, fromType 5 and the sharing customer id
        // 1.
        assertTrue(texts.toString(), texts.contains("加入【a16010金卡】，享专属会员特权\n开通金卡会员，超多专属商品任君挑选，优享尊贵金卡会员权益\n"
                + server.getUrl() + "/home?tmallShopId=8&storeId=11&fromType=5&shareCustomerId=1"));
    }

    /**
     * Only touchable views are searched, so the first clickable TextView with the text is pressed;
     * if none matches, an AssertionError names the text.
     */
    private static void clickText(Dialog dialog, String text) {
        for (View view : dialog.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
