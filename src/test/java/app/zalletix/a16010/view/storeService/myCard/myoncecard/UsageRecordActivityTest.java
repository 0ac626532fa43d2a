/*
 * Robolectric tests of UsageRecordActivity. start() opens it with or without a card code extra and
 * returns the record list once the list has children. The tests then check the rows' texts, the
 * refusal toast for an unknown code and the empty view. The last test switches the session's
 * customer through SharedPreferences before starting.
 */
package app.zalletix.a16010.view.storeService.myCard.myoncecard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The card usage records against the backend stand-in: customer 1 holds 洗护次卡 (CK1001, used
 * twice) and 修剪次卡 (CK1002, used once); customer 2 holds no card.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageRecordActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * A null code adds no extra, and the screen then lists every card of the customer. The wait
     * for children also ends on the empty view, which the empty cases show is itself a child of
     * the list.
     */
    private RecyclerView start(String code) throws Exception {
        Intent intent = new Intent(App.getContext(), UsageRecordActivity.class);
        if (code != null) {
            intent.putExtra(UsageRecordActivity.EXTRA_CODE, code);
        }
        UsageRecordActivity activity = Robolectric.buildActivity(UsageRecordActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.usage_record_rv);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void withoutCodeListsTheRecordsOfAllTheCustomersCardsNewestFirst() throws Exception {
        RecyclerView list = start(null);
        assertEquals(3, list.getChildCount());
        // Each row's texts come in this order: the service, the count used, the card and store,
        // then the time.
        assertEquals(Arrays.asList("洗护套餐", "-2次", "洗护次卡  滨江店", "2024-05-09 16:00"), ViewTexts.of(list.getChildAt(0)));
        assertEquals("精修造型", ViewTexts.of(list.getChildAt(1)).get(0));
        assertEquals("2024-05-03 14:00", ViewTexts.of(list.getChildAt(2)).get(3));
    }

    @Test
    public void aCardsCodeListsItsRecordsOnly() throws Exception {
        RecyclerView list = start("CK1002");
        assertEquals(1, list.getChildCount());
        assertEquals("修剪次卡  西湖店", ViewTexts.of(list.getChildAt(0)).get(2));
    }

    @Test
    public void unknownCardIsRefusedAndTheEmptyViewShows() throws Exception {
        RecyclerView list = start("CK9999");
        assertEquals("卡不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("暂无使用记录"), ViewTexts.of(list));
    }

    @Test
    public void customerWithoutCardsSeesTheEmptyView() throws Exception {
        // commit() writes synchronously, so the screen started next reads customer 2.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putInt(AppSession.SETTING_CUSTOMER_ID, 2).commit();
        assertEquals(Arrays.asList("暂无使用记录"), ViewTexts.of(start(null)));
    }
}
