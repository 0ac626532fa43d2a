/*
 * Robolectric tests of the customer's group-buy order list. open starts GroupOnListActivity with
 * no extras; each tab is a GroupOnItemListFragment whose root view tab fetches through the pager
 * adapter, and waitFor holds the assertions until that tab's rows have loaded. The effects of taps
 * on a row's header, order button and invite button are read from the next started intent or the
 * latest dialog. The customer id comes from the settings, so changing SETTING_CUSTOMER_ID switches
 * whose orders load.
 */
package app.zalletix.a16010.view.groupOn;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer's group-buy orders ("我的拼团", no extras), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GroupOnListActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    private static GroupOnListActivity open() {
        return Robolectric.buildActivity(GroupOnListActivity.class, new Intent(App.getContext(), GroupOnListActivity.class)).setup().get();
    }

    private static View tab(GroupOnListActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_group_on);
        return ((GroupOnItemListFragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void listsMyGroupOrdersAndOpensGroupInviteAndOrder() throws Exception {
        GroupOnListActivity activity = open();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // Tab 3 is the failed state, while tab 0 lists every state.
        assertEquals("拼团失败", tabs.getTabAt(3).getText().toString());
        View all = tab(activity, 0);
        // The failed group is listed last, so its text appearing means the whole list is in.
        waitFor(() -> ViewTexts.of(all).contains("拼团失败"));
        List<String> texts = ViewTexts.of(all);
        // Latest first: the waiting group (with the invite), the formed one, the failed one.
        assertEquals(Arrays.asList("滨江店", "待成团，还差1人", "白毫银针 100g", "2人成团价：¥99.00", "×1", "邀请好友", "查看订单",
                "西湖店", "拼团成功", "白毫银针 100g", "2人成团价：¥99.00", "×2", "查看订单"), texts.subList(0, 13));

        // findViewById returns the first matching view, so these clicks land on the waiting
        // group's row.
        all.findViewById(R.id.layout_group_header).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Group status 1 here, against 0 for the same group opened from the campaign's rolling
        // joiners.
        assertEquals(server.getUrl() + "/groupDetail?groupDetailId=9102&groupStatus=1",
                ((WebPageBean) page.getSerializableExtra(U1CityWebViewActivity.WEB_PAGE_BEAN)).getWebPageUrl());

        all.findViewById(R.id.tv_order).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), order.getComponent().getClassName());
        // Order id 1901 is passed under the order screen's own extra key.
        assertEquals("1901", order.getStringExtra(OrderDetailNewActivity.EXTRA_ORDER_ID));

        all.findViewById(R.id.tv_invite_friend).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shared = ViewTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shared, shared.contains("我在小店优选拼团，快来参团吧"));
        // The invite link carries the group id and the store id.
        assertTrue(shared, shared.contains(server.getUrl() + "/groupDetail?groupDetailId=9102&storeId=11"));
    }

    @Test
    public void eachTabListsItsStateAndAnEmptyOneSaysSo() throws Exception {
        GroupOnListActivity activity = open();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // The tab is selected so the pager moves to that page before its view is read.
        tabs.getTabAt(3).select();
        View failed = tab(activity, 3);
        waitFor(() -> ViewTexts.of(failed).contains("新人尝鲜 绿茶小罐"));
        List<String> texts = ViewTexts.of(failed);
        // Only failed orders appear; the formed and waiting groups for the other product are left
        // out.
        assertFalse(texts.toString(), texts.contains("白毫银针 100g"));
        // A failed group invites no one.
        assertEquals(View.GONE, failed.findViewById(R.id.tv_invite_friend).getVisibility());

        // Customer 2 has no group orders.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 2).commit();
        GroupOnListActivity other = open();
        // An empty tab shows its empty text rather than no rows at all.
        waitFor(() -> ViewTexts.of(tab(other, 0)).contains("暂无相关拼团订单哦~"));
    }
}
