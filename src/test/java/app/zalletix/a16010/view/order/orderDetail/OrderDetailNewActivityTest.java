/*
 * Tests the order detail screen against the test server that ShopServerRule runs, for unpaid,
 * group, delivering, shipped, refund and foreign orders. start builds the screen from the same
 * intent that BadgeUtils.startOrderDetail sends, adds the refund flag, and waits for the status
 * line that marks the first load. Later actions go through click, which idles the main looper so
 * that debounced buttons work again. The tests then use waitFor on texts, toasts or dialogs until
 * the server's replies have been drawn. Some tests change the server's data or point the rule at a
 * second server, so later loads see different orders.
 */
package app.zalletix.a16010.view.order.orderDetail;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.model.javabean.order.ModifyTimeListBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ShopServer;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order detail, opened as BadgeUtils.startOrderDetail opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailNewActivityTest {
    /**
     * The rule runs the server for each test. It also provides data(), which gives the live JSON
     * that the server answers from, and pointAt, which sends the app to another URL.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * The intent comes from BadgeUtils.startOrderDetail, so the test uses the same extras as the
     * app. The activity is then built from that intent, not started by the shadow.
     */
    private OrderDetailNewActivity start(String orderId, boolean fromRefundOrder) throws Exception {
        BadgeUtils.startOrderDetail(App.getContext(), orderId);
        Intent intent = shadowOf(App.getContext()).getNextStartedActivity();
        // The flag has to be on the intent before the activity is built, because it is read as the
        // screen is created.
        intent.putExtra(OrderDetailNewActivity.EXTRA_FROM_REFUND_ORDER, fromRefundOrder);
        final OrderDetailNewActivity activity = Robolectric.buildActivity(OrderDetailNewActivity.class, intent).setup().get();
        // An empty status line means the order has not loaded yet. The line stays empty for an
        // order that is refused.
        waitFor(() -> text(activity, R.id.status_tv).length() > 0);
        return activity;
    }

    /**
     * Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of a view by id under any parent. The id must name a TextView, or the cast
     * throws ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window through its decor view, so views outside the content layout are
     * found too.
     */
    private static String text(OrderDetailNewActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static List<String> texts(OrderDetailNewActivity activity) {
        return ViewTexts.of(activity.getWindow().getDecorView());
    }

    /**
     * Status lines always begin with the prefix "订单状态：", so callers pass only the status word.
     */
    private static void waitForStatus(OrderDetailNewActivity activity, String status) throws Exception {
        waitFor(() -> text(activity, R.id.status_tv).equals("订单状态：" + status));
    }

    @Test
    public void unpaidOrderShowsItsHeaderInfoLabelsAndGuider() throws Exception {
        OrderDetailNewActivity activity = start("1001", false);
        // The store line can fill in after the status line, so the test waits for it on its own
        // before reading all texts.
        waitFor(() -> texts(activity).contains("下单门店：滨江店（林小店）"));
        List<String> texts = texts(activity);
        String countdown = text(activity, R.id.count_down_tv);
        // The server gives this order 1800 seconds to pay. That is 30:00, but a second may tick
        // before the read, so 29:59 is also accepted.
        assertTrue(countdown, countdown.matches("请在 (30:00|29:59) 内完成支付，超时订单自动取消。"));
        assertTrue(texts.containsAll(Arrays.asList("订单编号：T20240501001", "下单时间：2024-05-01 10:00:00", "发票信息：个人 电子发票", "取消订单", "立即支付")));
        assertFalse(texts.contains("确认收货"));
        MultiLabelView labels = (MultiLabelView) activity.findViewById(R.id.order_labels_mlv);
        assertEquals(Arrays.asList("包邮", "7天无理由退货", "赠品"), ViewTexts.of(labels));
        // The header of an ordinary order takes no clicks. The group order test checks the
        // opposite.
        assertFalse(activity.findViewById(R.id.head_rl).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.refund_account_ll).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void labelsWiderThanTheRowWrapOntoTheNextLine() throws Exception {
        OrderDetailNewActivity activity = start("1001", false);
        MultiLabelView labels = (MultiLabelView) activity.findViewById(R.id.order_labels_mlv);
        labels.setLabels(new ArrayList<>(Arrays.asList("第一个很长很长很长的标签", "第二个很长很长很长的标签", "第三个很长很长很长的标签")));
        shadowOf(Looper.getMainLooper()).idle();
        // The first label starts at the top. The third starts below the first one's bottom, so it
        // sits on a later line. The view must be tall enough to hold it.
        assertEquals(0, labels.getChildAt(0).getTop());
        assertTrue(labels.getChildAt(2).getTop() > labels.getChildAt(0).getBottom());
        assertTrue(labels.getHeight() >= labels.getChildAt(2).getBottom());
    }

    @Test
    public void payCountdownThatRunsOutShowsTheOrderCancelled() throws Exception {
        // Copies the server's data file with the payment deadline cut from +1800 to +2 seconds,
        // then runs a second server on that copy and points the app at it.
        File data = File.createTempFile("data", ".json");
        String json = new String(Files.readAllBytes(Paths.get(ShopServer.DATA_FILE)), StandardCharsets.UTF_8)
                .replace("\"endPayTime\": \"+1800\"", "\"endPayTime\": \"+2\"");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        ShopServer shortPay = ShopServer.start(0, data.getPath());
        server.pointAt(shortPay.getUrl());
        try {
            OrderDetailNewActivity activity = start("1001", false);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.count_down_tv).getVisibility());
            // Real time has to pass the server's 2-second deadline. idleFor then moves the main
            // looper's clock on by 3 seconds, so the countdown runs out and the order reloads as
            // cancelled.
            Thread.sleep(2100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitForStatus(activity, "已取消");
            assertEquals(View.GONE, activity.findViewById(R.id.count_down_tv).getVisibility());
            assertEquals("取消原因：超时未支付，订单已自动取消", text(activity, R.id.cancel_remark_tv));
            assertEquals(View.GONE, activity.findViewById(R.id.order_pay_tv).getVisibility());
        } finally {
            // Stopped in finally so the second server ends even when an assertion fails.
            shortPay.stop();
        }
    }

    @Test
    public void groupOrderCountsDownAndItsHeaderOpensTheGroupDetail() throws Exception {
        OrderDetailNewActivity activity = start("1003", false);
        waitForStatus(activity, "待成团");
        String countdown = text(activity, R.id.group_count_down_tv);
        // The group countdown shows hours, minutes and seconds, with 01 or 02 hours left, and asks
        // for 2 more friends.
        assertTrue(countdown, countdown.matches("拼团订单需在 0[12]:[0-5]\\d:[0-5]\\d 内邀请2位好友参团"));
        assertTrue(activity.findViewById(R.id.head_rl).isClickable());
        click(activity.findViewById(R.id.head_rl));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), next.getComponent().getClassName());
        WebPageBean page = (WebPageBean) next.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN);
        // The group detail URL is built on the server's own URL, with the group id and the status
        // as query values.
        assertEquals(server.getUrl() + "/groupDetail?groupDetailId=88&groupStatus=0", page.getWebPageUrl());
    }

    @Test
    public void copiesTheOrderNumber() throws Exception {
        OrderDetailNewActivity activity = start("1001", false);
        click(activity.findViewById(R.id.copy_orderno_tv));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the bare order number is copied, without the "订单编号：" prefix that is shown on
        // screen.
        assertEquals("T20240501001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAnUnpaidOrderWithAReason() throws Exception {
        OrderDetailNewActivity activity = start("1001", false);
        click(activity.findViewById(R.id.order_cancel_tv));
        // The guider's loading dialog may show after it.
        AlertDialog reasons = null;
        // Keeps the last AlertDialog among the shown dialogs, so a loading dialog shown after the
        // reason list is not picked.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            reasons = dialog instanceof AlertDialog ? (AlertDialog) dialog : reasons;
        }
        // Position 1 is the second reason in the list. Its text comes back as the cancel remark
        // below.
        reasons.getListView().performItemClick(null, 1, 1);
        waitForStatus(activity, "已取消");
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("取消原因：信息填写错误，重新下单", text(activity, R.id.cancel_remark_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.order_cancel_tv).getVisibility());
    }

    @Test
    public void payingWarnsOfInvalidGiftsThenPays() throws Exception {
        OrderDetailNewActivity activity = start("1001", false);
        click(activity.findViewById(R.id.order_pay_tv));
        // Paying first shows the gift dialog. Its list of invalid gifts fills in later, so the
        // test waits for one of its lines.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDisabledDialog);
        Dialog gifts = ShadowDialog.getLatestDialog();
        waitFor(() -> ViewTexts.of(gifts.getWindow().getDecorView()).contains("赠品已赠完"));
        List<String> shown = ViewTexts.of(gifts.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("以下赠品已失效，继续支付将不再赠送", "旅行装洗发水", "X1", "50ml")));
        // Only invalid gifts are listed. 收纳袋 is a gift of this order that is still valid, so it
        // must not appear.
        assertFalse(shown.contains("收纳袋"));
        click(gifts.findViewById(R.id.continue_tv));
        waitForStatus(activity, "待发货");
        // Continuing pays the order and closes the dialog. The status then moves from unpaid to
        // 待发货.
        assertFalse(gifts.isShowing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesTheDeliveryTimeToAChosenDateAndSlot() throws Exception {
        OrderDetailNewActivity activity = start("1002", false);
        assertEquals("预计送达时间：5月3日 14:00-16:00", text(activity, R.id.time_tv));
        click(activity.findViewById(R.id.modify_time_tv));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeliveryTimeSelectDialog);
        DeliveryTimeSelectDialog dialog = (DeliveryTimeSelectDialog) ShadowDialog.getLatestDialog();
        // The hour slots arrive after the dialog opens. The first day offers four slots, and three
        // days are offered.
        waitFor(() -> dialog.hourRv.getAdapter().getItemCount() == 4);
        assertEquals(3, dialog.dayRv.getAdapter().getItemCount());
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The screen writes the month and day without zero padding, so the expected text is built
        // the same way from tomorrow's date.
        String day = tomorrow.getMonthValue() + "月" + tomorrow.getDayOfMonth() + "日";
        // Position 1 is the day whose slots begin on tomorrow's date. The slot list reloads, and
        // the wait below checks its first entry as yyyy-MM-dd 09:00-11:00.
        click(dialog.dayRv.findViewHolderForAdapterPosition(1).itemView);
        BaseQuickAdapter<?, ?> hours = (BaseQuickAdapter<?, ?>) dialog.hourRv.getAdapter();
        waitFor(() -> !hours.getData().isEmpty() && ((ModifyTimeListBean.ModifyTimeBean) hours.getItem(0)).getShowInfoTime().equals(tomorrow + " 09:00-11:00"));
        // Position 2 is the third slot, 14:00-16:00. Picking it saves the change and closes the
        // dialog.
        click(dialog.hourRv.findViewHolderForAdapterPosition(2).itemView);
        waitFor(() -> !dialog.isShowing());
        assertEquals("\u4fee\u6539\u6210\u529f", ShadowToast.getTextOfLatestToast());
        assertEquals("预计送达时间：" + day + " 14:00-16:00", text(activity, R.id.time_tv));
        // Reopening the order shows the new time, so the change was saved on the server and not
        // only on screen.
        activity.finish();
        OrderDetailNewActivity again = start("1002", false);
        assertEquals("预计送达时间：" + day + " 14:00-16:00", text(again, R.id.time_tv));
    }

    @Test
    public void deliveryTimesOpenAgainAfterTheDaysGetFewer() throws Exception {
        OrderDetailNewActivity activity = start("1002", false);
        click(activity.findViewById(R.id.modify_time_tv));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DeliveryTimeSelectDialog);
        DeliveryTimeSelectDialog dialog = (DeliveryTimeSelectDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.hourRv.getAdapter().getItemCount() == 4);
        // Chooses the third day, then closes the dialog. The server's offer is then cut to one
        // day.
        click(dialog.dayRv.findViewHolderForAdapterPosition(2).itemView);
        click(dialog.findViewById(R.id.close_iv));
        server.data().getAsJsonObject("orderDelivery").addProperty("days", 1);
        click(activity.findViewById(R.id.modify_time_tv));
        // The same dialog object is shown again. It must now list one day and load that day's four
        // slots, and not keep the stale third day.
        waitFor(() -> dialog.isShowing() && dialog.hourRv.getAdapter().getItemCount() == 4);
        assertEquals(1, dialog.dayRv.getAdapter().getItemCount());
    }

    @Test
    public void shippedOrderIsConfirmedReceived() throws Exception {
        OrderDetailNewActivity activity = start("1004", false);
        waitForStatus(activity, "已发货");
        assertTrue(texts(activity).containsAll(Arrays.asList("请保持手机通畅以便配送员联系您", "发货时间：2024-05-04 15:00:00")));
        // Confirming receipt moves the order to 已完成, hides the button, and adds a receipt time to
        // the order info block.
        click(activity.findViewById(R.id.order_confirm_receipt_tv));
        waitForStatus(activity, "已完成");
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(activity.findViewById(R.id.order_info_view), R.id.receive_time_tv).startsWith("收货时间："));
        assertEquals(View.GONE, activity.findViewById(R.id.order_confirm_receipt_tv).getVisibility());
    }

    @Test
    public void overpaidOrderFromARefundAsksForTheRefundAccount() throws Exception {
        // Only when opened from a refund does this overpaid order show the refund account form and
        // the excess notice.
        OrderDetailNewActivity activity = start("1006", true);
        waitFor(() -> texts(activity).contains("核销码：SC8848"));
        assertTrue(texts(activity).containsAll(Arrays.asList("A12桌", "订单来源：门店下单")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.excess_notice_tv).getVisibility());
        // Saving with both fields empty is refused with a toast, and nothing is sent.
        click(activity.findViewById(R.id.refund_account_save_tv));
        waitFor(() -> "请填写退款账号和姓名".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.refund_account_no_et)).setText("alice@example.com");
        ((EditText) activity.findViewById(R.id.refund_user_name_et)).setText("张三");
        click(activity.findViewById(R.id.refund_account_save_tv));
        // The saved account shows as the account with the name in full-width brackets.
        waitFor(() -> text(activity, R.id.refund_account_tv).equals("退款账户：alice@example.com（张三）"));
        // The same order opened without the refund flag hides the whole refund account section.
        assertEquals(View.GONE, start("1006", false).findViewById(R.id.refund_account_ll).getVisibility());
    }

    @Test
    public void anotherCustomersOrderIsRefused() throws Exception {
        // Order 2001 belongs to another customer. The intent is built without the refund flag, so
        // the screen reads its default.
        BadgeUtils.startOrderDetail(App.getContext(), "2001");
        Intent intent = shadowOf(App.getContext()).getNextStartedActivity();
        OrderDetailNewActivity activity = Robolectric.buildActivity(OrderDetailNewActivity.class, intent).setup().get();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order leaves the status line empty and the pay button hidden.
        assertEquals("", text(activity, R.id.status_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.order_pay_tv).getVisibility());
    }
}
