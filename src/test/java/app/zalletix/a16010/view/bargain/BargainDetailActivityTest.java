/*
 * Opens BargainDetailActivity by bargainDetailId and checks what the progress page shows from the
 * server's data: prices, helpers, the countdown clock, the SKU change notice, and for an ended
 * bargain the more-goods list and the end dialog. The first test edits the data before opening so
 * the bargain ends within a minute. It then destroys the page and idles past that end to show the
 * clock stops with the page and no CountdownFinishEvent is posted. EndEvents counts those events
 * through EventBus.
 */
package app.zalletix.a16010.view.bargain;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.event.CountdownFinishEvent;
import app.zalletix.a16010.view.bargain.product.BarginProDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The progress page of a bargain as BadgeUtils.startBargainDetail opens it (bargainDetailId),
 * against the backend stand-in: 7001 runs (its SKUs changed), 7002 has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainDetailActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * setup() takes the activity to resumed, which starts its loading; the controller is returned
     * so a test can pause, stop and destroy the page later.
     */
    private static ActivityController<BargainDetailActivity> open(String id) {
        Intent intent = new Intent(App.getContext(), BargainDetailActivity.class).putExtra("bargainDetailId", id);
        return Robolectric.buildActivity(BargainDetailActivity.class, intent).setup();
    }

    public static class EndEvents {
        int count;

        @Subscribe
        public void onEvent(CountdownFinishEvent event) {
            count++;
        }
    }

    @Test
    public void showsTheCountdownHelpersMoreGoodsAndSkuNotice() throws Exception {
        // It ends in a minute (the countdown ticks every millisecond: a long one keeps the test busy).
        server.data().getAsJsonArray("bargainRecords").get(0).getAsJsonObject().addProperty("endTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() + 60000)));
        // The record is edited before the page opens, so its first load already sees the new end
        // time.
        ActivityController<BargainDetailActivity> page = open("7001");
        BargainDetailActivity activity = page.get();
        // The helper name showing up means the bargain's data has been rendered.
        waitFor(() -> ViewTexts.of(activity.getWindow().getDecorView()).contains("小满"));
        List<String> texts = ViewTexts.of(activity.getWindow().getDecorView());
        // Current 54.30 plus cut 4.70 makes 59.00, and the two helpers' cuts 3.20 and 1.50 add up
        // to that 4.70.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("玻璃品茗杯", "当前价 ¥54.30  底价 ¥0.00", "已砍 ¥4.70",
                "砍价进行中，剩余时间", "小满", "帮你砍一刀", "给力", "砍掉3.20元", "阿杰", "砍掉1.50元")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_count_view).getVisibility());
        View clock = activity.findViewById(R.id.time_count_view);
        // The clock renders as seven texts, for example 00, :, 00, :, 59, ., 87, which join to a
        // time under one minute.
        waitFor(() -> ViewTexts.of(clock).size() == 7);
        String time = String.join("", ViewTexts.of(clock));
        assertTrue(time, time.matches("00:00:\\d\\d\\.\\d\\d"));
        android.app.Dialog notice = null;
        // Keeps the last shown dialog that is a BargainSkuChangeDialog.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            notice = shown instanceof BargainSkuChangeDialog ? shown : notice;
        }
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.bargain_tv).performClick();
        assertFalse(notice.isShowing());
        // A closed page's clock stops: no more ticks, and no end event when its time would be up.
        page.pause().stop().destroy();
        time = String.join("", ViewTexts.of(clock));
        EndEvents ends = new EndEvents();
        EventBus.getDefault().register(ends);
        // 61 seconds on the main looper runs past the one-minute end time set above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(time, String.join("", ViewTexts.of(clock)));
        assertEquals(0, ends.count);
    }

    @Test
    public void endedBargainTellsTheGoodsScreenWhichOffersMoreBargains() throws Exception {
        Intent goods = new Intent(App.getContext(), BarginProDetailActivity.class).putExtra("itemId", "703").putExtra("barginId", "603");
        // The goods screen for item 703 and bargain 603 is alive before the ended page opens,
        // because the end dialog's button starts its next activity from that screen.
        BarginProDetailActivity screen = Robolectric.buildActivity(BarginProDetailActivity.class, goods).setup().get();
        BargainDetailActivity activity = open("7002").get();
        waitFor(() -> ViewTexts.of(activity.getWindow().getDecorView()).contains("砍价已结束"));
        // The end dialog comes after the page text, so it is awaited separately.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ViewTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("来晚了，砍价活动已结束"));
        assertEquals(View.GONE, activity.findViewById(R.id.time_count_view).getVisibility());
        // More goods: the other running bargains of its kind; one opens its goods.
        RecyclerView more = (RecyclerView) activity.findViewById(R.id.rv_more_goods);
        waitFor(() -> ViewTexts.of(more).containsAll(Arrays.asList("龙井新茶 50g", "砍价9.90元拿", "¥128.00")));
        // The first more-goods row opens the goods of item 701.
        more.getChildAt(0).performClick();
        assertEquals("701", shadowOf(activity).getNextStartedActivity().getStringExtra("itemId"));
        // The dialog's button sends the goods screen to campaign type 42, excluding the ended
        // bargain 603.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bargin_dialog).performClick();
        Intent campaign = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessBargainListActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("42", campaign.getStringExtra("advertisementType"));
        assertEquals("603", campaign.getStringExtra("excludeBargainId"));
    }
}
