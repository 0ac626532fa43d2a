/*
 * Checks the shopkeeper home screen under Robolectric against the rule's local shop server. Tests
 * build the activity, wait for the keeper name to arrive, and then check bound texts, list
 * children, the clipboard, the contact dialog and the intent each tile starts. Clicks go through
 * tap, which idles the main looper after each click because the binder's listener accepts only one
 * click until the looper runs. The last test stores a different customer id in the app settings
 * before building the activity, so the non-shopkeeper path can be seen.
 */
package app.zalletix.a16010.view.distribution.shopkeeperhome;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.view.distribution.downloaddgapp.DownloadDgActivity;
import app.zalletix.a16010.view.distribution.inviteguider.InviteGuiderActivity;
import app.zalletix.a16010.view.distribution.myprivilege.PrivilegeIntroActivity;
import app.zalletix.a16010.view.distribution.upgradeintro.UpgradeIntroActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shopkeeper home (no extras; the "我的" tab will open it), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopKeeperHomeActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * mTvKeeperName is filled only from the response, so waiting on it means the whole page has
     * been bound.
     */
    private static ShopKeeperHomeActivity startLoaded() throws Exception {
        final ShopKeeperHomeActivity activity = Robolectric.buildActivity(ShopKeeperHomeActivity.class).setup().get();
        waitFor(() -> activity.mTvKeeperName.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsLevelCommissionsInvitesAndUpgrade() throws Exception {
        ShopKeeperHomeActivity activity = startLoaded();
        assertEquals("导购主页", activity.mTvPageTitle.getText().toString());
        assertEquals("金牌店主", activity.mTvKeeperName.getText().toString());
        // The invite-code view keeps its "邀请码：" label, while the copy test expects only the
        // six-character code on the clipboard.
        assertEquals("邀请码：A8K2Q7", activity.mTvInviteCode.getText().toString());
        assertEquals(View.VISIBLE, activity.mTvContactInvite.getVisibility());
        assertEquals("128.50", activity.mTvWithDrawableCommission.getText().toString());
        assertEquals("56.80", activity.mTvWaitSetteledCommission.getText().toString());
        // Two shopkeepers of the data were invited by this one.
        assertEquals("2", activity.mTvAccumulativeInviteNum.getText().toString());
        // getChildCount counts the rows the RecyclerView has attached: two upgrade steps and three
        // comparison rows from the data.
        assertEquals(2, activity.mRvUpgradeIntro.getChildCount());
        assertEquals(3, activity.mRvKeeperCmp.getChildCount());
        // The progress text "8650/20000" must appear somewhere inside the upgrade list's rows.
        assertTrue(ViewTexts.of(activity.mRvUpgradeIntro).contains("8650/20000"));
        assertEquals("下载导购助手APP，随时查看收益", activity.mTvDownTip.getText().toString());
    }

    @Test
    public void copiesTheInviteCodeWithoutItsLabel() throws Exception {
        ShopKeeperHomeActivity activity = startLoaded();
        tap(activity, R.id.shopkeeper_home_invite_code_copy_tv);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A8K2Q7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A tap through the view binder's listener, which takes one tap until the main looper runs.
     */
    private static Intent tap(ShopKeeperHomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets the listener accept the next click. Without it, the next tap in the same
        // test would be ignored and the returned intent would be null.
        shadowOf(Looper.getMainLooper()).idle();
        // This returns null when the tap starts nothing, as with the close button.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertDownloadPage(int tipType, Intent intent) {
        assertEquals(DownloadDgActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(tipType, intent.getIntExtra(DownloadDgActivity.INTENT_KEY_FLOATING_LAYER_TYPE, -1));
    }

    @Test
    public void tilesOpenTheDistributionPages() throws Exception {
        ShopKeeperHomeActivity activity = startLoaded();
        // The tip types map as follows: withdraw is 1, both commission tiles are 2, sales is 3,
        // the right invite-reward tile is 4 and the bottom download bar is 0.
        assertDownloadPage(1, tap(activity, R.id.shopkeeper_home_withdraw_tv));
        assertDownloadPage(2, tap(activity, R.id.shopkeeper_home_accumulative_commission_ll));
        assertDownloadPage(2, tap(activity, R.id.shopkeeper_home_waiting_settled_commission_ll));
        assertDownloadPage(3, tap(activity, R.id.shopkeeper_home_sale_amount_ll));
        assertDownloadPage(4, tap(activity, R.id.shopkeeper_home_invite_reward_right_rl));
        assertDownloadPage(0, tap(activity, R.id.shopkeeper_home_bottom_download_tv));
        assertEquals(InviteGuiderActivity.class.getName(),
                tap(activity, R.id.shopkeeper_home_invite_reward_left_rl).getComponent().getClassName());
        Intent upgrade = tap(activity, R.id.shopkeeper_home_see_promotion_intro_tv);
        assertEquals(UpgradeIntroActivity.class.getName(), upgrade.getComponent().getClassName());
        // The upgrade and privilege pages both receive the whole ShopkeeperHomeBean as a
        // Serializable extra, under "upgrade_data" and "privilege_data".
        assertEquals(2, ((ShopkeeperHomeBean) upgrade.getSerializableExtra("upgrade_data")).getUpgradeList().size());
        Intent privileges = tap(activity, R.id.shopkeeper_home_see_my_right_tv);
        assertEquals(PrivilegeIntroActivity.class.getName(), privileges.getComponent().getClassName());
        assertEquals("金牌店主", ((ShopkeeperHomeBean) privileges.getSerializableExtra("privilege_data")).getLevelName());
        // The close button starts nothing. The null intent it returns is ignored, and only the
        // bar's visibility is checked.
        tap(activity, R.id.shopkeeper_home_close_down_dg_apk_iv);
        assertEquals(View.GONE, activity.mRlBottomDownLoadDgApk.getVisibility());
    }

    @Test
    public void contactInviterShowsTheInviterAndSavesTheCodeToTheAlbum() throws Exception {
        ShopKeeperHomeActivity activity = startLoaded();
        tap(activity, R.id.shopkeeper_home_invite_tv);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(ViewTexts.of(dialog.getWindow().getDecorView())
                .contains("还不了解如何快速开店吗？添加你的邀请人\"陈店主\"，获取开店秘籍哦！"));
        // Save is clicked only after code_iv has a width, that is, after the dialog's layout pass
        // has run.
        waitFor(() -> dialog.findViewById(R.id.code_iv).getWidth() > 0);
        dialog.findViewById(R.id.save_code_tv).performClick();
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The image lands under the app's files directory in "type10". There must be exactly one
        // non-empty file named ldyshare_ followed by digits, and the dialog closes after saving.
        File[] saved = new File(activity.getFilesDir(), "type10").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("ldyshare_\\d+\\.jpg") && saved[0].length() > 0);
    }

    @Test
    public void customerWhoIsNoShopkeeperIsToldSo() throws Exception {
        // commit writes customer id 2 synchronously, before the activity reads the settings on
        // create. The keeper name never fills for this customer, so the test waits for the toast
        // instead.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 2).commit();
        ShopKeeperHomeActivity activity = Robolectric.buildActivity(ShopKeeperHomeActivity.class).setup().get();
        waitFor(() -> "您还不是店主".equals(ShadowToast.getTextOfLatestToast()));
        // For a non-shopkeeper the title stays "店主主页" rather than "导购主页", and the contact-inviter
        // button stays hidden.
        assertEquals("店主主页", activity.mTvPageTitle.getText().toString());
        assertEquals(View.GONE, activity.mTvContactInvite.getVisibility());
    }
}
