/*
 * Robolectric tests that open the bargain goods screen with the same four extras the app passes,
 * wait until its header shows the goods' title, and then drive the footer buttons, the share board
 * and the address dialog. The server's data is read straight from the rule. Its bargainRecords
 * array shows whether a bargain was started and for which customer. The helper open must come
 * first so the screen has loaded; start then taps until the screen reacts. After each test the
 * main looper is run empty, so work queued late in one test does not run during the next.
 */
package app.zalletix.a16010.view.bargain.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.bargain.BargainDetailActivity;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.google.gson.JsonArray;
import com.u1city.module.common.ResponseResult;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bargain goods screen as BadgeUtils.startBargainGoodsDetail opens it (itemId, barginId,
 * RegionCode, StockType), against the backend stand-in: goods 701 (a running normal bargain), 702
 * (one to come), 703 (an ended one) and 704 (a free one the customer bargains for already).
 */
@RunWith(RobolectricTestRunner.class)
public class BarginProDetailActivityTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule instance
     * and reads and changes server.data() directly.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @After
    public void endClickDebounce() {
        // Runs every task still queued on the main looper, so a message posted by a click near the
        // end of a test runs before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RegionCode and StockType are passed empty. The activity is built and set up in full before
     * the title check, so the returned screen has its goods loaded.
     */
    private static BarginProDetailActivity open(String itemId, String bargainId, String title) throws Exception {
        Intent intent = new Intent(App.getContext(), BarginProDetailActivity.class).putExtra("itemId", itemId)
                .putExtra("barginId", bargainId).putExtra("RegionCode", "").putExtra("StockType", "");
        BarginProDetailActivity activity = Robolectric.buildActivity(BarginProDetailActivity.class, intent).setup().get();
        // The header's texts hold the title only once the goods reply has been shown; waitFor
        // polls this until it holds.
        waitFor(() -> ViewTexts.of(activity.barginProDetailHeadView).contains(title));
        return activity;
    }

    /**
     * Taps the start button until the screen has the goods' SKU data and acts.
     */
    private static void start(BarginProDetailActivity activity) throws Exception {
        // A single click can land before the data the button needs has arrived and do nothing, so
        // the click is repeated inside the poll. Polling stops when the button turns disabled,
        // because a request went out, or when any dialog is the latest one.
        waitFor(() -> {
            activity.btnRight.performClick();
            return !activity.btnRight.isEnabled() || ShadowDialog.getLatestDialog() != null;
        });
    }

    /**
     * Reads the texts under the dialog window's decor view, so it covers everything the dialog's
     * content shows.
     */
    private static List<String> texts(Dialog dialog) {
        return ViewTexts.of(dialog.getWindow().getDecorView());
    }

    /**
     * The tests assert this array holds three records before anything is started, so a record at
     * index 3 is one a test's click created.
     */
    private JsonArray records() {
        return server.data().getAsJsonArray("bargainRecords");
    }

    @Test
    public void showsTheBargainGoodsAndOpensTheProduct() throws Exception {
        // Goods 701 with bargain 601. The check covers the bargain floor price, the original
        // price, both delivery ways and the image counter of a single image.
        BarginProDetailActivity activity = open("701", "601", "龙井新茶 50g");
        List<String> texts = ViewTexts.of(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("砍价底价 ¥9.90", "¥128.00", "快递配送 / 门店自提", "1/1")));
        // The footer keeps its layout's words: the blanked colour stops the code that sets them.
        assertEquals("发起砍价", activity.btnRight.getText().toString());
        // The left footer button opens the plain product page for the same itemId.
        activity.btnLeft.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("701", product.getStringExtra("itemId"));
    }

    @Test
    public void startsANormalBargainThenFindsItRunning() throws Exception {
        BarginProDetailActivity activity = open("701", "601", "龙井新茶 50g");
        // Customer 1 starts a normal bargain. The screen opens the progress page for the new
        // record 7004, and the fourth record names customer "1".
        start(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(BargainDetailActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("7004", progress.getStringExtra("bargainDetailId"));
        assertEquals("1", records().get(3).getAsJsonObject().get("customerId").getAsString());

        // Reloaded: the bargain runs, so the button says so and leads to it.
        waitFor(() -> {
            activity.btnRight.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_bargin_dialog) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("当前商品有正在进行中的砍价~"));
        dialog.findViewById(R.id.btn_bargin_dialog).performClick();
        assertEquals("7004", shadowOf(activity).getNextStartedActivity().getStringExtra("bargainDetailId"));
        // Still four records: the dialog's button reopened the running bargain instead of starting
        // a second one.
        assertEquals(4, records().size());
    }

    @Test
    public void freeBargainOpensItsOrderUnlessOneRuns() throws Exception {
        // Customer 1 already runs a bargain on free goods 704, so start ends on the
        // running-bargain dialog and no record is added.
        BarginProDetailActivity running = open("704", "604", "玻璃品茗杯");
        start(running);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("当前商品有正在进行中的砍价~"));
        assertEquals(3, records().size());

        // Clears the earlier dialog, or start's stop condition would be met at once on the second
        // screen.
        ShadowDialog.reset();
        // commit writes the customer id synchronously, so customer 2 is in the settings before the
        // second screen opens.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 2).commit();
        BarginProDetailActivity activity = open("704", "604", "玻璃品茗杯");
        start(activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String page = ((WebPageBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN))
                .getWebPageUrl();
        // For free goods the screen opens a web page instead of the progress page. Its URL carries
        // the confirmOrder path and the new record id 7004, which belongs to customer "2".
        assertTrue(page, page.contains("confirmOrder?orderParams=") && page.contains("7004"));
        assertEquals("2", records().get(3).getAsJsonObject().get("customerId").getAsString());
    }

    @Test
    public void bargainNotStartedOrEndedStartsNone() throws Exception {
        // To come: the countdown before the start is not shown (the blanked colour stops it), and
        // the button only toasts (a blanked text).
        BarginProDetailActivity coming = open("702", "602", "白茶饼 357g");
        // The click repeats until any toast appears, which shows the screen reacted to the tap on
        // goods whose bargain has not begun.
        waitFor(() -> {
            coming.btnRight.performClick();
            return ShadowToast.getLatestToast() != null;
        });
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(coming).getNextStartedActivity());

        // Ended: the backend refuses, and the screen's refusal handling fails on the blanked colour.
        BarginProDetailActivity ended = open("703", "603", "红茶罐装 100g");
        assertThrows(StringIndexOutOfBoundsException.class, () -> {
            start(ended);
            waitFor(() -> false);
        });
        // Neither screen added a bargain record.
        assertEquals(3, records().size());
    }

    @Test
    public void sharesWithAPoster() throws Exception {
        BarginProDetailActivity activity = open("701", "601", "龙井新茶 50g");
        // The share board's text joins the title, the store line and a link built from the server
        // URL with bargainId=601 and storeId=11.
        activity.findViewById(R.id.btn_share).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        String shared = texts(board).toString();
        assertTrue(shared, shared.contains("龙井新茶 50g\n小店优选\n" + server.getUrl() + "/bargainItemDetail?bargainId=601&storeId=11"));
        // Tapping the board's poster entry opens a further dialog.
        tap(board.getWindow().getDecorView(), "生成海报");
        // Runs queued main-looper work so the poster dialog is built before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> poster = texts(ShadowDialog.getLatestDialog());
        // The poster shows the title, the bargain price and the original price.
        assertTrue(poster.toString(), poster.containsAll(Arrays.asList("龙井新茶 50g", "¥9.90", "¥128.00")));
    }

    @Test
    public void addressDialogOffersExpressAndPickUpStores() throws Exception {
        BarginProDetailActivity activity = open("701", "601", "龙井新茶 50g");
        start(activity);
        // The delivery reply is fed to getDeliveryDetailList directly. It has one express address,
        // no city delivery areas and isOpenReplaceDelivery 0, so the dialog's content comes from
        // this reply alone.
        activity.getDeliveryDetailList(new ResponseResult("{code: '000', result: {isOpenReplaceDelivery: 0, cityDeliveryList: [], "
                + "deliveryDetailList: [{deliveryId: '5', receiverName: '张三', receiverMobile: '13800000000', locationAdress: '杭州市西湖区',"
                + " detailAdress: '湖滨路2号', latitude: '30.27', longitude: '120.15'}]}}"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BarginSelectAddressDialog);
        BarginSelectAddressDialog dialog = (BarginSelectAddressDialog) ShadowDialog.getLatestDialog();
        List<String> texts = texts(dialog);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("选择配送方式", "快递配送", "门店自提", "张三  13800000000")));
        // With this reply the quick delivery option stays hidden.
        assertEquals(View.GONE, dialog.speedView.getVisibility());

        // Choosing pick-up changes the hint, then fills storeDeliveryView with store rows once the
        // looper has run.
        dialog.storeView.performClick();
        assertEquals("到店自提(砍价成功即可到店提货)", dialog.tvBarginStoreHint.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stores = dialog.storeDeliveryView;
        TextView nearest = (TextView) stores.getChildAt(0).findViewById(R.id.tv_shop_name);
        assertEquals("西湖店", nearest.getText().toString());
        assertEquals(View.VISIBLE, stores.getChildAt(0).findViewById(R.id.tv_jian).getVisibility());
        // Clicking a store row picks it and closes the dialog.
        stores.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first walk of the view tree that clicks each TextView whose text equals text exactly.
     * It keeps searching after a match, so several matching views all get clicked. Views that are
     * neither a TextView nor a ViewGroup are skipped.
     */
    private static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
