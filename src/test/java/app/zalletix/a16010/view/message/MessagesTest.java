/*
 * Tests the message centre and a system message's detail screen against the test server that
 * ShopServerRule runs. Each test starts an activity through Robolectric, waits on a view condition
 * until the server's reply has been drawn, and then reads texts or visibilities. Clicks are
 * checked by reading the next started intent from the activity's shadow. startCentre and
 * startDetail hold the waits that mark the first load as done, so the tests after them can assert
 * at once.
 */
package app.zalletix.a16010.view.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.coupon.NewCouponActivity;
import app.zalletix.a16010.view.integral.IntegralParadiseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre and a system message's detail against the backend stand-in: customer 1 has
 * four messages (601 feedback reply, 602 points, 603 coupon, 604 a guider's note) and talks with
 * 林小店 (3 unread, store 滨江店) and 陈店主 (nothing yet, store 西湖店).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MessagesTest {
    /**
     * The rule runs the test server for each test and provides waitFor, which polls a condition
     * until it holds.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Builds and sets up the centre, then waits for both of its loads: the system list must have
     * rows and the guider adapter must have items. Asserting before that would see an empty
     * screen.
     */
    private MessageCenterActivity startCentre() throws Exception {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        LinearLayout sys = (LinearLayout) activity.findViewById(R.id.message_center_sys_ll);
        // Both halves are checked because the two lists fill from separate replies, and either one
        // can arrive first.
        waitFor(() -> sys.getChildCount() > 0 && activity.mGuiderAdapter.getItemCount() > 0);
        return activity;
    }

    /**
     * Opens a detail screen the way the centre does, with the message id as the string extra
     * "messageId". It returns once the title is no longer empty, which marks the detail as loaded.
     */
    private MyMsgDetailActivity startDetail(String messageId) throws Exception {
        Intent intent = new Intent(App.getContext(), MyMsgDetailActivity.class).putExtra("messageId", messageId);
        MyMsgDetailActivity activity = Robolectric.buildActivity(MyMsgDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.textTitle.getText().length() > 0);
        return activity;
    }

    @Test
    public void centreListsSystemMessagesNewestFirstAndGuiderConversationsWithUnreadBadges() throws Exception {
        // Sets the customer's position before the centre loads, because the guider rows show a
        // distance computed for it, such as 8.9km on the first row.
        App.getContext().customerLat = 30.2741;
        App.getContext().customerLng = 120.1551;
        MessageCenterActivity activity = startCentre();
        List<String> texts = ViewTexts.of(activity.findViewById(R.id.message_center_sys_ll));
        // Each message adds a title and a time, so the list runs in pairs with the newest time
        // first: 604, 603, 602, then 601.
        assertEquals(Arrays.asList("导购给您留言", "2024-05-13 18:20:00", "优惠券即将到期", "2024-05-12 10:00:00", "签到送积分",
                "2024-05-11 08:00:00", "您的反馈有回复了", "2024-05-10 09:30:00"), texts);

        RecyclerView guiders = (RecyclerView) activity.findViewById(R.id.message_center_guider_rv);
        // Rows are read by child index, so the first two guider rows must already be laid out. The
        // 360x900dp screen set in @Config is tall enough to hold them.
        View first = guiders.getChildAt(0);
        View second = guiders.getChildAt(1);
        // Only the first row carries the section header "我的会话". The texts come out in view order:
        // name, role, tag, last message, store, two further values, and the distance.
        assertEquals(Arrays.asList("我的会话", "林小店", "导购", "小店优选", "新品到店了，欢迎来试穿", "滨江店", "13", "13812340301", "8.9km"),
                ViewTexts.of(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.unReadView).getVisibility());
        // A conversation with no messages shows "暂无消息" in place of a last message, and its unread
        // marker and label are hidden.
        assertTrue(ViewTexts.of(second).contains("暂无消息"));
        assertTrue(ViewTexts.of(second).contains("0.0km"));
        assertEquals(View.GONE, second.findViewById(R.id.unReadView).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_item_message_center_label).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.view_foot).getVisibility());

        ((LinearLayout) activity.findViewById(R.id.message_center_sys_ll)).getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("603", detail.getStringExtra("messageId"));
    }

    @Test
    public void openMessagePageOpensTheCentre() {
        // The page is opened from the application context, so the started intent is read from that
        // context's shadow and not from an activity.
        BadgeUtils.openMessagePage(App.getContext());
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(App.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackReplyShowsTheFeedbackUnderAFixedTitle() throws Exception {
        // A feedback reply uses a fixed title and shows its time only to the minute: 2024-05-10
        // 09:30:00 in the centre becomes 2024-05-10 09:30 here.
        MyMsgDetailActivity activity = startDetail("601");
        assertEquals("商家回复了您的反馈", activity.textTitle.getText().toString());
        assertEquals("2024-05-10 09:30", activity.textDate.getText().toString());
        assertEquals("已为您加急配送，感谢反馈", activity.textContent.getText().toString());
        assertEquals(View.VISIBLE, activity.feedBackContentLl.getVisibility());
        assertEquals("配送有点慢", activity.feedBackContentTv.getText().toString());
        // The feedback block replaces the clickable content row, so the row stays hidden for this
        // message.
        assertEquals(View.GONE, activity.llytMyMsgDetailContent.getVisibility());
    }

    @Test
    public void pointsMessageOpensThePointsParadise() throws Exception {
        MyMsgDetailActivity activity = startDetail("602");
        assertEquals("签到送积分", activity.textTitle.getText().toString());
        assertEquals("去积分乐园看看", activity.textMsgContent.getText().toString());
        // For a points message, clicking the content row leads to the points screen.
        activity.llytMyMsgDetailContent.performClick();
        assertEquals(IntegralParadiseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponMessageOpensTheCouponsOfItsType() throws Exception {
        MyMsgDetailActivity activity = startDetail("603");
        assertEquals(View.GONE, activity.textContent.getVisibility());
        activity.llytMyMsgDetailContent.performClick();
        Intent coupons = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // The default of 0 in getIntExtra means a missing CouponType extra would fail here, and
        // not pass by chance.
        assertEquals(2, coupons.getIntExtra("CouponType", 0));
    }

    @Test
    public void guiderNoteShowsItsContentWithoutAdviseWordAndOpensTheCentre() throws Exception {
        MyMsgDetailActivity activity = startDetail("604");
        // A guider's note puts the guider's name and a full-width colon before its content.
        assertEquals("林小店：新品到店了，欢迎来试穿", activity.textMsgContent.getText().toString());
        assertEquals(View.GONE, activity.textContent.getVisibility());
        activity.llytMyMsgDetailContent.performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownMessageIsRefusedAndNothingShows() throws Exception {
        Intent intent = new Intent(App.getContext(), MyMsgDetailActivity.class).putExtra("messageId", "999");
        MyMsgDetailActivity activity = Robolectric.buildActivity(MyMsgDetailActivity.class, intent).setup().get();
        // An unknown id gets no content, so the test waits on the toast and not on the title.
        // startDetail would wait forever on the title.
        waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", activity.textTitle.getText().toString());
        // The check uses "not VISIBLE" and not GONE, so it holds whether the row is hidden or
        // invisible.
        assertFalse(activity.llytMyMsgDetailContent.getVisibility() == View.VISIBLE);
    }
}
