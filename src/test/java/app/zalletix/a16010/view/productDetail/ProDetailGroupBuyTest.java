/*
 * Robolectric tests of the group-buy controls on item 8's product screen, together with
 * package-private static helpers, some of which ProDetailContactShareVideoTest also uses. Each
 * case edits the item (goods[1]) or the customer's orders in the rule's JSON, loads or reuses a
 * screen and taps through the SKU sheet. It then checks the result: the orderParams of the
 * confirmOrder page that opens, a toast, or a dialog. joinAfter makes its edit after the screen
 * has loaded, so the case is caught in the answer to the buy rather than by the loaded screen.
 * Edits stay in the data for the rest of a test, so cases undo whatever would disturb later ones.
 */
package app.zalletix.a16010.view.productDetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group buy of the product screen (item 8, activity 501, the open group 9001 of the data):
 * buying alone, joining, the customer's own group and its invitation, and the count-down before
 * the activity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProDetailGroupBuyTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Lets pending main-looper tasks run after each test so they do not leak into the next one.
     */
    @After
    public void endClickDebounce() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the screen through create, start and resume, and text in the title view
     * signals that the product data arrived. The controller is dropped, so the test never destroys
     * this screen.
     */
    static ProDetailActivity startLoaded(String itemId) throws Exception {
        final ProDetailActivity activity = Robolectric.buildActivity(ProDetailActivity.class,
                new Intent(App.getContext(), ProDetailActivity.class).putExtra("itemId", itemId)).setup().get();
        waitFor(() -> activity.proDetailTitleInfoView.getText().length() > 0);
        return activity;
    }

    /**
     * Taps the button until the SKU sheet shows (it waits for the SKU data), then buys.
     */
    private static void buy(View button) throws Exception {
        // waitFor runs the lambda again on each poll, so the button is clicked once per poll until
        // the latest dialog is a showing SKU sheet.
        waitFor(() -> {
            button.performClick();
            return ShadowDialog.getLatestDialog() instanceof NewProdetailSkuDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        // Tasks left pending by the repeated taps run before the sheet's buy-now button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((NewProdetailSkuDialog) ShadowDialog.getLatestDialog()).btnDialogBugnow.performClick();
    }

    /**
     * Walks the tree depth first and clicks every TextView, buttons included, whose text equals
     * the given text exactly. Several matches are all clicked, and no match clicks nothing without
     * failing.
     */
    static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Returns the dialog's texts as ViewTexts reads them from the window's decor view; callers
     * depend on their positions, as texts(board).get(1) does.
     */
    static List<String> texts(Dialog dialog) {
        return ViewTexts.of(dialog.getWindow().getDecorView());
    }

    /**
     * Waits for a showing dialog with the text (a late SKU answer to a repeated tap may show the
     * sheet again over it).
     */
    static Dialog shown(String text) throws Exception {
        // A one-slot array lets the lambda store what it finds, which it could not do with a local
        // variable.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Every dialog ever shown is checked, not just the latest one, and the last match that
            // is still showing wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits for the started page, takes the URL from its WebPageBean, requires the /confirmOrder
     * path and parses the orderParams query value as JSON.
     */
    private static JsonObject confirmedOrder(ProDetailActivity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Uri url = Uri.parse(((WebPageBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl());
        assertEquals("/confirmOrder", url.getPath());
        return JsonParser.parseString(url.getQueryParameter("orderParams")).getAsJsonObject();
    }

    /**
     * goods[1] is the entry for item 8, returned live so edits reach later loads.
     */
    private JsonObject item() {
        return server.data().getAsJsonArray("goods").get(1).getAsJsonObject();
    }

    private JsonObject order(int index) {
        return server.data().getAsJsonArray("orders").get(index).getAsJsonObject();
    }

    /**
     * Joins with the screen loaded before the change (another device changed the customer's
     * orders).
     */
    private ProDetailActivity joinAfter(Runnable change) throws Exception {
        // The screen is loaded before the change, so it still holds the old state when the buy
        // goes out.
        ProDetailActivity activity = startLoaded("8");
        change.run();
        buy(activity.openGroupBtn);
        return activity;
    }

    /**
     * Toasts that follow a server answer appear later, so the text is polled for.
     */
    private static void toasted(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyingAloneOrJoiningTheOpenGroupConfirmsTheOrder() throws Exception {
        ProDetailActivity alone = startLoaded("8");
        buy(alone.groupBuyNowBtn);
        JsonObject order = confirmedOrder(alone);
        // Buying alone sends the price range of the SKUs and an empty group activity id.
        assertEquals("199.00~259.00", order.get("price").getAsString());
        assertEquals("", order.get("groupActivityId").getAsString());

        ProDetailActivity join = startLoaded("8");
        buy(join.openGroupBtn);
        order = confirmedOrder(join);
        // Joining group 9001 of activity 501 sends the group price.
        assertEquals("169.00", order.get("price").getAsString());
        assertEquals("501", order.get("groupActivityId").getAsString());
        assertEquals("9001", order.get("groupDetailId").getAsString());
    }

    @Test
    public void joiningTellsWhyTheGroupCannotBeJoined() throws Exception {
        // Group 9001 runs out of places after the screen has loaded, and joining is answered with
        // a toast; surplusNum goes back to 1 right after so the next cases can join.
        joinAfter(() -> item().getAsJsonArray("groupList").get(0).getAsJsonObject().addProperty("surplusNum", 0));
        toasted("该团已结束，您可直接开团~");
        item().getAsJsonArray("groupList").get(0).getAsJsonObject().addProperty("surplusNum", 1);

        // The customer bought the activity's limit already: the screen says so, or the server.
        item().addProperty("groupLimitQuantity", 1);
        // When order 1 already reaches the limit of 1 before the load, the screen refuses at once,
        // so the toast is read without waiting.
        order(1).addProperty("groupActivityId", "501");
        startLoaded("8").openGroupBtn.performClick();
        assertEquals("已达活动限购数量，请直接购买", ShadowToast.getTextOfLatestToast());
        // When the same limit is reached only after the load, the server's toast names the limit;
        // the limit is removed afterwards.
        order(1).remove("groupActivityId");
        joinAfter(() -> order(1).addProperty("groupActivityId", "501"));
        toasted("该活动每人限购1件");
        item().remove("groupLimitQuantity");

        // order(2) joining activity 501 after the load brings up the waiting dialog, and its
        // tv_i_known button closes it.
        joinAfter(() -> order(2).addProperty("groupActivityId", "501"));
        Dialog waiting = shown("您已参团，等待成团中~");
        waiting.findViewById(R.id.tv_i_known).performClick();
        assertFalse(waiting.isShowing());

        order(2).remove("groupActivityId");
        // Also setting group 9001 on the order turns the answer into the 您已参与该团 toast.
        joinAfter(() -> {
            order(2).addProperty("groupActivityId", "501");
            order(2).addProperty("groupDetailId", "9001");
        });
        toasted("您已参与该团！");
        order(2).remove("groupActivityId");

        // Order 0 in the activity leads to the unpaid-order dialog without its join-group button;
        // the pay button opens that order's detail with order id 1001.
        ProDetailActivity unpaid = joinAfter(() -> order(0).addProperty("groupActivityId", "501"));
        Dialog pay = shown("您有该商品的待支付订单");
        assertEquals(View.GONE, pay.findViewById(R.id.tv_go_join_group).getVisibility());
        pay.findViewById(R.id.tv_go_pay).performClick();
        Intent detail = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra(OrderDetailNewActivity.EXTRA_ORDER_ID));

        // An end time already past, set after the load, is refused with the 活动已结束 toast.
        joinAfter(() -> item().addProperty("groupEndTime", "2020-01-02 00:00:00"));
        toasted("活动已结束~");
    }

    @Test
    public void myGroupIsShownAndItsInvitationSharedWithAPoster() throws Exception {
        // With order 2 already in activity 501 when the screen loads, the buy-now button links to
        // the customer's own group and opens its detail page with status 1.
        order(2).addProperty("groupActivityId", "501");
        item().addProperty("groupDetailPosterUrl", "groupPoster?groupDetailId=88");
        ProDetailActivity activity = startLoaded("8");
        assertEquals("查看我的团", activity.groupBuyNowBtn.getText().toString());
        activity.groupBuyNowBtn.performClick();
        WebPageBean page = (WebPageBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN);
        assertEquals(server.getUrl() + "/groupDetail?groupDetailId=88&groupStatus=1", page.getWebPageUrl());

        // Queued main-looper work runs before the invite button's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("邀请好友", activity.openGroupBtn.getText().toString());
        activity.openGroupBtn.performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        // The share copy begins with how many members are still missing, then the item title and
        // the group's link.
        assertTrue(texts(board).toString(), texts(board).get(1).startsWith("还差2人成团，快来参团吧\n紫砂茶具套装\n" + server.getUrl() + "/groupDetail?groupDetailId=88"));
        tap(board.getWindow().getDecorView(), "生成海报");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(texts(poster).containsAll(java.util.Arrays.asList("紫砂茶具套装", "拼团价 ¥169.00", "¥299.00", "扫码查看更多商品信息")));
        // Saving closes the poster, shows a success toast and writes an image file that a
        // media-scanner broadcast announces; the last broadcast is taken because earlier ones may
        // be recorded.
        tap(poster.getWindow().getDecorView(), "保存图片");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(poster.isShowing());
        List<Intent> broadcasts = shadowOf(App.getContext()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void groupOpensWhenItsCountDownEnds() throws Exception {
        // The start is cut to whole seconds, since the format keeps only seconds, and then set two
        // seconds ahead: a clock of 12 345 678 ms gives 12 347 000.
        long start = System.currentTimeMillis() / 1000 * 1000 + 2000;
        item().addProperty("groupStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(start)));
        ProDetailActivity activity = startLoaded("8");
        // Before the start the button shows the count-down as hours, minutes, seconds and
        // hundredths above 开团, and the pattern accepts any value under ten seconds.
        waitFor(() -> activity.openGroupBtn.getText().toString().matches("0:00:0\\d\\.\\d\\d\\n开团"));
        activity.openGroupBtn.performClick();
        // A tap during the count-down is refused with 活动未开始.
        assertEquals("活动未开始", ShadowToast.getTextOfLatestToast());

        // The wait runs in real time until 100 ms past the start and is never negative; three
        // seconds of looper time then let the count-down ticks run.
        Thread.sleep(Math.max(0, start - System.currentTimeMillis() + 100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once the group is open, the button shows the group price and the group size.
        waitFor(() -> "¥169.00\n3人团".equals(activity.openGroupBtn.getText().toString()));
    }
}
