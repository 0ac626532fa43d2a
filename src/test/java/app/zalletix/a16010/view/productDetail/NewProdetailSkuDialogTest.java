/*
 * Drives the product screen's SKU sheet under Robolectric against the data held by ShopServerRule.
 * Each test starts ProDetailActivity for an item id and waits for the title to fill in. It then
 * opens the sheet from one of the screen's buttons, taps options by their visible text, and checks
 * the sheet's views, toasts, started intents or the rule's JSON. The helpers tap and option walk
 * the view tree recursively, while cartLine and sku read server.data() directly. Some tests edit
 * that JSON mid-test so that the next request sees the change, and liveEvents collects
 * LiveEventBean posts while this instance is registered on EventBus.
 */
package app.zalletix.a16010.view.productDetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveEventBean;
import app.zalletix.a16010.model.javabean.productDetail.NextDayAddressBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.groupOn.GroupTipsDialog;
import app.zalletix.a16010.view.productDetail.widget.AddressDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SKU sheet of the product screen: add to cart, buy now, the quantity rules, the next-day
 * region, the image preview, and the service tips' list, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProdetailSkuDialogTest {
    /**
     * Supplies the backend's URL and its data() JSON, which is the state the tests read and
     * mutate.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Filled by onLiveEvent while this instance is registered; it starts empty for each test
     * because JUnit creates a new instance per test method.
     */
    private final List<LiveEventBean> liveEvents = new ArrayList<>();

    @After
    public void endClickDebounce() {
        // Runs pending main-looper tasks so the click debounce ends before the next test, then
        // unregisters the subscriber that the add-to-cart test registered.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLiveEvent(LiveEventBean event) {
        liveEvents.add(event);
    }

    /**
     * Sets up the activity with the itemId extra, then waits until the title view has text, which
     * is taken as the detail having loaded.
     */
    private static ProDetailActivity startLoaded(String itemId) throws Exception {
        final ProDetailActivity activity = Robolectric.buildActivity(ProDetailActivity.class,
                new Intent(App.getContext(), ProDetailActivity.class).putExtra("itemId", itemId)).setup().get();
        waitFor(() -> activity.proDetailTitleInfoView.getText().length() > 0);
        return activity;
    }

    /**
     * Taps the button until the sheet shows (it waits for the product's SKU data).
     */
    private static NewProdetailSkuDialog open(View button) throws Exception {
        // The click sits inside the waitFor condition, so each check presses the button again
        // until the latest dialog is a showing NewProdetailSkuDialog.
        waitFor(() -> {
            button.performClick();
            return ShadowDialog.getLatestDialog() instanceof NewProdetailSkuDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        // Runs the main looper's pending tasks so the debounce from the last press ends before the
        // caller taps anything in the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        return (NewProdetailSkuDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A tap, then the click debounce ends.
     */
    private static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks every TextView in the subtree whose text equals text, depth first; with no match
     * nothing happens, and a label that appears twice is clicked twice.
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

    /**
     * Returns the first CheckBox, depth first, whose text equals text, or null; the ViewGroup
     * check in the loop condition makes leaf views return null at once.
     */
    private static CheckBox option(View view, String text) {
        if (view instanceof CheckBox && text.equals(((CheckBox) view).getText().toString())) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = option(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects the texts of the dialog's whole decor view, so assertions can check labels without
     * view ids.
     */
    private static List<String> texts(Dialog dialog) {
        return ViewTexts.of(dialog.getWindow().getDecorView());
    }

    /**
     * Scans the rule's carts array for the row that matches customer, item and SKU id as strings;
     * rows without a skuId are skipped, and null means there is no such line.
     */
    private JsonObject cartLine(String customerId, String itemId, String skuId) {
        for (JsonElement line : server.data().getAsJsonArray("carts")) {
            JsonObject row = line.getAsJsonObject();
            if (row.get("customerId").getAsString().equals(customerId) && row.get("itemId").getAsString().equals(itemId)
                    && row.has("skuId") && row.get("skuId").getAsString().equals(skuId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Looks up a SKU only in the first itemSkus entry and returns the live JsonObject, so a test
     * can change it before the next request; an unknown id fails the test.
     */
    private JsonObject sku(String skuId) {
        for (JsonElement sku : server.data().getAsJsonArray("itemSkus").get(0).getAsJsonObject().getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                return sku.getAsJsonObject();
            }
        }
        throw new AssertionError(skuId);
    }

    @Test
    public void addToCartSavesTheLineAndUpdatesTheBadge() throws Exception {
        // This is the only test that registers, so liveEvents counts only the posts made during
        // this test.
        EventBus.getDefault().register(this);
        final ProDetailActivity activity = startLoaded("7");
        // The badge must settle at the loaded count of 3 first, so that the later 4 proves an
        // increase of one.
        waitFor(() -> "3".contentEquals(activity.tvCartProCount.getText()));
        NewProdetailSkuDialog sheet = open(activity.addCartBtn);
        assertEquals(View.VISIBLE, sheet.btnDialogAddcart.getVisibility());
        assertEquals(View.GONE, sheet.btnDialogBugnow.getVisibility());
        assertTrue(texts(sheet).containsAll(java.util.Arrays.asList("库存：42件", "规格", "250g", "500g", "包装", "简装", "礼盒")));

        // Choosing 250g with 简装 selects SKU 701, whose price and stock the next asserts read.
        tap(sheet.llDialogProSku, "250g");
        tap(sheet.llDialogProSku, "简装");
        assertEquals("¥98.00", sheet.tvDialogMemberPrice.getText().toString());
        assertEquals("库存：30件", sheet.tvDialogStock.getText().toString());
        // The add saves one line for SKU 701 with num 1 and business id 8, closes the sheet, and
        // moves the badge from 3 to 4.
        sheet.btnDialogAddcart.performClick();
        waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isShowing());
        JsonObject line = cartLine("1", "7", "701");
        assertEquals(1, line.get("num").getAsInt());
        assertEquals("8", line.get("businessId").getAsString());
        waitFor(() -> "4".contentEquals(activity.tvCartProCount.getText()));
        // Exactly one LiveEventBean is posted for the add, with event type 0.
        assertEquals(1, liveEvents.size());
        assertEquals(0, liveEvents.get(0).getEventType());
    }

    @Test
    public void cateringItemAddsThroughTheSheetOrGoesToTheCateringZone() throws Exception {
        // Item 13 hides the add and buy bar; its catering button opens the web page at the server
        // URL plus /cateringArea.
        ProDetailActivity zone = startLoaded("13");
        assertEquals("前往点餐专区点餐>", zone.btnCatering.getText().toString());
        assertEquals(View.GONE, zone.addCartBuyLl.getVisibility());
        zone.btnCatering.performClick();
        Intent page = shadowOf(zone).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getUrl() + "/cateringArea", ((WebPageBean) page.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl());

        // Item 12's catering button opens the sheet instead, and the add stores a line whose skuId
        // is the string 0.
        ProDetailActivity catering = startLoaded("12");
        assertEquals("加入购物车", catering.btnCatering.getText().toString());
        NewProdetailSkuDialog sheet = open(catering.btnCatering);
        assertEquals(View.VISIBLE, sheet.btnDialogAddcart.getVisibility());
        sheet.btnDialogAddcart.performClick();
        waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cartLine("1", "12", "0").get("num").getAsInt());
    }

    @Test
    public void buyNowOpensTheConfirmOrderPageWithTheOrder() throws Exception {
        final ProDetailActivity activity = startLoaded("7");
        NewProdetailSkuDialog sheet = open(activity.buyBtn);
        assertEquals(View.VISIBLE, sheet.btnDialogBugnow.getVisibility());
        tap(sheet.llDialogProSku, "500g");
        tap(sheet.llDialogProSku, "简装");
        // One press of the plus icon takes the quantity from 1 to 2.
        press(sheet.ivDialogAdd);
        assertEquals("2", sheet.etDialogNum.getText().toString());
        // Buy now starts the web view at /confirmOrder, with the order as JSON in the orderParams
        // query parameter and the auth token in the post key-values.
        sheet.btnDialogBugnow.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WebPageBean page = (WebPageBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN);
        Uri url = Uri.parse(page.getWebPageUrl());
        assertEquals("/confirmOrder", url.getPath());
        assertFalse(page.isSharePage());
        assertTrue(page.getPostKeyValue().contains("authToken="));
        JsonObject order = JsonParser.parseString(url.getQueryParameter("orderParams")).getAsJsonObject();
        assertEquals("703", order.get("skuId").getAsString());
        assertEquals(2, order.get("itemCount").getAsInt());
        // The total is the price of SKU 703 times the count: 188.00 × 2 = 376.00.
        assertEquals("376.00", order.get("totalPrice").getAsString());
    }

    @Test
    public void buyRefusalsReloadTheDetailOrOpenTheGroupTips() throws Exception {
        final ProDetailActivity activity = startLoaded("7");
        NewProdetailSkuDialog sheet = open(activity.buyBtn);
        tap(sheet.llDialogProSku, "500g");
        tap(sheet.llDialogProSku, "简装");
        press(sheet.ivDialogAdd);
        // Stock drops to 1 after the count reached 2, so the buy is refused; the changed title
        // proves the detail was reloaded, and no page is started.
        sku("703").addProperty("quantity", 1);
        server.data().getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("title", "有机高山绿茶 新茶");
        sheet.btnDialogBugnow.performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.proDetailTitleInfoView.getText().toString().endsWith("有机高山绿茶 新茶"));
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);

        // The customer's group of the activity opened after the screen loaded: the sheet's group
        // buy says so.
        JsonObject group = server.data().getAsJsonArray("goods").get(1).getAsJsonObject();
        // groupList is removed before the load, and the order row gets groupActivityId 501 only
        // after it, so only the sheet's buy request finds the existing group.
        group.remove("groupList");
        final ProDetailActivity groupItem = startLoaded("8");
        server.data().getAsJsonArray("orders").get(2).getAsJsonObject().addProperty("groupActivityId", "501");
        NewProdetailSkuDialog groupSheet = open(groupItem.openGroupBtn);
        groupSheet.btnDialogBugnow.performClick();
        Dialog tips = ProDetailGroupBuyTest.shown("您已在拼团中");
        assertTrue(tips instanceof GroupTipsDialog);
        assertTrue(texts(tips).containsAll(java.util.Arrays.asList("您已在拼团中", "紫砂茶具套装\n您已参与该活动的拼团，请等待成团", "查看我的团")));
        // The dialog's button starts the group detail page for group 88 with status 1.
        tap(tips.getWindow().getDecorView(), "查看我的团");
        Intent page = shadowOf(groupItem).getNextStartedActivity();
        assertTrue(((WebPageBean) page.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl()
                .endsWith("/groupDetail?groupDetailId=88&groupStatus=1"));
    }

    @Test
    public void choosingSkusUpdatesPriceAndStockAndGreysSoldOutOnes() throws Exception {
        // Choosing 500g disables 礼盒 for that size; tapping 500g again deselects it, re-enables 礼盒
        // and shows the whole item's stock of 42.
        NewProdetailSkuDialog sheet = open(startLoaded("7").addCartBtn);
        tap(sheet.llDialogProSku, "500g");
        assertFalse(option(sheet.llDialogProSku, "礼盒").isEnabled());
        assertTrue(option(sheet.llDialogProSku, "简装").isEnabled());
        tap(sheet.llDialogProSku, "简装");
        assertEquals("¥188.00", sheet.tvDialogMemberPrice.getText().toString());
        assertEquals("¥238.00", sheet.tvDialogPrice.getText().toString());
        assertEquals("库存：2件", sheet.tvDialogStock.getText().toString());

        tap(sheet.llDialogProSku, "500g");
        assertEquals("库存：42件", sheet.tvDialogStock.getText().toString());
        assertTrue(option(sheet.llDialogProSku, "礼盒").isEnabled());
    }

    @Test
    public void quantityKeepsToStockAndPurchaseLimitAndEveryRowMustBeChosen() throws Exception {
        NewProdetailSkuDialog sheet = open(startLoaded("7").addCartBtn);
        tap(sheet.llDialogProSku, "500g");
        tap(sheet.llDialogProSku, "简装");
        // SKU 703 has stock 2, so the first press reaches 2 and the second is refused with a
        // toast, leaving 2.
        press(sheet.ivDialogAdd);
        press(sheet.ivDialogAdd);
        assertEquals("数量超出范围~", ShadowToast.getTextOfLatestToast());
        assertEquals("2", sheet.etDialogNum.getText().toString());
        // Typed input is checked too: 9 exceeds the stock, so the field goes back to 2 with a
        // different toast.
        sheet.etDialogNum.setText("9");
        assertEquals("超出数量范围~", ShadowToast.getTextOfLatestToast());
        assertEquals("2", sheet.etDialogNum.getText().toString());

        // Limit 5, one already in the cart: four more can be added.
        tap(sheet.llDialogProSku, "250g");
        assertEquals("商品限购5件，还可添加4件", sheet.tvDialogProLimit.getText().toString());
        // The presses stop at 4, and the refused one shows the cart-limit toast.
        for (int i = 0; i < 4; i++) {
            press(sheet.ivDialogAdd);
        }
        assertEquals("亲,该商品限购5件,当前购物车已加入1件", ShadowToast.getTextOfLatestToast());
        assertEquals("4", sheet.etDialogNum.getText().toString());

        // Tapping the chosen package again deselects it, so the add is refused with a prompt, the
        // sheet stays open and no line is saved.
        tap(sheet.llDialogProSku, "简装");
        sheet.btnDialogAddcart.performClick();
        assertEquals("请选择包装", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals(null, cartLine("1", "7", "701"));
    }

    @Test
    public void nextDayRegionIsChosenAndRememberedForTheProduct() throws Exception {
        // Item 11 needs a delivery region: until one is picked, the address and the add button
        // show the prompt and the button is disabled.
        NewProdetailSkuDialog sheet = open(startLoaded("11").addCartBtn);
        assertEquals("请选择配送区域", sheet.tvDialogAddress.getText().toString());
        assertEquals("请选择配送区域", sheet.btnDialogAddcart.getText().toString());
        assertFalse(sheet.btnDialogAddcart.isEnabled());
        // Picking a district loads that region's stock and stores a NextDayAddressBean row for
        // proId 11 with the region code.
        pickRegion(sheet, "西湖区");
        waitFor(() -> "库存：20件".contentEquals(sheet.tvDialogStock.getText()));
        assertEquals("浙江省 杭州市 西湖区", sheet.tvDialogAddress.getText().toString());
        assertTrue(sheet.btnDialogAddcart.isEnabled());
        List<NextDayAddressBean> saved = DataSupport.where("proId = ?", "11").find(NextDayAddressBean.class);
        assertEquals("330106", saved.get(0).getRegionCode());

        // A fresh screen reads the stored region back; picking another district replaces the
        // single row, and for that region the button shows the refusal text.
        NewProdetailSkuDialog again = open(startLoaded("11").addCartBtn);
        assertEquals("浙江省 杭州市 西湖区", again.tvDialogAddress.getText().toString());
        assertEquals("库存：20件", again.tvDialogStock.getText().toString());
        pickRegion(again, "滨江区");
        waitFor(() -> "当前区域无法购买".contentEquals(again.btnDialogAddcart.getText()));
        saved = DataSupport.where("proId = ?", "11").find(NextDayAddressBean.class);
        assertEquals(1, saved.size());
        assertEquals("330108", saved.get(0).getRegionCode());
        assertEquals("浙江省 杭州市 滨江区", saved.get(0).getAddress());
    }

    /**
     * Clicks the address row until an AddressDialog is latest, then clicks province, city and
     * district in turn in the same ListView, whose items change after each click; the picker must
     * close after the district.
     */
    private static void pickRegion(NewProdetailSkuDialog sheet, String district) throws Exception {
        waitFor(() -> {
            sheet.rlDialogAddress.performClick();
            return ShadowDialog.getLatestDialog() instanceof AddressDialog;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (String name : new String[]{"浙江省", "杭州市", district}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    // The break stops at the first match, before the adapter's items change under
                    // the loop.
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        assertFalse(picker.isShowing());
    }

    @Test
    public void tappingTheImagePreviewsTheChosenSku() throws Exception {
        ProDetailActivity activity = startLoaded("7");
        NewProdetailSkuDialog sheet = open(activity.addCartBtn);
        tap(sheet.llDialogProSku, "250g");
        tap(sheet.llDialogProSku, "礼盒");
        // The preview gets the chosen SKU's image path and its option names joined by a comma, and
        // its own screen shows the title together with that group.
        press(sheet.ivDialogImg);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProSkuImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("img/tea_1.jpg", preview.getStringExtra("imageUrl"));
        assertEquals("250g,礼盒", preview.getStringExtra("skuGroup"));
        ProSkuImagePreviewActivity screen = Robolectric.buildActivity(ProSkuImagePreviewActivity.class, preview).setup().get();
        assertTrue(ViewTexts.of(screen.getWindow().getDecorView()).contains("有机高山绿茶 250g\n250g,礼盒"));
    }

    @Test
    public void serviceTipsOpenTheirExplanations() throws Exception {
        ProDetailActivity activity = startLoaded("7");
        // The service tip row opens a CommodityDescriptionDialog; the idle lets pending
        // main-looper work run before its texts are read.
        activity.proDetailServiceTipView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommodityDescriptionDialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(dialog).containsAll(java.util.Arrays.asList("服务说明", "正品保障", "店铺所售商品均为正品", "极速退款", "审核通过后1小时内退款")));
    }
}
