/*
 * Checks the invite-guider screen under Robolectric against the local shop server that the rule
 * runs for each test. Every test builds the activity and waits until the asynchronous load has
 * filled the title. It then reads views, the share dialog, the clipboard or the started intent.
 * One test writes a trimmed copy of the server's data file and points the app at a second server
 * that serves it, so the screen's rules for hiding content can be seen.
 */
package app.zalletix.a16010.view.distribution.inviteguider;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite-guider screen (no extras; opened from the shopkeeper home), against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteGuiderActivityTest {
    /**
     * The rule starts a server for each test and provides the getUrl and pointAt calls used below.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * setup runs create, start and resume, which sends the load request. The method returns only
     * once mTvTitle has text, the sign that the response was bound, so no assertion races the
     * network.
     */
    private static InviteGuiderActivity startLoaded() throws Exception {
        final InviteGuiderActivity activity = Robolectric.buildActivity(InviteGuiderActivity.class).setup().get();
        waitFor(() -> activity.mTvTitle.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheRewardsAndRollsTheAwards() throws Exception {
        InviteGuiderActivity activity = startLoaded();
        assertEquals("邀请导购", activity.mTvPageTitle.getText().toString());
        assertEquals(" 成为导购 ", activity.mTvTobe.getText().toString());
        Spanned subTitle = (Spanned) activity.mTvSubTitle.getText();
        assertEquals("每成功邀请1位好友，奖励50元", subTitle.toString());
        // The subtitle must carry exactly one ForegroundColorSpan, and that span must cover only
        // "50元", not the whole sentence.
        ForegroundColorSpan[] spans = subTitle.getSpans(0, subTitle.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("50元", subTitle.subSequence(subTitle.getSpanStart(spans[0]), subTitle.getSpanEnd(spans[0])).toString());
        assertEquals(View.VISIBLE, activity.mClLifeProfit.getVisibility());
        assertEquals("终身收益", activity.mTvInviteTitle.getText().toString());
        // Four awards in the data give the carousel four children, and the child it shows first
        // must be the 林小店 award.
        assertEquals(4, activity.mRollingCarouselView.getChildCount());
        assertTrue(ViewTexts.of(activity.mRollingCarouselView.getCurrentView()).contains("林小店邀请好友获得50元"));
    }

    @Test
    public void threeAwardsDoNotRollAndNoLifeProfitHidesItsCard() throws Exception {
        // A temporary copy is edited, so the data file the other tests read stays untouched.
        File data = File.createTempFile("data", ".json");
        // The three replacements drop the 150元 award, remove the trailing comma that the deletion
        // leaves before "]" so the JSON stays valid, and blank inviteSubTitle. They match exact
        // spacing, so if the data file's whitespace changes, a replace does nothing and the
        // assertions below fail.
        String json = new String(Files.readAllBytes(Paths.get(ShopServer.DATA_FILE)), StandardCharsets.UTF_8)
                .replace("    {\"title\": \"吴小店邀请好友获得150元\", \"picUrl\": \"\"}\n", "")
                .replace("\"picUrl\": \"\"},\n  ]", "\"picUrl\": \"\"}\n  ]")
                .replace("\"inviteSubTitle\": \"好友每笔订单，你都可获得5%收益\"", "\"inviteSubTitle\": \"\"");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, and pointAt sends the app's requests there
        // instead of to the rule's own server.
        ShopServer three = ShopServer.start(0, data.getPath());
        server.pointAt(three.getUrl());
        try {
            InviteGuiderActivity activity = startLoaded();
            // Three awards leave the carousel with no children, and an empty inviteSubTitle makes
            // the life-profit card GONE.
            assertEquals(0, activity.mRollingCarouselView.getChildCount());
            assertEquals(View.GONE, activity.mClLifeProfit.getVisibility());
        } finally {
            three.stop();
        }
    }

    @Test
    public void sharesTheRecruitLinkOfTheCustomersStore() throws Exception {
        InviteGuiderActivity activity = startLoaded();
        activity.mTvInviteGuider.performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        // The link is the server URL plus the recruit path with the customer's tmallShopId 8 and
        // storeId 11, and the board shows it after the two lines of share text.
        String link = server.getUrl() + "/shoppingGuideRecruit?tmallShopId=8&storeId=11";
        assertTrue(ViewTexts.of(board.getWindow().getDecorView()).contains(
                "邀请你成为导购，分享赚钱、自购省钱\n开一家自己的小店，分享商品即可赚取佣金\n" + link));
        // The copy item is found by its text among the touchable views of the board, and every
        // matching item is clicked.
        for (View item : board.getWindow().getDecorView().getTouchables()) {
            if (item instanceof TextView && "复制链接".contentEquals(((TextView) item).getText())) {
                item.performClick();
            }
        }
        // The clipboard must hold the bare link, without the share text in front of it.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpOpensTheHelpPage() throws Exception {
        InviteGuiderActivity activity = startLoaded();
        activity.mIvTip.performClick();
        // getNextStartedActivity returns and removes the intent that the tap recorded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The help address travels inside the WebPageBean extra, not as a plain string.
        assertEquals(server.getUrl() + "/help",
                ((WebPageBean) next.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl());
    }
}
