/*
 * Tests WriteInviteCodeActivity, started with the gift-bag page as its html5Params extra, against
 * the server that ShopServerRule provides. startLoaded waits until the server's reply has filled
 * the WeChat number. The tests then cover the layouts for a required code, an optional code and an
 * unreachable server, as well as the explain dialog, the copy button and how a code is checked. A
 * code can be refused on the device or by the server, or accepted. An accepted code leads to the
 * web view on the page address, with isGiftBag and giftBagInviteCode appended. openedPage builds
 * the started web view activity and returns the address its WebView actually loaded, so it tests
 * the whole path and not only the intent.
 */
package app.zalletix.a16010.view.distribution.invitecode;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ShopServer;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite-code screen, started as the gift-bag page starts it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteInviteCodeActivityTest {
    /**
     * A relative page: the expected address is the server's URL, a slash and this path, followed
     * by the gift-bag parameters.
     */
    private static final String PAGE = "giftBag?itemId=7";

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private WriteInviteCodeActivity start(String html5Params) {
        Intent intent = new Intent(App.getContext(), WriteInviteCodeActivity.class);
        intent.putExtra("html5Params", html5Params);
        return Robolectric.buildActivity(WriteInviteCodeActivity.class, intent).setup().get();
    }

    /**
     * A non-empty WeChat number is the sign that the server reply has been applied to the views.
     */
    private WriteInviteCodeActivity startLoaded() throws Exception {
        final WriteInviteCodeActivity activity = start(PAGE);
        waitFor(() -> activity.mWechatNumTv.getText().length() > 0);
        return activity;
    }

    /**
     * Sets the whole code into every EditText child of the code view and skips children of other
     * types.
     */
    private static void type(WriteInviteCodeActivity activity, String code) {
        ViewGroup codeView = activity.mCodeView;
        for (int i = 0; i < codeView.getChildCount(); i++) {
            if (codeView.getChildAt(i) instanceof EditText) {
                ((EditText) codeView.getChildAt(i)).setText(code);
            }
        }
    }

    /**
     * The next screen started must be the web view on the page's address; gives what it loads.
     */
    private String openedPage(WriteInviteCodeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Setting up the web view activity lets the test read the address that the WebView really
        // loaded, after whatever the activity does with its intent.
        U1CityWebViewActivity web = Robolectric.buildActivity(U1CityWebViewActivity.class, next).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void showsTheRecommendedWechatNumberAndRequiredLayout() throws Exception {
        WriteInviteCodeActivity activity = startLoaded();
        assertEquals("微信号:shop-service-01", activity.mWechatNumTv.getText().toString());
        assertEquals("没有邀请码？添加客服微信获取", activity.mWechatNumHintTv.getText().toString());
        assertEquals(View.VISIBLE, activity.mRecommendLl.getVisibility());
        assertEquals(View.VISIBLE, activity.mWechatLl.getVisibility());
        assertEquals(View.GONE, activity.mNoInviter.getVisibility());
    }

    @Test
    public void explainShowsTheServersRule() throws Exception {
        WriteInviteCodeActivity activity = startLoaded();
        activity.mInvitationCodeExplainIv.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(ViewTexts.of(dialog.getWindow().getDecorView()).contains("邀请码为6位字母或数字，由邀请你的店主提供。"));
    }

    @Test
    public void optionalCodeShowsNoInviterAndNoWechatRowWithoutNumber() throws Exception {
        File data = File.createTempFile("data", ".json");
        // Rewrites a copy of the server's data so the code is optional and the WeChat number is
        // empty, leaving the shared data file unchanged.
        String json = new String(Files.readAllBytes(Paths.get(ShopServer.DATA_FILE)), StandardCharsets.UTF_8)
                .replace("\"isInviteCodeRequired\": \"1\"", "\"isInviteCodeRequired\": \"0\"")
                .replace("\"wechatNum\": \"shop-service-01\"", "\"wechatNum\": \"\"");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        ShopServer optional = ShopServer.start(0, data.getPath());
        // pointAt sends the app's requests to this second server; finally stops it even if an
        // assertion fails.
        server.pointAt(optional.getUrl());
        try {
            final WriteInviteCodeActivity activity = start(PAGE);
            // Waits on the hint text because the WeChat number stays empty here, so startLoaded's
            // condition would never hold.
            waitFor(() -> activity.mWechatNumHintTv.getText().length() > 0);
            assertEquals(View.GONE, activity.mRecommendLl.getVisibility());
            assertEquals(View.GONE, activity.mWechatLl.getVisibility());
            assertEquals(View.VISIBLE, activity.mNoInviter.getVisibility());
        } finally {
            optional.stop();
        }
    }

    @Test
    public void codeTheServerKnowsOpensTheGiftBagPageWithIt() throws Exception {
        final WriteInviteCodeActivity activity = startLoaded();
        type(activity, "a8k2q7");
        activity.mBindInviter.performClick();
        // The activity finishes only after the server accepts the code, so this waits out the
        // request.
        waitFor(activity::isFinishing);
        assertEquals(server.getUrl() + "/" + PAGE + "&isGiftBag=1&giftBagInviteCode=A8K2Q7", openedPage(activity));
    }

    @Test
    public void codeTheServerRefusesIsToldAndStays() throws Exception {
        final WriteInviteCodeActivity activity = startLoaded();
        type(activity, "ZZZZZZ");
        activity.mBindInviter.performClick();
        waitFor(() -> "邀请码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyOrShortCodeIsRefusedWithoutAskingTheServer() throws Exception {
        WriteInviteCodeActivity activity = startLoaded();
        activity.mBindInviter.performClick();
        assertEquals("请输入邀请码！", ShadowToast.getTextOfLatestToast());
        // With the server stopped, any request would fail, so the refusal below must come from the
        // length check on the device: 4 characters are too few.
        server.stop();
        type(activity, "A8K2");
        Thread.sleep(1100);
        activity.mBindInviter.performClick();
        assertEquals("邀请码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noInviterOpensTheGiftBagPageWithoutCode() throws Exception {
        WriteInviteCodeActivity activity = startLoaded();
        // No request is made here: the activity finishes at once, and the address ends with an
        // empty giftBagInviteCode.
        activity.mNoInviter.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(server.getUrl() + "/" + PAGE + "&isGiftBag=1&giftBagInviteCode=", openedPage(activity));
    }

    @Test
    public void copiesTheWechatNumber() throws Exception {
        WriteInviteCodeActivity activity = startLoaded();
        activity.mCopyWechatNumTv.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shop-service-01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerFallsBackToTheOptionalLayout() throws Exception {
        // Stopped before the start, so the request fails and the screen must still end up in the
        // optional layout with an empty WeChat number.
        server.stop();
        final WriteInviteCodeActivity activity = start(PAGE);
        waitFor(() -> activity.mNoInviter.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mRecommendLl.getVisibility());
        assertEquals(View.GONE, activity.mWechatLl.getVisibility());
        assertEquals("", activity.mWechatNumTv.getText().toString());
    }

    @Test
    public void withoutPageToGoOnToTheScreenCloses() {
        // An empty html5Params leaves no page to go on to, so the activity finishes during setup.
        assertTrue(start("").isFinishing());
    }
}
