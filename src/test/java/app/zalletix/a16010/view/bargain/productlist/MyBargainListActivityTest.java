/*
 * One Robolectric test of the my-bargains list opened without extras. The screen height is set to
 * w360dp-h1000dp, so all rows are laid out as RecyclerView children and can be read. The test
 * waits for the last bargain's title, then checks the first nine texts in order: title, state and
 * current price for each of the three bargains. It then selects tabs 1 to 3, waiting each time for
 * the adapter to hold exactly one item with the expected title. Finally it clicks the remaining
 * row and checks the progress page it opens.
 */
package app.zalletix.a16010.view.bargain.productlist;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.view.bargain.BargainDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My bargains (no extras), against the backend stand-in: the customer's three bargains, one a
 * state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MyBargainListActivityTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Test
    public void listsMyBargainsByTab() throws Exception {
        MyBargainListActivity activity = Robolectric.buildActivity(MyBargainListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The third bargain's title shows only once the list reply has been drawn, so waiting for
        // it waits for all three rows.
        waitFor(() -> ViewTexts.of(list).contains("玻璃品茗杯"));
        assertEquals(Arrays.asList("龙井新茶 50g", "砍价成功", "当前价 ¥9.90", "红茶罐装 100g", "砍价失败", "当前价 ¥88.00",
                "玻璃品茗杯", "进行中", "当前价 ¥54.30"), ViewTexts.of(list).subList(0, 9));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        // Indexed by tab; index 0 is unused because tab 0 lists all bargains.
        String[] only = {"", "玻璃品茗杯", "龙井新茶 50g", "红茶罐装 100g"};
        for (int tab = 1; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            // The lambda cannot capture the changing loop variable, so the title is copied into an
            // effectively final local for each pass.
            String title = only[tab];
            waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1 && ViewTexts.of(list).contains(title));
        }
        // After the loop tab 3 is selected, so its single row is the one clicked; that bargain's
        // detail id is 7002.
        list.getChildAt(0).performClick();
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(BargainDetailActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("7002", progress.getStringExtra("bargainDetailId"));
    }
}
