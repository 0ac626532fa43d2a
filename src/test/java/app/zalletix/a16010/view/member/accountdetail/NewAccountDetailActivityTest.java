/*
 * Robolectric tests of the account details screen. Its two tabs, payments and recharge/income,
 * each hold a pager page with a RecyclerView. start() builds the screen. list() waits until the
 * tab's page exists in mVpMain and its list has children, then returns that list. The tests check
 * row texts, the link to an order, paging through a load-more row, a failed page, the empty view
 * for customer 2, and a failed first load.
 */
package app.zalletix.a16010.view.member.accountdetail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account details against the backend stand-in: customer 1 paid 12 times in May (X202405001
 * to X202405012; the 3rd and 9th from its stored-value card, the 5th and 11th without an order)
 * and has 3 recharge and income records; customer 2 has one payment and no recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAccountDetailActivityTest {
    /**
     * Serves the payment and recharge records described above. stop() makes later requests fail.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    private NewAccountDetailActivity start() {
        return Robolectric.buildActivity(NewAccountDetailActivity.class, new Intent(App.getContext(), NewAccountDetailActivity.class))
                .setup().get();
    }

    /** The tab's list once its first page is shown. */
    private static RecyclerView list(NewAccountDetailActivity activity, int tab) throws Exception {
        // Uses mVpMain's child index as the tab index and checks for null first, because a page
        // may not exist until it has been created.
        waitFor(() -> activity.mVpMain.getChildAt(tab) != null
                && ((RecyclerView) activity.mVpMain.getChildAt(tab).findViewById(R.id.account_detail_frag_rv)).getChildCount() > 0);
        return (RecyclerView) activity.mVpMain.getChildAt(tab).findViewById(R.id.account_detail_frag_rv);
    }

    private static RecyclerView.Adapter<?> rows(RecyclerView list) {
        return list.getAdapter();
    }

    @Test
    public void paymentsArePagedNewestFirstAndAPaymentOpensItsOrder() throws Exception {
        NewAccountDetailActivity activity = start();
        assertEquals("消费", activity.mTlMain.getTabAt(0).getText().toString());
        assertEquals("充值与入账", activity.mTlMain.getTabAt(1).getText().toString());
        RecyclerView list = list(activity, 0);
        // Newest first, so X202405012 leads. It has an order and shows 查看订单, while X202405011 has
        // none and hides the link.
        assertEquals(Arrays.asList("双肩背包", "-75.00", "交易号：X202405012", "2024-05-12 10:11", "查看订单"), ViewTexts.of(list.getChildAt(0)));
        assertEquals(Arrays.asList("运动跑鞋", "-70.00", "交易号：X202405011", "2024-05-11 10:10"), ViewTexts.of(list.getChildAt(1)));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.account_detail_consumption_to_pay_order_tv).getVisibility());

        list.getChildAt(0).findViewById(R.id.account_detail_consumption_to_pay_order_tv).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), order.getComponent().getClassName());
        // The order id comes from the payment record and is passed under EXTRA_ORDER_ID.
        assertEquals("1003", order.getStringExtra(OrderDetailNewActivity.EXTRA_ORDER_ID));

        // The first page's 10 rows and the load-more row; showing that row asks for the second page.
        assertEquals(11, rows(list).getItemCount());
        // Worked numbers: 12 payments with 10 per page give 10 rows plus the load-more row, 11 in
        // all. Showing position 10 loads page 2, which adds the last 2 payments and leaves 12
        // items, with no load-more row since nothing more remains.
        list.scrollToPosition(10);
        waitFor(() -> rows(list).getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        // Position 11 is the oldest payment.
        assertEquals("纯棉短袖T恤", ViewTexts.of(list.findViewHolderForAdapterPosition(11).itemView).get(0));
    }

    @Test
    public void aFailedPageSaysSoInsteadOfLoadingOn() throws Exception {
        NewAccountDetailActivity activity = start();
        RecyclerView list = list(activity, 0);
        // Stopping the server after the first page makes the request for the second page fail, and
        // the load-more row turns into the retry text.
        server.stop();
        list.scrollToPosition(10);
        waitFor(() -> ViewTexts.of(list).contains("加载失败，点击重试"));
    }

    @Test
    public void rechargesShowTheirCardAndTheAmountGiven() throws Exception {
        NewAccountDetailActivity activity = start();
        activity.mTlMain.getTabAt(1).select();
        RecyclerView list = list(activity, 1);
        // Row 0 is a 0.00 gift with no sign. Row 2, a card recharge, also shows its card number
        // and the amount given.
        assertEquals(Arrays.asList("活动赠送", "0.00", "交易号：R2024051203", "2024-05-12 12:00"), ViewTexts.of(list.getChildAt(0)));
        assertEquals(Arrays.asList("储值卡充值", "+500.00", "交易号：R2024050101", "2024-05-01 09:00", "充值卡号：CZ880001", "赠送金额50.00元"),
                ViewTexts.of(list.getChildAt(2)));
    }

    @Test
    public void withoutRecordsTheEmptyViewShows() throws Exception {
        // Customer 2 has no recharge records, so tab 1 shows the empty view, while tab 0 still
        // lists its one payment.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 2).commit();
        NewAccountDetailActivity activity = start();
        activity.mTlMain.getTabAt(1).select();
        RecyclerView list = list(activity, 1);
        assertEquals(Arrays.asList("暂无数据"), ViewTexts.of(list));
        assertTrue(ViewTexts.of(list(activity, 0)).contains("交易号：X2024060101"));
    }

    @Test
    public void aFailedLoadEndsTheRefreshWithTheEmptyView() throws Exception {
        // Stopping the server before start makes the first load fail. The list shows the empty
        // view, and the refresh layout ends its refresh.
        server.stop();
        NewAccountDetailActivity activity = start();
        assertEquals(Arrays.asList("暂无数据"), ViewTexts.of(list(activity, 0)));
        assertFalse(((SmartRefreshLayout) activity.mVpMain.getChildAt(0).findViewById(R.id.account_detail_frag_srl)).isRefreshing());
    }
}
