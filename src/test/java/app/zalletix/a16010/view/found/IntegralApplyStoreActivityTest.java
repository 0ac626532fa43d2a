/*
 * Robolectric tests of the screen that lists the stores where a voucher record can be used. Each
 * test starts the activity with a recordId extra through start, then reads the recycler view's
 * texts through rows and its pull-to-refresh state through refresh. Loading is asynchronous, so
 * waitFor is given a condition, and the assertions run after it holds.
 */
package app.zalletix.a16010.view.found;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stores where a voucher can be used (the customer's record 9002: 湖滨店 and 滨江店), against
 * the backend stand-in; the customer is located at the settings' position once the screen asks.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralApplyStoreActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void setUp() {
        // Both location permissions are granted before any screen starts, so the screen is allowed
        // to locate the customer, which the distance texts depend on.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so any loading begun
     * on display has started when this returns.
     */
    private static IntegralApplyStoreActivity start(String recordId) {
        Intent intent = new Intent(App.getContext(), IntegralApplyStoreActivity.class).putExtra("recordId", recordId);
        return Robolectric.buildActivity(IntegralApplyStoreActivity.class, intent).setup().get();
    }

    private static List<String> rows(IntegralApplyStoreActivity activity) {
        // Flattens every text under the list in the order ViewTexts yields them, so whole rows
        // compare as one list of strings.
        return ViewTexts.of(activity.findViewById(R.id.recycler_view));
    }

    private static SmartRefreshLayout refresh(IntegralApplyStoreActivity activity) {
        return (SmartRefreshLayout) activity.findViewById(R.id.refresh_layout);
    }

    @Test
    public void listsTheVouchersStoresWithDistanceOnceLocatedAndOpensTheirMap() throws Exception {
        // The list loads once the screen is shown, the customer located by then.
        IntegralApplyStoreActivity activity = start("9002");
        // Waiting on a distance text, not just a store name, ties the check to rows drawn with a
        // position.
        waitFor(() -> rows(activity).contains("2.3km"));
        assertFalse(refresh(activity).isRefreshing());
        // The leading "2" matches the two stores that follow, each shown as name, distance and
        // address in that order.
        assertEquals(Arrays.asList("2", "湖滨店", "2.3km", "杭州市上城区平海路12号", "滨江店", "8.9km", "杭州市滨江区江南大道13号"),
                rows(activity));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The second store opens from child index 2, so one view sits ahead of the store rows; the
        // map screen receives the whole store bean under detail_subbranch_info.
        list.getChildAt(2).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubbranchMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("滨江店", ((SubbranchInfoBean) map.getSerializableExtra("detail_subbranch_info")).getStoreName());
    }

    @Test
    public void anUnknownRecordEndsTheRefreshWithAnEmptyList() throws Exception {
        // A record with no stores ends in the empty-state text, with the refresh stopped but still
        // enabled.
        IntegralApplyStoreActivity activity = start("9999");
        waitFor(() -> rows(activity).contains("暂无数据"));
        assertFalse(refresh(activity).isRefreshing());
        assertTrue(refresh(activity).isEnabled());
    }

    @Test
    public void noRecordOrNoCustomerClosesTheScreen() {
        // An empty recordId finishes the screen as soon as it starts.
        assertTrue(start("").isFinishing());
        // A customer id of 0 in the settings counts as no customer, so even a known record
        // finishes the screen; commit() writes before the next start reads it.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 0).commit();
        assertTrue(start("9002").isFinishing());
    }
}
