/*
 * Checks, under Robolectric, what starting MainActivity stores in CustomerServiceConfig and in the
 * IM_ACCOUNT_HAS_CREATE preference, how IMAccountChecker refreshes that flag as the signed-in
 * customer changes, and how LastVisitGoodsStore round-trips goods JSON. Tests start the activity
 * with start() and switch customers with signIn, which rewrites the customer id in AppSession's
 * settings. Backend answers arrive after the call returns, so assertions poll with waitFor instead
 * of reading state straight away.
 */
package app.zalletix.a16010.sdk.IM;

import android.app.Activity;

import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.view.MainActivity;

import com.u1city.androidframe.common.preferences.PreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ShopServer;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The customer-service settings loaded at start, the IM account check and the last visited goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ImServicesTest {
    /**
     * A new server rule for each test; the second test redirects it with pointAt to a server fed
     * from an edited copy of the data file.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    private static Activity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The session's customer id is read from these settings, so rewriting it is how tests change
     * customer; commit writes it before returning.
     */
    private static void signIn(int customerId) {
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, customerId).commit();
    }

    @Test
    public void startLoadsTheCustomerServiceSettingsAndChecksTheIMAccount() throws Exception {
        // Nothing has loaded yet, so the service reads as closed until start() runs.
        assertFalse(CustomerServiceConfig.isCustomerServiceOpen());
        start();
        // Customer 1 has an IM account (the data's imAccounts): the backend's answer is kept.
        waitFor(() -> PreferencesHelper.getInt(App.getContext(), "IM_ACCOUNT_HAS_CREATE") == 1);
        // The settings answer and the IM account answer are awaited separately, so neither
        // assertion depends on which reply lands first.
        waitFor(CustomerServiceConfig::isCustomerServiceOpen);
        assertTrue(CustomerServiceConfig.isUnionServiceOnly());
        assertTrue(CustomerServiceConfig.isContactTypeTwo());
        assertEquals("400-820-1234", CustomerServiceConfig.getCustomerServicePhone());
        assertEquals("小店客服", CustomerServiceConfig.getCustomerServiceNick());
    }

    @Test
    public void closedServiceHidesTheStoredTypesAndEmptyValuesKeepTheCache() throws Exception {
        start();
        waitFor(CustomerServiceConfig::isCustomerServiceOpen);
        // Builds a copy of the data with the service switched off and the nick blanked, then
        // serves it from a second server.
        File data = File.createTempFile("data", ".json");
        String json = new String(Files.readAllBytes(Paths.get(ShopServer.DATA_FILE)), StandardCharsets.UTF_8)
                .replace("\"isOpenCustomerService\": \"1\"", "\"isOpenCustomerService\": \"0\"")
                .replace("\"customerServiceNick\": \"小店客服\"", "\"customerServiceNick\": \"\"");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        ShopServer closed = ShopServer.start(0, data.getPath());
        // From here the app's requests read the edited data; the finally block stops that second
        // server whatever the assertions do.
        server.pointAt(closed.getUrl());
        try {
            start();
            // A closed service turns both stored types off, although the first start had set them,
            // while the blank nick leaves the earlier cached nick in place.
            waitFor(() -> !CustomerServiceConfig.isCustomerServiceOpen());
            assertFalse(CustomerServiceConfig.isUnionServiceOnly());
            assertFalse(CustomerServiceConfig.isContactTypeTwo());
            assertEquals("小店客服", CustomerServiceConfig.getCustomerServiceNick());
        } finally {
            closed.stop();
        }
    }

    @Test
    public void imAccountFlagIsSavedAndAskedAgainOnlyWhileMissing() throws Exception {
        // Customer 2 gets a stored flag of 0; isRequesting is true right after the call because
        // the answer comes later.
        signIn(2);
        Activity activity = start();
        final IMAccountChecker checker = new IMAccountChecker(activity);
        checker.checkIMAccount();
        assertTrue(checker.isRequesting());
        waitFor(() -> !checker.isRequesting());
        assertEquals(0, PreferencesHelper.getInt(activity, "IM_ACCOUNT_HAS_CREATE", -1));

        // For customer 1 the check asks again, and the stored flag is overwritten with 1.
        signIn(1);
        checker.checkIMAccount();
        waitFor(() -> !checker.isRequesting());
        assertEquals(1, PreferencesHelper.getInt(activity, "IM_ACCOUNT_HAS_CREATE", -1));

        // With flag 0 saved and customer id 0, the call starts no request, which is checked
        // immediately and not awaited.
        checker.saveIMAccountCreated(0);
        signIn(0);
        checker.checkIMAccount();
        assertFalse(checker.isRequesting());
    }

    @Test
    public void lastVisitedGoodsAreKeptForTheChat() {
        // toJson must give back exactly this string, so the key order and number format of the
        // four fields survive the round trip.
        String goods = "{\"itemId\":\"7\",\"title\":\"蓝牙耳机\",\"picUrl\":\"http://pic/7.jpg\",\"price\":\"199.00\"}";
        LastVisitGoodsStore.saveLastVisitGoods(new IMMessageModel().fromJson(goods));
        LastVisitGoodsStore.setFromProduct(true);
        assertEquals(goods, LastVisitGoodsStore.loadLastVisitGoods().toJson());
        assertTrue(LastVisitGoodsStore.isFromProduct());

        // Saving null clears the stored goods, so loading afterwards gives null rather than an
        // empty model.
        LastVisitGoodsStore.saveLastVisitGoods(null);
        assertNull(LastVisitGoodsStore.loadLastVisitGoods());
    }
}
