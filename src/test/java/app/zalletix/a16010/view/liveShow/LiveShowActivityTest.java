/*
 * Robolectric tests of the live room, opened with a live id. They run against the server rule's
 * data, the static player manager LiveShowActivity.sManager, and IM group 5001, which Guest
 * members join. start() builds the activity and then polls, calling Host.showSurfaces on every
 * pass, until the player plays or the state text starts with the network message. leave() tears
 * down whatever room is still alive and closes the live, so static player state does not reach the
 * next test. Helpers advance the main looper's virtual clock and render list rows through the
 * adapter. The tests cover playback and heart beats, the end of a recording, reconnection, surface
 * churn, goods, chat, cart events, removal from the group and the floating player.
 */
package app.zalletix.a16010.view.liveShow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.zalletix.a16010.Host;
import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.liveShow.LiveEventBean;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import moncity.aliSDK.bean.CustomMsgBean;
import moncity.aliSDK.custom.NotifyDataListener;
import moncity.aliSDK.custom.TribeWork;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room, opened as product detail's live view opens it (extra liveId), against the
 * backend stand-in, the player stand-in and the in-memory IM group of the live (tribe 5001).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShowActivityTest {
    /**
     * The nick expected in chat rows that describe the viewer's own actions.
     */
    private static final String CUSTOMER_NICK = "小明";

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Held in a field so that leave() can tear down the current room. Tests that reopen the room
     * assign the new controller here.
     */
    private ActivityController<LiveShowActivity> controller;

    private LiveShowActivity start(String liveId) throws Exception {
        Intent intent = new Intent(App.getContext(), LiveShowActivity.class).putExtra(LiveShowActivity.EXTRA_LIVE_ID, liveId);
        controller = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        final LiveShowActivity activity = controller.get();
        // The network text also ends the wait, so the no-network test gets its activity back even
        // though the player never starts.
        waitFor(() -> {
            Host.showSurfaces(activity.getWindow().getDecorView());
            return LiveShowActivity.sManager.isPlaying() || text(activity, R.id.live_show_state_tv).startsWith("网络");
        });
        return activity;
    }

    @After
    public void leave() {
        // Skips a controller that a test has already destroyed.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // sManager is static and outlives any activity, so the live is closed before the next test
        // begins. The idle then runs the work that closing posted.
        LiveShowActivity.closeLive();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(LiveShowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due within that
        // time, so long waits cost no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int pauseButtonImage(LiveShowActivity activity) {
        // getCreatedFromResId returns the drawable resource the image came from. Tests compare it
        // with ic_live_pause or ic_live_play to tell the playing state from the paused one.
        return shadowOf(((ImageView) activity.findViewById(R.id.live_show_pause_iv)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The texts of the room's rows (chat or goods) as the list makes them.
     */
    private static List<String> rows(LiveShowActivity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // Asks the adapter for every position, not only the visible children, passing a null
        // convertView so that each row is inflated fresh. A row's texts are joined with spaces,
        // for example "小红 来了".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", ViewTexts.of(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    private static void waitForRow(final LiveShowActivity activity, final String row) throws Exception {
        waitFor(() -> rows(activity, R.id.live_show_chat_lv).contains(row));
    }

    /**
     * The number of viewers the backend counts online in the live room, asking as another customer
     * (who counts as one).
     */
    private static int online(String liveId) throws Exception {
        // Switches the session to customer 2 so the query counts as a second viewer. The count
        // therefore includes the asker, and afterwards the id is removed.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 2).commit();
        // -1 marks "no answer yet". Any real count is zero or more, so the wait ends once the
        // callback has run.
        final int[] count = {-1};
        ApiClient.getInstance().getLiveInfo(liveId, new ResponseCallback(null) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                count[0] = new JSONObject(result.getResult()).getInt("onlineCount");
            }
        });
        waitFor(() -> count[0] >= 0);
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().remove(AppSession.SETTING_CUSTOMER_ID).commit();
        return count[0];
    }

    /**
     * Another member of the live room's group chat; keeps the messages it gets.
     */
    private static class Guest implements NotifyDataListener {
        final List<CustomMsgBean> messages = new ArrayList<>();
        final TribeWork tribeWork = new TribeWork();

        Guest(String userId, String nick, long liveId) {
            // Joins group 5001 under its own user id and live id. The test with a guest for live
            // 1002 shows that a member's arrival reaches only the room of the same live.
            tribeWork.init(App.getContext(), 5001, userId, liveId, nick, "");
            tribeWork.setNotifyDataListener(this);
        }

        void say(String text) {
            CustomMsgBean message = new CustomMsgBean();
            message.setNick("小红");
            // The room shows type 0 as a "nick: content" chat row.
            message.setMessageType(0);
            message.setContent(text);
            tribeWork.sendMessage(message);
        }

        @Override
        public void tribeDisband() {
        }

        @Override
        public void updateMessageNotify(CustomMsgBean msgBean, boolean isMessageRec, int dataSourceSize) {
            // Keeps every message delivered to this member, including those the viewer's room
            // sends. The cart test reads them.
            messages.add(msgBean);
        }

        @Override
        public void sendMessageError() {
        }

        @Override
        public void onUserRemoved(YWTribe tribe, YWTribeMember member) {
        }
    }

    @Test
    public void playsTheLiveStreamAndKeepsTheViewerOnlineWithHeartBeats() throws Exception {
        LiveShowActivity activity = start("1001");
        assertEquals("春季新品直播", text(activity, R.id.live_show_title_tv));
        assertEquals(R.drawable.ic_live_pause, pauseButtonImage(activity));
        // Progress shows every 7.2 s of a two-hour stream: last at 72 s.
        idle(75000);
        assertEquals("02:00:00", text(activity, R.id.live_show_total_tv));
        assertEquals("01:12", text(activity, R.id.live_show_current_tv));
        // Worked numbers: two hours is 7200 s, and progress steps every 7.2 s, which is 1/1000 of
        // the stream. At 72 s the current time reads 01:12 and the bar, out of 1000, reads 72/7200
        // × 1000 = 10.
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.live_show_seek_bar)).getProgress());
        // Online count of 2 means customer 1, kept online by heart beats, plus the asker.
        waitFor(() -> online("1001") == 2);

        activity.findViewById(R.id.live_show_pause_iv).performClick();
        assertFalse(LiveShowActivity.sManager.isPlaying());
        assertEquals(R.drawable.ic_live_play, pauseButtonImage(activity));
        activity.findViewById(R.id.live_show_pause_iv).performClick();
        assertTrue(LiveShowActivity.sManager.isPlaying());
        // Pausing the activity pauses the player, and resuming resumes it.
        controller.pause();
        assertFalse(LiveShowActivity.sManager.isPlaying());
        controller.resume();
        assertTrue(LiveShowActivity.sManager.isPlaying());
    }

    @Test
    public void recordingSendsNoHeartBeatAndReplaysAfterItsEnd() throws Exception {
        LiveShowActivity activity = start("1002");
        // Live 1002 is a 90 s recording, shown as 01:30. Idling 91 s passes its end, so the bar is
        // full at 1000 and the play icon is back.
        idle(91000);
        assertEquals("播放结束", text(activity, R.id.live_show_state_tv));
        assertEquals("01:30", text(activity, R.id.live_show_total_tv));
        assertEquals(1000, ((SeekBar) activity.findViewById(R.id.live_show_seek_bar)).getProgress());
        assertEquals(R.drawable.ic_live_play, pauseButtonImage(activity));
        // Sleeps in real time so that a heart beat would have time to reach the server. A count of
        // 1 is only the asker, so the recording sent none.
        Thread.sleep(1500);
        assertEquals(1, online("1002"));

        // Play after the end starts again from the beginning. The short idle lets the progress
        // text update to 00:00.
        activity.findViewById(R.id.live_show_pause_iv).performClick();
        waitFor(() -> LiveShowActivity.sManager.isPlaying());
        idle(10);
        assertEquals("00:00", text(activity, R.id.live_show_current_tv));
    }

    @Test
    public void playerErrorWithoutNetworkReconnectsOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network so that it can be restored later. With no active network, the
        // player's error shows the reconnecting state.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LiveShowActivity activity = start("1001");
        assertEquals("网络异常，正在重连…", text(activity, R.id.live_show_state_tv));
        // Three seconds without a network leave the player stopped. Within 600 ms of the network
        // coming back, it plays and hides the state text.
        idle(3000);
        assertFalse(LiveShowActivity.sManager.isPlaying());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        idle(600);
        assertTrue(LiveShowActivity.sManager.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.live_show_state_tv).getVisibility());
    }

    @Test
    public void leavingJustAfterTheVideoComesBackOnScreen() throws Exception {
        LiveShowActivity activity = start("1001");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.live_show_surface_view)).getFakeSurfaceHolder();
        // Iterates over a copy because the callbacks may add or remove themselves while running.
        // Each is destroyed and created again, as happens when the video returns to the screen,
        // and the room is left at once. The 600 ms idle then runs the work queued meanwhile, and
        // the test passes if nothing fails on the destroyed room.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
            callback.surfaceCreated(holder);
        }
        controller.pause().stop().destroy();
        idle(600);
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void listsTheGoodsNumberedWithTheOriginalPriceStruckOutWhenHigher() throws Exception {
        LiveShowActivity activity = start("1001");
        ListView goods = (ListView) activity.findViewById(R.id.live_show_goods_lv);
        // The goods reach the list asynchronously after start() returns, so the test waits for all
        // three.
        waitFor(() -> goods.getAdapter().getCount() == 3);
        // Rows are numbered from 1. A second price appears only where the original is higher, so
        // 纯棉T恤 shows one price.
        assertEquals("[1 轻薄羽绒服 ¥299.00 ¥399.00, 2 纯棉T恤 ¥89.00, 3 运动跑鞋 ¥459.00 ¥599.00]", rows(activity, R.id.live_show_goods_lv).toString());
        View first = goods.getAdapter().getView(0, null, goods);
        TextView price = (TextView) first.findViewById(R.id.item_live_show_goods_price_tv);
        // The first row's item_live_show_goods_price_tv carries the strike-through paint flag.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_live_show_goods_border_view).getVisibility());
        // The border is visible on the first row but INVISIBLE on the third, so the third row
        // keeps its space without drawing it.
        assertEquals(View.INVISIBLE, goods.getAdapter().getView(2, null, goods).findViewById(R.id.item_live_show_goods_border_view).getVisibility());
    }

    @Test
    public void joinsTheRoomsChatAndShowsItsMessagesByType() throws Exception {
        LiveShowActivity activity = start("1001");
        // The room first announces the viewer itself.
        waitForRow(activity, CUSTOMER_NICK + " 来了");
        Guest guest = new Guest("guest-chat", "小红", 1001);
        // This guest joins the same group for live 1002. Its arrival must not appear in room 1001,
        // as the final assertion checks.
        new Guest("guest-other-room", "小李", 1002);
        waitForRow(activity, "小红 来了");
        guest.say("主播好[赞]");
        // The bracketed emoticon code is shown converted into a character, not as it was typed.
        waitForRow(activity, "小红: 主播好\uD83D\uDC4D");
        assertFalse(rows(activity, R.id.live_show_chat_lv).contains("小李 来了"));
    }

    @Test
    public void addingToCartIsAnnouncedInTheChatUntilTheViewerLeaves() throws Exception {
        LiveShowActivity activity = start("1001");
        Guest guest = new Guest("guest-cart", "小红", 1001);
        // The room shows its own wording in its chat but sends the group a type 7 message with
        // different wording, which the guest receives.
        EventBus.getDefault().post(new LiveEventBean(0, "LIVE_ADD_CART"));
        waitForRow(activity, CUSTOMER_NICK + " 加入商品至购物车");
        CustomMsgBean sent = guest.messages.get(guest.messages.size() - 1);
        assertEquals(7, sent.getMessageType());
        assertEquals(CUSTOMER_NICK + " 添加商品至购物车", sent.getContent());

        // After destroy, a second cart event must not reach the group, so the guest's message
        // count stays the same.
        controller.pause().stop().destroy();
        idle(200);
        int heard = guest.messages.size();
        EventBus.getDefault().post(new LiveEventBean(0, "LIVE_ADD_CART"));
        idle(200);
        assertEquals(heard, guest.messages.size());
    }

    @Test
    public void putOutOfTheGroupTheViewerIsToldAndLeavesTheRoom() throws Exception {
        LiveShowActivity activity = start("1001");
        // Removing member "1" from the group makes the room show the removal dialog. From then on
        // a buy event only toasts a send failure, and the positive button finishes the room.
        YWTribe.get(5001).removeMember("1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.of(dialog.getWindow().getDecorView()).contains("您已被移出直播间"));
        EventBus.getDefault().post(new LiveEventBean(1, "LIVE_BUY"));
        assertEquals("消息发送失败", ShadowToast.getTextOfLatestToast());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void minimisingWithoutOverlayPermissionOffersTheSettings() throws Exception {
        LiveShowActivity activity = start("1001");
        // The overlay permission is off by default here, so the window button offers the settings
        // instead of minimising.
        activity.findViewById(R.id.live_show_window_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = ViewTexts.of(dialog.getWindow().getDecorView());
        assertTrue(texts.contains("您的手机没有打开悬浮窗权限，是否去开启"));
        // findText locates the dialog's button by its label.
        findText(dialog.getWindow().getDecorView(), "立即前往").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // Returning from settings with the permission now granted finishes the room and shows the
        // floating player.
        shadowOf(activity).receiveResult(settings, 0, null);
        assertTrue(activity.isFinishing());
        assertTrue(LiveShowActivity.sManager.isWindowShowing());
    }

    @Test
    public void floatingPlayerKeepsPlayingAndReopensTheRoomFullScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        LiveShowActivity activity = start("1001");
        activity.findViewById(R.id.live_show_window_tv).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        WindowManager windowManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Takes the view most recently added to the window manager as the floating player.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        View floating = windows.get(windows.size() - 1);
        assertTrue(ViewTexts.of(floating).contains("春季新品直播 · 直播中"));
        assertTrue(LiveShowActivity.sManager.isPlaying());

        // Clicking the floating player starts the room from the application context, passing the
        // same live id, and closes the floating window.
        floating.performClick();
        Intent reopened = shadowOf(App.getContext()).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("1001", reopened.getStringExtra(LiveShowActivity.EXTRA_LIVE_ID));
        assertFalse(LiveShowActivity.sManager.isWindowShowing());
        // Replaces the controller so that leave() tears down the reopened room. The 600 ms idle
        // lets playback resume.
        controller = Robolectric.buildActivity(LiveShowActivity.class, reopened).setup();
        waitFor(() -> {
            Host.showSurfaces(controller.get().getWindow().getDecorView());
            return "春季新品直播".equals(text(controller.get(), R.id.live_show_title_tv));
        });
        idle(600);
        assertTrue(LiveShowActivity.sManager.isPlaying());
    }

    @Test
    public void putOutOfTheGroupWhileFloatingClosesTheFloatingPlayer() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        LiveShowActivity activity = start("1001");
        activity.findViewById(R.id.live_show_window_tv).performClick();
        controller.pause().stop().destroy();
        // A removal while floating only toasts and closes the floating window, because no room
        // activity is left to show a dialog.
        YWTribe.get(5001).removeMember("1");
        idle(10);
        assertEquals("您已被移出群", ShadowToast.getTextOfLatestToast());
        assertFalse(LiveShowActivity.sManager.isWindowShowing());
    }

    @Test
    public void groupDisbandedWhileFloatingReopensTheRoomAsEnded() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        LiveShowActivity activity = start("1001");
        activity.findViewById(R.id.live_show_window_tv).performClick();
        controller.pause().stop().destroy();
        // Disbanding while floating restarts the room with EXTRA_REAL_TIME_END set to true. The
        // room then shows the ended state and does not play.
        YWTribe.get(5001).disband();
        idle(10);
        Intent reopened = shadowOf(App.getContext()).getNextStartedActivity();
        assertTrue(reopened.getBooleanExtra("EXTRA_REAL_TIME_END", false));
        controller = Robolectric.buildActivity(LiveShowActivity.class, reopened).setup();
        waitFor(() -> "直播已结束".equals(text(controller.get(), R.id.live_show_state_tv)));
        assertFalse(LiveShowActivity.sManager.isPlaying());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given one exactly,
     * or null if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
