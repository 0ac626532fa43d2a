/*
 * Robolectric tests that open the product screen for item "7" and check what its contact,
 * phone-call, share and banner-video controls start or show: started intents, the latest dialog or
 * popup, toasts and view visibility. Each case edits the item's JSON through item7() before
 * loading the screen that should reflect the edit. The loading and clicking helpers startLoaded,
 * tap and texts come from ProDetailGroupBuyTest. Two tests start MainActivity midway, wait for
 * LocationUtils.getSvipUrl() to be non-empty and destroy it again, after which the same item is
 * expected to load differently.
 */
package app.zalletix.a16010.view.productDetail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.event.VideoPlayEvent;
import app.zalletix.a16010.sdk.IM.LastVisitGoodsStore;
import app.zalletix.a16010.view.customView.ConfirmDialog;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.MainActivity;
import app.zalletix.a16010.view.video.VideoImageActivity;
import app.zalletix.a16010.view.video.VideoLayout;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.google.gson.JsonObject;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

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

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static app.zalletix.a16010.view.productDetail.ProDetailGroupBuyTest.startLoaded;
import static app.zalletix.a16010.view.productDetail.ProDetailGroupBuyTest.tap;
import static app.zalletix.a16010.view.productDetail.ProDetailGroupBuyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product screen's contact (the chat and the merchant's phone), its share and its banner
 * video, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProDetailContactShareVideoTest {
    /**
     * The rule supplies the server whose JSON data item7() edits; its getUrl() is also the base of
     * the expected share links.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Runs whatever is still queued on the main looper after each test, such as the re-enabling of
     * a debounced click, so nothing pending carries over.
     */
    @After
    public void endClickDebounce() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the live first entry of the data's "goods" array rather than a copy, so addProperty
     * on it changes what screens loaded afterwards receive.
     */
    private JsonObject item7() {
        return server.data().getAsJsonArray("goods").get(0).getAsJsonObject();
    }

    /**
     * The chat may start only after an asynchronous step, so the helper waits until a started
     * activity is recorded; getNextStartedActivity then consumes it, so a later call sees only
     * activities started after it. Both chats must open for user "1".
     */
    private static Intent chatOpenedFrom(ProDetailActivity activity, View tapped) throws Exception {
        tapped.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra(ChattingActivity.EXTRA_USER_ID));
        return chat;
    }

    @Test
    public void contactOpensTheChatWithTheGoodsAndShowsUnreadMessages() throws Exception {
        // An unread message from guider302 to user 1 is seeded before the screen loads, so the
        // screen's IM notice has something to show.
        YWConversation.get("1", "guider302").send("guider302", "您好，新茶到了");
        ProDetailActivity activity = startLoaded("7");
        waitFor(() -> activity.productDetailImNoticeTv.getVisibility() == View.VISIBLE);
        assertEquals("导购", activity.guiderAliasTv.getText().toString());
        Intent chat = chatOpenedFrom(activity, activity.findViewById(R.id.contact_guider_rl));
        // The chat intent must carry the guide's peer id and nick and a goods card built from the
        // title and price; the visit is also stored so LastVisitGoodsStore reports this item as
        // the last goods seen from a product screen.
        assertEquals("guider302", chat.getStringExtra(ChattingActivity.EXTRA_PEER_ID));
        assertEquals("陈店主", chat.getStringExtra(ChattingActivity.EXTRA_PEER_NICK));
        assertEquals("有机高山绿茶 250g  ¥98.00", chat.getStringExtra(ChattingActivity.EXTRA_GOODS_CARD));
        assertTrue(LastVisitGoodsStore.isFromProduct());
        assertEquals("有机高山绿茶 250g", LastVisitGoodsStore.loadLastVisitGoods().getTitle());
        // The second screen's GONE notice below depends on this conversation being marked read by
        // user 1.
        YWConversation.get("1", "guider302").read("1");

        // The business answers through its customer service.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for a non-empty svip URL keeps MainActivity open until that value has been set,
        // and only then is it closed.
        waitFor(() -> !LocationUtils.getSvipUrl().isEmpty());
        // Closed again, so that the home tab's popups don't come up over the screen under test.
        main.pause().stop().destroy();
        // Loaded again after the read and after MainActivity, the same item must show no IM notice
        // and the 客服 alias, and its chat goes to the "service" peer instead of guider302.
        ProDetailActivity service = startLoaded("7");
        assertEquals(View.GONE, service.productDetailImNoticeTv.getVisibility());
        assertEquals("客服", service.guiderAliasTv.getText().toString());
        // This time the alias text view itself is tapped, where the first screen used the
        // contact_guider_rl container.
        chat = chatOpenedFrom(service, service.guiderAliasTv);
        assertEquals("service", chat.getStringExtra(ChattingActivity.EXTRA_PEER_ID));
        assertEquals("小店客服", chat.getStringExtra(ChattingActivity.EXTRA_PEER_NICK));
    }

    @Test
    public void priceOnRequestCallsTheMerchantOnceTheCallIsAllowed() throws Exception {
        // A memberPriceLabel makes the screen hide the add-to-cart and buy bar and show the
        // price-discussion bar, which displays the label itself.
        item7().addProperty("memberPriceLabel", "价格面议");
        ProDetailActivity activity = startLoaded("7");
        assertEquals(View.VISIBLE, activity.priceDiscussLl.getVisibility());
        assertEquals(View.GONE, activity.addCartBuyLl.getVisibility());
        assertEquals("价格面议", activity.priceDisCussTv.getText().toString());

        // The tap opens a confirm dialog with a heading, the merchant's number and a call button,
        // and ShadowDialog.getLatestDialog() picks it up right away.
        activity.priceDiscussLl.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm).containsAll(Arrays.asList("拨打商家客服电话", "400-820-1234", "呼叫")));
        tap(confirm.getWindow().getDecorView(), "呼叫");
        // Without the CALL_PHONE permission the call button starts nothing, so no intent is
        // recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(App.getContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Tasks still queued from the first attempt run before the bar is tapped a second time.
        shadowOf(Looper.getMainLooper()).idle();
        activity.priceDiscussLl.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫");
        // With the permission granted, the same taps start an ACTION_CALL intent whose data is the
        // shown number as a tel: URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-820-1234", call.getDataString());
    }

    @Test
    public void theCallDialogsHeadingAndNumberTakeTheDialogsWidth() throws Exception {
        item7().addProperty("memberPriceLabel", "价格面议");
        ProDetailActivity activity = startLoaded("7");
        activity.priceDiscussLl.performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Widths read as zero until a layout pass has run, so the test waits for the title view to
        // be laid out; both the heading and the number must then have a non-zero width.
        waitFor(() -> confirm.getTitleView().isLaidOut());
        assertTrue(confirm.getTopTittle().getWidth() > 0);
        assertTrue(confirm.getTitleView().getWidth() > 0);
    }

    @Test
    public void shareOffersTheCommissionOrThePointsAndAPoster() throws Exception {
        ProDetailActivity activity = startLoaded("7");
        activity.ivShare.performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        // Index 1 of the board's texts is the share copy: the title, the store name, the share
        // link on the server's URL with item 7 and the agent and store ids, and last the expected
        // commission line.
        assertEquals("有机高山绿茶 250g\n小店优选\n" + server.getUrl() + "/businessItemDetail?businessItemId=7&itemType=1&shareAgentId=1&app=1&storeId=11"
                + "\n分享预计赚¥9.80", texts(board).get(1));
        tap(board.getWindow().getDecorView(), "微信");
        // Tapping the 微信 target completes the share at once, which the 分享成功 toast shows.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Without commission the share earns points, which a tip says; without either, the poster.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !LocationUtils.getSvipUrl().isEmpty());
        // Closed again, so that the home tab's popups don't come up over the screen under test.
        main.pause().stop().destroy();
        // Mode "0" is the points case: the newly loaded screen must open a popup window whose
        // content view is a TextView holding the points text.
        item7().addProperty("commissionShowMode", "0");
        item7().addProperty("itemDetailPosterUrl", "poster?itemId=7");
        ProDetailActivity points = startLoaded("7");
        TextView tip = (TextView) shadowOf(App.getContext()).getLatestPopupWindow().getContentView();
        assertEquals("分享商品可得10积分", tip.getText().toString());
        points.ivShare.performClick();
        board = ShadowDialog.getLatestDialog();
        // In points mode the share copy ends with the per-share and daily points rule instead of
        // the commission line.
        assertTrue(texts(board).get(1).endsWith("\n分享商品可得10积分，每日最多30积分"));
        tap(board.getWindow().getDecorView(), "朋友圈");
        // The points toast does not show at once, so the test polls for it instead of reading it
        // once.
        waitFor(() -> "分享成功，获得10积分".equals(ShadowToast.getTextOfLatestToast()));

        // With mode "2" the same item must offer a poster on its share board.
        item7().addProperty("commissionShowMode", "2");
        ProDetailActivity poster = startLoaded("7");
        poster.ivShare.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "生成海报");
        // Running the main looper lets the poster dialog be built and shown before it is read as
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog posterDialog = ShadowDialog.getLatestDialog();
        List<String> posterTexts = texts(posterDialog);
        // The poster's texts go into the failure message; the poster must show the title, the
        // limited-time discount price line and the ¥128.00 figure.
        assertTrue(posterTexts.toString(), posterTexts.containsAll(Arrays.asList("有机高山绿茶 250g", "限时折扣 ¥98.00", "¥128.00")));
        tap(posterDialog.getWindow().getDecorView(), "分享海报");
        // Sharing the poster opens a second board with picture targets, and tapping 微信 there
        // shares the picture and closes the poster dialog.
        Dialog pictureBoard = ShadowDialog.getLatestDialog();
        assertTrue(texts(pictureBoard).containsAll(Arrays.asList("微信", "朋友圈")));
        tap(pictureBoard.getWindow().getDecorView(), "微信");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(posterDialog.isShowing());
    }

    /**
     * Moves the main looper's clock forward by the given milliseconds and runs every task that
     * falls due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerVideoPlaysInlineThenFloatsAndGoesFullScreenAndBack() throws Exception {
        // A videoUrl puts a video first in the banner pager.
        item7().addProperty("videoUrl", "http://vod.shop.test/item/7.mp4?duration=30");
        // Unlike startLoaded, this keeps the controller so the screen can be destroyed at the end.
        ActivityController<ProDetailActivity> screen = Robolectric.buildActivity(ProDetailActivity.class,
                new Intent(App.getContext(), ProDetailActivity.class).putExtra("itemId", "7")).setup();
        ProDetailActivity activity = screen.get();
        waitFor(() -> activity.proDetailTitleInfoView.getText().length() > 0);
        // Ten milliseconds of looper time let the inline player start.
        idle(10);
        VideoLayout box = (VideoLayout) activity.proDetailImgVp.getChildAt(0);
        PLVideoTextureView video = box.getPLVideoTextureView();
        assertEquals(PlayerState.PLAYING, video.getPlayerState());
        // While the video plays inline, its play button and the page counter stay hidden.
        assertEquals(View.GONE, activity.proDetailVideoView.getVisibility());
        assertEquals(View.GONE, activity.proImgPageTv.getVisibility());

        // Scrolling by the full content height takes the banner out of view, and the same texture
        // view moves from the box into the floating group.
        activity.sdlPro.scrollTo(0, activity.sdlPro.getChildAt(0).getHeight());
        assertEquals(View.VISIBLE, activity.mFloatVideoRlyt.getVisibility());
        assertSame(activity.mFloatVideoTextureGroup, video.getParent());
        idle(20);
        // Scrolling back to the top hides the float and puts the view back into the box's texture
        // group.
        activity.sdlPro.scrollTo(0, 0);
        assertEquals(View.GONE, activity.mFloatVideoRlyt.getVisibility());
        assertSame(box.getVideoTextureGroup(), video.getParent());

        // The float has to be showing again before it is tapped; the tap opens VideoImageActivity
        // and posts a sticky VideoPlayEvent carrying this same view and the video path.
        activity.sdlPro.scrollTo(0, activity.sdlPro.getChildAt(0).getHeight());
        activity.mFloatVideoTextureGroup.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoImageActivity.class.getName(), viewer.getComponent().getClassName());
        VideoPlayEvent played = EventBus.getDefault().getStickyEvent(VideoPlayEvent.class);
        assertSame(video, played.getVideoView());
        assertEquals("http://vod.shop.test/item/7.mp4?duration=30", played.getVideoPath());

        // The viewer is started from the recorded intent and takes the sticky event, and its back
        // button hands the view back.
        VideoImageActivity fullScreen = Robolectric.buildActivity(VideoImageActivity.class, viewer).setup().get();
        idle(10);
        fullScreen.findViewById(R.id.vi_back_iv).performClick();
        idle(10);
        // After the hand-back the view sits in the box again but idle, with the play button shown
        // and the page counter back on its first page.
        assertEquals(View.GONE, activity.mFloatVideoRlyt.getVisibility());
        assertSame(video, box.getPLVideoTextureView());
        assertSame(box.getVideoTextureGroup(), video.getParent());
        assertEquals(PlayerState.IDLE, video.getPlayerState());
        assertEquals(View.VISIBLE, activity.proDetailVideoView.getVisibility());
        assertEquals("1/3", activity.proImgPageTv.getText().toString());
        // Leaving unregisters the screen: later viewers' events are not its own.
        screen.pause().stop().destroy();
    }
}
