/*
 * Drives the scan-to-order screen under Robolectric with native graphics, so real bitmaps can be
 * drawn and saved. A code is encoded with ZXing into a white 400 by 400 bitmap and written as a
 * PNG temp file. Its path goes under QRCodeView.SETTING_FRAME in the settings preferences, and the
 * main looper idles so the scanner can read it. Location comes from settings keys and the granted
 * permissions; stores and carts come from the server rule's data. Dialogs are found among
 * Robolectric's shown dialogs. The controller sits in a static field so the After method can take
 * the screen down between tests.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.ScanEatEvent;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.model.javabean.scan.ShopItem;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.productDetail.NewProdetailSkuDialog;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan to order, as the "我的" tab will open it, with the scanner stand-in reading picture files
 * and the backend stand-in's catering stores.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScanEatActivityTest {
    /**
     * A new rule per test instance; tests seed or read its carts array through data().
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Set by every start call and read by leave; every test here calls start, so leave always
     * holds the current test's screen.
     */
    private static org.robolectric.android.controller.ActivityController<ScanEatActivity> screen;

    /**
     * The screen goes (its scanner and late replies with it), and the click debounce ends.
     */
    @After
    public void leave() throws Exception {
        // The lifecycle is walked in order (pause, stop, destroy), so the screen's scanner and
        // pending replies end with it.
        screen.pause().stop().destroy();
        // Two seconds of main-looper time lets delayed work and the click debounce run out before
        // the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Takes key and value in turn, e.g. ("latitude", "30.40", "longitude", "120.30") writes two
     * strings; an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static void settings(String... pairs) {
        android.content.SharedPreferences.Editor editor = App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        // commit writes synchronously, so the values are stored before the screen is started or
        // the scanner next reads.
        editor.commit();
    }

    private static ScanEatActivity start(boolean located, Intent intent) throws Exception {
        // The camera is always granted; location only when located is true, so the no-location
        // test reaches the failure dialog.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.CAMERA);
        if (located) {
            shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        screen = Robolectric.buildActivity(ScanEatActivity.class, intent).setup();
        ScanEatActivity activity = screen.get();
        // Waits for either outcome of the start: a store name shown, or a MaterialDialog such as
        // the location failure or the no-store notice.
        waitFor(() -> activity.mShopNameTv.getText().length() > 0 || showing(MaterialDialog.class) != null);
        return activity;
    }

    private static ScanEatActivity start() throws Exception {
        // The default start is located, with a plain intent for the screen.
        return start(true, new Intent(App.getContext(), ScanEatActivity.class));
    }

    /**
     * Puts a code before the camera (a picture file) and lets the scanner read it.
     */
    private static void show(String content, BarcodeFormat format) throws Exception {
        // ARGB_8888 with native graphics gives a real pixel buffer, which setPixel and compress
        // need.
        Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        // A null content leaves a blank white frame; the no-code test uses it.
        if (content != null) {
            // QR codes are 360 by 360 and others, such as EAN-13, 360 by 160. Drawn at offset 20,
            // they end at 380, inside the 400-pixel frame with white on every side.
            BitMatrix code = new MultiFormatWriter().encode(content, format, 360, format == BarcodeFormat.QR_CODE ? 360 : 160);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    frame.setPixel(20 + x, 20 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // A new temp file each call gives the setting a new path every time.
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings(QRCodeView.SETTING_FRAME, file.getPath());
        // 2.5 seconds of main-looper time lets the scanner read the frame and act on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    /**
     * The last dialog of the kind on screen, once there is one.
     */
    private static <T extends Dialog> T shown(Class<T> kind) throws Exception {
        // Polls until a matching dialog shows, then looks it up again to return it.
        waitFor(() -> showing(kind) != null);
        return showing(kind);
    }

    private static <T extends Dialog> T showing(Class<T> kind) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps overwriting found, so the last matching dialog in shown order that is still
            // showing wins; null when none is.
            found = kind.isInstance(dialog) && dialog.isShowing() ? kind.cast(dialog) : found;
        }
        return found;
    }

    private static List<String> texts(Dialog dialog) {
        return ViewTexts.of(dialog.getWindow().getDecorView());
    }

    /**
     * Taps the row (or view) that shows the text.
     */
    private static void tap(View view, String text) {
        // Walks the view tree depth first; on a TextView with the exact text it climbs to the
        // nearest ancestor with a click listener and clicks it. The loop goes on after a match, so
        // every view showing the text is tapped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                tap(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Only rows with a cateringStoreId field count; ordinary cart lines for the same item are
     * skipped. Returns the first match, or null.
     */
    private JsonObject cateringLine(String itemId) {
        for (JsonElement line : server.data().getAsJsonArray("carts")) {
            JsonObject row = line.getAsJsonObject();
            if (row.get("itemId").getAsString().equals(itemId) && row.has("cateringStoreId")) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void locatesAndShowsTheNearestCateringStoreWithItsCart() throws Exception {
        // A catering line of 3 for store 21 is seeded before start, so the cart badge can show it.
        server.data().getAsJsonArray("carts").add(JsonParser.parseString(
                "{customerId:'1',itemId:'131',businessId:'9',num:3,skuId:'0',cateringStoreId:'21'}"));
        ScanEatActivity activity = start();
        // The badge shows only after the cart loads, so it is awaited before the texts are
        // checked.
        waitFor(() -> activity.mCartNumTv.getVisibility() == View.VISIBLE);
        assertEquals("湖滨餐厅", activity.mShopNameTv.getText().toString());
        assertEquals("3", activity.mCartNumTv.getText().toString());
        assertEquals("扫描餐桌二维码或商品二维码自助点餐", activity.mScanView.getScanBoxView().getText().toString());
        assertEquals(View.VISIBLE, activity.mShopcartTv.getVisibility());
        // Locating also sets the city phone code on the app context.
        assertEquals("0571", App.getContext().customerCityPhoneCode);
    }

    @Test
    public void withoutALocationTheStoreIsChosenByHand() throws Exception {
        // No location permission, so the screen shows the 定位失败 dialog and puts the same text in
        // the store name.
        ScanEatActivity activity = start(false, new Intent(App.getContext(), ScanEatActivity.class));
        MaterialDialog failed = shown(MaterialDialog.class);
        assertEquals("定位失败", failed.getTitleView().getText().toString());
        assertEquals("定位失败", activity.mShopNameTv.getText().toString());
        // The positive button opens the store list dialog, which is waited for until a store
        // appears.
        failed.getActionButton(DialogAction.POSITIVE).performClick();
        ScanShopListDialog stores = shown(ScanShopListDialog.class);
        waitFor(() -> texts(stores).contains("陆家嘴餐厅"));
        assertTrue(texts(stores).containsAll(Arrays.asList("全部", "湖滨餐厅", "西溪餐厅", "天一餐厅")));
    }

    @Test
    public void farFromEveryStoreItSaysSoAndOffersTheList() throws Exception {
        // Coordinates far from every store give the 附近没有门店 dialog; the negative button only closes
        // it.
        settings("latitude", "30.40", "longitude", "120.30");
        start();
        MaterialDialog none = shown(MaterialDialog.class);
        assertEquals("附近没有门店", none.getTitleView().getText().toString());
        none.getActionButton(DialogAction.NEGATIVE).performClick();
    }

    @Test
    public void theStoreListPicksRegionCityAndStore() throws Exception {
        ScanEatActivity activity = start();
        // A ScanEatEvent carrying a store switches the screen to it; with isOpenTableManage '0'
        // the hint names goods codes only.
        ShopItem elsewhere = new com.google.gson.Gson().fromJson("{storeId:'22',storeName:'西溪餐厅',isOpenTableManage:'0'}", ShopItem.class);
        ScanEatEvent switched = new ScanEatEvent(4);
        switched.setShopItem(elsewhere);
        EventBus.getDefault().post(switched);
        assertEquals("西溪餐厅", activity.mShopNameTv.getText().toString());
        assertEquals("扫描商品二维码自助点餐", activity.mScanView.getScanBoxView().getText().toString());
        activity.mShopNameTv.performClick();
        ScanShopListDialog stores = shown(ScanShopListDialog.class);
        waitFor(() -> texts(stores).containsAll(Arrays.asList("杭州市", "全部", "上城区", "西湖区", "湖滨餐厅", "西溪餐厅")));
        // Tapping a district filters the list to that district's stores.
        tap(stores.getWindow().getDecorView(), "西湖区");
        waitFor(() -> !texts(stores).contains("湖滨餐厅") && texts(stores).contains("西溪餐厅"));

        // The city link starts ChooseCityActivity with ChooseCityType 1; the activity is built by
        // hand from the recorded intent.
        stores.findViewById(R.id.choose_city_tv).performClick();
        Intent chooseCity = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, chooseCity.getIntExtra("ChooseCityType", 0));
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, chooseCity).setup().get();
        waitFor(() -> ViewTexts.of(cities.getWindow().getDecorView()).contains("宁波市"));
        tap(cities.getWindow().getDecorView(), "宁波市");
        // Choosing a city closes the city screen and reloads the store list for that city.
        assertTrue(cities.isFinishing());
        waitFor(() -> texts(stores).containsAll(Arrays.asList("宁波市", "海曙区", "天一餐厅")) && !texts(stores).contains("西溪餐厅"));
        // Picking a store closes the list and switches the screen to that store.
        tap(stores.getWindow().getDecorView(), "天一餐厅");
        assertFalse(stores.isShowing());
        assertEquals("天一餐厅", activity.mShopNameTv.getText().toString());

        // The other city's store has that city's scan flag: tables only.
        assertEquals("扫描餐桌二维码自助点餐", activity.mScanView.getScanBoxView().getText().toString());
    }

    @Test
    public void aGoodsLinkOpensTheCateringSkuSheet() throws Exception {
        start();
        // A goods link QR code opens the catering SKU sheet for the item in its query.
        show("http://shop.test/scan/goods?itemId=131", BarcodeFormat.QR_CODE);
        NewProdetailSkuDialog sheet = shown(NewProdetailSkuDialog.class);
        assertTrue(texts(sheet).contains("香辣鸡腿堡"));
    }

    @Test
    public void aBarCodeOpensItsGoodsOrTheirList() throws Exception {
        start();
        // This barcode matches two goods, so a list dialog opens; the second row's add button
        // opens that item's sheet.
        show("6920000000012", BarcodeFormat.EAN_13);
        ScanGoodsListDialog goods = shown(ScanGoodsListDialog.class);
        waitFor(() -> texts(goods).containsAll(Arrays.asList("冰柠檬茶", "热柠檬茶")));
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) goods.findViewById(R.id.goods_rv);
        rows.getChildAt(1).findViewById(R.id.add_cart_iv).performClick();
        NewProdetailSkuDialog sheet = shown(NewProdetailSkuDialog.class);
        assertTrue(texts(sheet).contains("热柠檬茶"));
        sheet.dismiss();

        show("6901234567892", BarcodeFormat.EAN_13);
        // A barcode with a single match opens the sheet directly; the wait checks that the showing
        // sheet has the new item's name.
        waitFor(() -> showing(NewProdetailSkuDialog.class) != null && texts(showing(NewProdetailSkuDialog.class)).contains("香辣鸡腿堡"));
    }

    @Test
    public void addingFromTheSheetFliesIntoTheCateringCart() throws Exception {
        ScanEatActivity activity = start();
        show("6901234567892", BarcodeFormat.EAN_13);
        NewProdetailSkuDialog sheet = shown(NewProdetailSkuDialog.class);
        // The count shown is the count added, from "+" and from typing.
        sheet.findViewById(R.id.iv_dialog_add).performClick();
        // One tap of + takes the count to 2; then 3 is typed, and 3 is what must reach the cart.
        assertEquals("2", ((TextView) sheet.findViewById(R.id.et_dialog_num)).getText().toString());
        ((TextView) sheet.findViewById(R.id.et_dialog_num)).setText("3");
        android.view.ViewGroup decor = (android.view.ViewGroup) activity.getWindow().getDecorView();
        // The decor's child count is recorded before adding, to check later that the flying layer
        // was removed.
        int layers = decor.getChildCount();
        List<View> flown = new java.util.ArrayList<>();
        // Records each view added to the decor; removals are left unrecorded and checked by the
        // child count instead.
        decor.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        sheet.findViewById(R.id.btn_dialog_addcart).performClick();
        // The new line must belong to catering store 21 and carry the typed count of 3.
        waitFor(() -> cateringLine("131") != null);
        assertEquals("21", cateringLine("131").get("cateringStoreId").getAsString());
        assertEquals(3, cateringLine("131").get("num").getAsInt());
        // The picture flies on a layer of its own over the screen, which goes when it has landed.
        waitFor(() -> !flown.isEmpty());
        // One second lets the flight animation end and its layer be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(layers, decor.getChildCount());
        waitFor(() -> "3".contentEquals(activity.mCartNumTv.getText()) && activity.mCartNumTv.getVisibility() == View.VISIBLE);
    }

    @Test
    public void goodsWithoutStockOrNotCateringAreRefused() throws Exception {
        start();
        // Each barcode gives its own refusal toast; no sheet opens for either.
        show("6920000000029", BarcodeFormat.EAN_13);
        waitFor(() -> "商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        show("6920000000036", BarcodeFormat.EAN_13);
        waitFor(() -> "只允许加入餐饮商品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(showing(NewProdetailSkuDialog.class));
    }

    @Test
    public void aTableOnlyStoreCannotReadGoodsCodes() throws Exception {
        // A Ningbo position gives a table-only store: the hint names tables, the cart entry is
        // hidden, and a goods code is refused with a toast.
        settings("latitude", "29.8701", "longitude", "121.5501", "city", "宁波市", "city_phone_code", "0574");
        ScanEatActivity activity = start();
        waitFor(() -> "天一餐厅".contentEquals(activity.mShopNameTv.getText()));
        assertEquals("扫描餐桌二维码自助点餐", activity.mScanView.getScanBoxView().getText().toString());
        assertEquals(View.GONE, activity.mShopcartTv.getVisibility());
        show("6901234567892", BarcodeFormat.EAN_13);
        waitFor(() -> "二维码无法识别，请联系身边店员".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStoreWithoutScanningRefusesEveryCode() throws Exception {
        // A Shanghai position gives a store without scanning; the hint and any scan give the same
        // refusal text.
        settings("latitude", "31.2398", "longitude", "121.4999", "city", "上海市", "city_phone_code", "021");
        ScanEatActivity activity = start();
        waitFor(() -> "陆家嘴餐厅".contentEquals(activity.mShopNameTv.getText()));
        assertEquals("当前门店暂不支持扫码功能!", activity.mScanView.getScanBoxView().getText().toString());
        show("6901234567892", BarcodeFormat.EAN_13);
        waitFor(() -> "当前门店暂不支持扫码功能!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFrameWithoutACodeIsPassedOver() throws Exception {
        start();
        // A blank frame gives no toast, and a real code read after it still opens the sheet, so
        // scanning goes on.
        show(null, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        show("http://shop.test/scan/goods?itemId=131", BarcodeFormat.QR_CODE);
        assertTrue(texts(shown(NewProdetailSkuDialog.class)).contains("香辣鸡腿堡"));
    }

    @Test
    public void aTableCodeOpensTheStoresMenuForThatTable() throws Exception {
        ScanEatActivity activity = start();
        // A table code opens the web menu for the current store, 21, with the table number from
        // the code.
        show("http://shop.test/scan/table?tableNo=8", BarcodeFormat.QR_CODE);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), menu.getComponent().getClassName());
        String url = ((WebPageBean) menu.getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl();
        // Matching with the & separators makes sure the store id and table number are whole
        // parameters; the URL is the failure message.
        assertTrue(url, url.contains("takeAwayGoodsList?storeId=21&") && url.contains("&tableNo=8&"));
    }

    @Test
    public void theCartAndTakeAwayOpenTheStoresMenu() throws Exception {
        ScanEatActivity activity = start();
        // The cart opens the web menu with fromData=3, the store's id and its percent-encoded
        // name, and an authToken in the post data.
        activity.mShopcartTv.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WebPageBean menu = (WebPageBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("WEB_PAGE_BEAN");
        assertTrue(menu.getWebPageUrl(), menu.getWebPageUrl().contains("takeAwayGoodsList?storeId=21&storeName=%E6%B9%96%E6%BB%A8%E9%A4%90%E5%8E%85"));
        assertTrue(menu.getWebPageUrl().endsWith("&fromData=3&supportScanBuy=1") && menu.getPostKeyValue().contains("authToken="));
        // Take-away opens the same web view, but with fromData=1.
        activity.mScanTakeGoTv.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent takeAway = shadowOf(activity).getNextStartedActivity();
        assertEquals(U1CityWebViewActivity.class.getName(), takeAway.getComponent().getClassName());
        assertTrue(((WebPageBean) takeAway.getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl().contains("&fromData=1&"));
    }
}
