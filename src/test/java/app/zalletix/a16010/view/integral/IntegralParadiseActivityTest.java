/*
 * Robolectric tests of the points paradise screen, run against the JSON that ShopServerRule
 * serves, which a test may edit before start() builds the activity. start() launches the screen
 * and waits until the grid holds more than its header, then returns the grid. text() reads a
 * TextView, and opened() clicks a view and returns the class name of the activity that the click
 * started. The tests cover the header's points, entries and links, the states once signed in or at
 * the download limit, an empty goods list, and the invite dialog for a customer and for a guider.
 */
package app.zalletix.a16010.view.integral;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.integral.IntegralExchangeBean;
import app.zalletix.a16010.view.evaluate.EvaluateCenterActivity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points paradise against the backend stand-in: customer 1 has 1280 points, has not signed in
 * today and has had 1 of at most 3 invited downloads rewarded; three goods can be exchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class IntegralParadiseActivityTest {
    /**
     * Serves the fixture data the tests change through server.data(). The activity loads on setup,
     * so a change must come before start().
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    private IntegralParadiseActivity activity;

    /**
     * Child 0 of the grid is the header. A second child appears only once the goods, or the empty
     * view, are bound from the server's reply, so waiting for more than one child means the page
     * has loaded.
     */
    private RecyclerView start() throws Exception {
        activity = Robolectric.buildActivity(IntegralParadiseActivity.class, new Intent(App.getContext(), IntegralParadiseActivity.class))
                .setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() > 1);
        return grid;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started intent from the shadow, so successive calls in one test
     * each see the activity their own click opened.
     */
    private String opened(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsThePointsTheEntriesAndTheGoodsAndOpensTheirPages() throws Exception {
        RecyclerView grid = start();
        assertEquals("1280", text(R.id.total_point));
        assertEquals(Arrays.asList("+5", "+10", "+20"), Arrays.asList(text(R.id.signPointNum), text(R.id.evaluatePointNum), text(R.id.downLoadPointNum)));
        assertTrue(activity.findViewById(R.id.signature).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.space_view).getVisibility());
        // Four children are the header plus the three goods, so index 2 below is the second good.
        assertEquals(4, grid.getChildCount());
        assertEquals(Arrays.asList("帆布袋", "300积分"), ViewTexts.of(grid.getChildAt(2)));

        assertEquals(SignInActivity.class.getName(), opened(R.id.rl_sign));
        assertEquals(EvaluateCenterActivity.class.getName(), opened(R.id.rl_evaluater));
        assertEquals(IntegralTaskActivity.class.getName(), opened(R.id.all_integral_task));
        assertEquals(IntegralDetailActivity.class.getName(), opened(R.id.integral_detail));
        assertEquals(IntegralRecordActivity.class.getName(), opened(R.id.integral_exchange_record));

        // Child 1 is the first good. The click passes it as a Serializable under
        // EXTRA_INTEGRAL_EXCHANGE, and the detail page is built from that same intent.
        grid.getChildAt(1).performClick();
        Intent exchange = shadowOf(activity).getNextStartedActivity();
        IntegralExchangeBean good = (IntegralExchangeBean) exchange.getSerializableExtra("EXTRA_INTEGRAL_EXCHANGE");
        assertEquals("保温杯", good.getTitle());
        IntegralExchangeProDetailActivity page = Robolectric.buildActivity(IntegralExchangeProDetailActivity.class, exchange).setup().get();
        assertTrue(ViewTexts.of(page.getWindow().getDecorView()).contains("保温杯\n800积分"));
    }

    @Test
    public void signedInAtTheDownloadLimitWithoutEntries() throws Exception {
        // Customer 1's account: an isSigned of "1" disables the sign button, and a downLoadCount
        // of 3 reaches the limit of 3, so the download reward text is empty.
        JsonObject account = server.data().getAsJsonArray("pointAccounts").get(0).getAsJsonObject();
        account.addProperty("isSigned", "1");
        account.addProperty("downLoadCount", 3);
        // Zero flags hide the evaluate entry and the invite entry, and the two space views are
        // shown in their place.
        server.data().getAsJsonObject("integralParadise").addProperty("isOpenEvaluateItem", 0);
        server.data().getAsJsonObject("integralParadise").addProperty("isDownLoadPointNum", 0);
        start();
        assertFalse(activity.findViewById(R.id.signature).isEnabled());
        assertEquals("", text(R.id.downLoadPointNum));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_evaluater).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_share).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.space_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.space_view_2).getVisibility());
    }

    @Test
    public void withoutGoodsTheEmptyViewShowsUnderTheHeader() throws Exception {
        // Removes from the highest index down. Removing index 0 first would shift the others and
        // make index 2 out of range.
        server.data().getAsJsonArray("integralGoods").getAsJsonArray().remove(2);
        server.data().getAsJsonArray("integralGoods").getAsJsonArray().remove(1);
        server.data().getAsJsonArray("integralGoods").getAsJsonArray().remove(0);
        RecyclerView grid = start();
        // Only the header and the empty view remain.
        assertEquals(2, grid.getChildCount());
        assertEquals(Arrays.asList("暂无数据"), ViewTexts.of(grid.getChildAt(1)));
    }

    @Test
    public void inviteSharesTheDownloadPageWithItsReward() throws Exception {
        start();
        activity.findViewById(R.id.rl_share).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        // Joins with "|" so that a failed assertion prints every text in the dialog. The expected
        // strings hold "\n" because the link and the reward line sit in one TextView.
        String shown = String.join("|", ViewTexts.of(board.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("重要的事只说一遍！“小店优选”会员身份限量领取啦！"));
        assertTrue(shown, shown.contains(server.getUrl() + "/downShare?share=1&easyAgentId=8\n成功邀请好友并下载即可获得 20 积分哦~"));
    }

    @Test
    public void aGuiderInvitesAsAGuider() throws Exception {
        // commit() writes synchronously, so the guider id is stored before the activity reads it.
        // With the id set, the share link carries guideId and storeId.
        App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).edit().putString(AppSession.SETTING_GUIDER_ID, "301").commit();
        start();
        activity.findViewById(R.id.rl_share).performClick();
        String shown = String.join("|", ViewTexts.of(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("easyAgentId=8&guideId=301&storeId=11\n您已是导购身份，将按照导购身份计算邀请奖励"));
    }
}
