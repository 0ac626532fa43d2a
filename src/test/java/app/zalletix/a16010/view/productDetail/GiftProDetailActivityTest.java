/*
 * Drives the gift pack detail screen under Robolectric, started with the extra itemId. The pack is
 * the goods entry at index 7 of the rule's data; tests change that entry or the SKU list and
 * relaunch to see the effect. The signed-in customer is set in shared preferences before launch
 * and is put back to 1 after each test. Buying is checked through the confirm-order web page the
 * screen opens, whose orderParams query is parsed as JSON. Other tests cover stock and shelf
 * states, an unknown item, a buyer who is already a guider, a buy tap before the data loads, and
 * the contact, share, poster and video paths.
 */
package app.zalletix.a16010.view.productDetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.VideoPlayEvent;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.video.VideoImageActivity;
import app.zalletix.a16010.view.video.VideoLayout;

import com.alibaba.mobileim.ui.ChattingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pili.pldroid.player.PlayerState;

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

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static app.zalletix.a16010.view.productDetail.ProDetailGroupBuyTest.tap;
import static app.zalletix.a16010.view.productDetail.ProDetailGroupBuyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift pack that makes its buyer a guider (item 14 of the data), started as the start command
 * starts it (extra itemId), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftProDetailActivityTest {
    /**
     * JUnit makes a new rule object for each test, and the tests edit its goods and SKU data.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @After
    public void endClickDebounce() {
        // Idles the main looper and resets the customer to 1, which the other tests take as the
        // default.
        shadowOf(Looper.getMainLooper()).idle();
        customer(1);
    }

    /**
     * Sets up without waiting for any data; startLoaded also holds until the title is filled.
     */
    private static GiftProDetailActivity start(String itemId) {
        return Robolectric.buildActivity(GiftProDetailActivity.class,
                new Intent(App.getContext(), GiftProDetailActivity.class).putExtra("itemId", itemId)).setup().get();
    }

    private static GiftProDetailActivity startLoaded() throws Exception {
        final GiftProDetailActivity activity = start("14");
        waitFor(() -> activity.proDetailTitleInfoView.getText().length() > 0);
        return activity;
    }

    private JsonObject giftPack() {
        // Returns the live goods entry at index 7. Edits made through it change what the next
        // launch loads.
        return server.data().getAsJsonArray("goods").get(7).getAsJsonObject();
    }

    private static void customer(int customerId) {
        // Uses commit rather than apply, so the id is written synchronously before the next launch
        // reads it.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, customerId).commit();
    }

    private static JsonObject confirmedOrder(GiftProDetailActivity activity) throws Exception {
        // Holds until an activity has been started, takes the URL from its web page bean, requires
        // the path /confirmOrder, and parses the orderParams query as JSON.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Uri url = Uri.parse(((WebPageBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl());
        assertEquals("/confirmOrder", url.getPath());
        return JsonParser.parseString(url.getQueryParameter("orderParams")).getAsJsonObject();
    }

    @Test
    public void showsTheGiftPackAndWhetherItCanBeBought() throws Exception {
        GiftProDetailActivity activity = startLoaded();
        assertEquals("导购招募", activity.tvTitle.getText().toString());
        assertEquals("导购开店礼包", activity.proDetailTitleInfoView.getText().toString());
        // The texts are the member price, the original price and the sales count.
        assertEquals(Arrays.asList("¥299.00", "¥399.00", "已售: 1024 件"), ViewTexts.of(activity.proDetailPriceView));
        assertEquals("1/2", activity.proImgPageTv.getText().toString());
        assertTrue(ViewTexts.of(activity.proDetailLabelInfoView).contains("开通导购身份  专属佣金"));
        waitFor(() -> ViewTexts.of(activity.proDetailEvaluateInfoView).contains("阿芳：礼包很实用，开店很方便"));
        // The detail page URL is the server's URL with https in place of http, plus itemId 14 and
        // itemType 1.
        assertEquals(server.getUrl().replace("http:", "https:") + "/pageDetail?itemId=14&itemType=1",
                shadowOf((WebView) activity.proDetailWebView).getLastLoadedUrl());
        assertEquals("立即购买", activity.buyBtn.getText().toString());
        assertTrue(activity.buyBtn.isEnabled());

        // storeCount 0 changes only the button text, while isShelf 0 also disables the button.
        // Each change takes a new launch to show.
        giftPack().addProperty("storeCount", 0);
        assertEquals("商品补货中", startLoaded().buyBtn.getText().toString());
        giftPack().addProperty("isShelf", 0);
        GiftProDetailActivity offShelf = startLoaded();
        assertEquals("商品已下架", offShelf.buyBtn.getText().toString());
        assertFalse(offShelf.buyBtn.isEnabled());

        // Item 99 is not in the data, so the error text shows and the footer is hidden.
        GiftProDetailActivity unknown = start("99");
        waitFor(() -> unknown.detailErrorInfoTv.getText().length() > 0);
        assertEquals("获取商品信息错误", unknown.detailErrorInfoTv.getText().toString());
        assertEquals(View.GONE, unknown.proDetailFooterLl.getVisibility());
    }

    @Test
    public void buyingConfirmsTheOrderUnlessTheCustomerIsAGuiderAlready() throws Exception {
        // Customer 2 goes straight to the confirm page with skuId 0 and the member price of
        // 299.00.
        customer(2);
        GiftProDetailActivity activity = startLoaded();
        activity.buyBtn.performClick();
        JsonObject order = confirmedOrder(activity);
        assertEquals("14", order.get("itemId").getAsString());
        assertEquals("0", order.get("skuId").getAsString());
        assertEquals("299.00", order.get("totalPrice").getAsString());

        // A gift pack of several kinds is bought through the SKU sheet, at the pack's price.
        giftPack().addProperty("isHasSku", 1);
        server.data().getAsJsonArray("itemSkus").add(JsonParser.parseString("{itemId: '14', bargainPrice: '299.00', skuProps: [{propId: '30', "
                + "propName: '款式', values: [{valueId: '301', name: '茶礼'}, {valueId: '302', name: '酒礼'}]}], skus: [{skuId: '1401', "
                + "skuPropsGroup: '30:301', quantity: 20, price: '399.00', memberPrice: '299.00'}, {skuId: '1402', skuPropsGroup: '30:302', "
                + "quantity: 5, price: '399.00', memberPrice: '299.00'}]}"));
        GiftProDetailActivity kinds = startLoaded();
        // Taps again on each check until the sheet is showing, because a tap made before the data
        // arrives opens nothing.
        waitFor(() -> {
            kinds.buyBtn.performClick();
            return ShadowDialog.getLatestDialog() instanceof NewProdetailSkuDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        NewProdetailSkuDialog sheet = (NewProdetailSkuDialog) ShadowDialog.getLatestDialog();
        assertEquals("¥299.00", sheet.tvDialogMemberPrice.getText().toString());
        // 酒礼 is value 302, so skuPropsGroup 30:302 selects SKU 1402.
        tap(sheet.llDialogProSku, "酒礼");
        sheet.btnDialogBugnow.performClick();
        assertEquals("1402", confirmedOrder(kinds).get("skuId").getAsString());

        // The server knows that customer 1 is a guider; then the device knows it too.
        customer(1);
        giftPack().addProperty("isHasSku", 0);
        GiftProDetailActivity guider = startLoaded();
        guider.buyBtn.performClick();
        // For customer 1 the answer depends on the server, so the test holds until the toast
        // appears.
        waitFor(() -> "您已是导购，无需再购买开店礼包".equals(ShadowToast.getTextOfLatestToast()));
        // Once a guider id is stored locally, the next tap answers at once with a different toast
        // and starts nothing.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putString(AppSession.SETTING_GUIDER_ID, "301").commit();
        shadowOf(Looper.getMainLooper()).idle();
        guider.buyBtn.performClick();
        assertEquals("您已开通导购,无需再购买开店礼包!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(guider).getNextStartedActivity());
    }

    @Test
    public void buyTappedBeforeTheGiftPackArrivesDoesNothing() throws Exception {
        // The socket is bound but never answers, so the request stays pending and the tap lands
        // before the pack data. The try block closes the socket at the end.
        try (ServerSocket silent = new ServerSocket(0)) {
            server.pointAt("http://127.0.0.1:" + silent.getLocalPort());
            GiftProDetailActivity activity = start("14");
            activity.buyBtn.performClick();
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void contactShareAndVideoOfTheGiftPack() throws Exception {
        // A video URL on the pack makes the first page of the image pager a video box.
        giftPack().addProperty("videoUrl", "http://vod.shop.test/item/14.mp4?duration=30");
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<GiftProDetailActivity> screen = Robolectric.buildActivity(GiftProDetailActivity.class,
                new Intent(App.getContext(), GiftProDetailActivity.class).putExtra("itemId", "14")).setup();
        GiftProDetailActivity activity = screen.get();
        waitFor(() -> activity.proDetailTitleInfoView.getText().length() > 0);
        activity.findViewById(R.id.contact_guider_rl).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat goes to peer guider302, with a goods card made of the title and the price.
        assertEquals("guider302", chat.getStringExtra(ChattingActivity.EXTRA_PEER_ID));
        assertEquals("导购开店礼包  ¥299.00", chat.getStringExtra(ChattingActivity.EXTRA_GOODS_CARD));

        // Idles so the share tap is not swallowed after the contact tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.ivShare.performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        // The share board's second text holds the title, the recruit line, the share link with
        // storeId 11 and isRecruit 1, and the expected earning.
        assertEquals("导购开店礼包\n购买成功即可升级成为导购\n" + server.getUrl() + "/businessItemDetail?businessItemId=14&itemType=1"
                + "&shareAgentId=1&app=1&storeId=11&isRecruit=1\n分享预计赚¥30.00", texts(board).get(1));
        tap(board.getWindow().getDecorView(), "生成海报");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).containsAll(Arrays.asList("导购开店礼包", "¥299.00", "¥399.00", "扫码查看更多商品信息")));

        // Letting 10 ms pass on the main looper starts playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        VideoLayout box = (VideoLayout) activity.proDetailImgVp.getChildAt(0);
        assertEquals(PlayerState.PLAYING, box.getPlayerState());
        // Scrolling by the content's full height makes the floating video show; tapping it opens
        // VideoImageActivity.
        activity.sdlPro.scrollTo(0, activity.sdlPro.getChildAt(0).getHeight());
        assertEquals(View.VISIBLE, activity.rlytFloatVideo.getVisibility());
        activity.videoTextureGroup.performClick();
        assertEquals(VideoImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tears down the screen and removes the sticky VideoPlayEvent from the default EventBus,
        // where a sticky event would otherwise stay for later subscribers.
        screen.pause().stop().destroy();
        EventBus.getDefault().removeStickyEvent(VideoPlayEvent.class);
    }
}
