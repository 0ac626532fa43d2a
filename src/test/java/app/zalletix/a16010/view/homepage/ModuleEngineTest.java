/*
 * Tests the home page module engine apart from its screen. CustomDataPresenter parses a JSON array
 * of modules and reports through the callback field, which stores the list in parsed or sets
 * failed. The parsed list is then handed to a PullToRefreshRecycleViewEx inside a bare activity,
 * and its rows are read with ViewTexts.
 */
package app.zalletix.a16010.view.homepage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataCallback;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataPresenter;
import app.zalletix.a16010.view.homepage.customadapter.view.FastScrollManger;
import app.zalletix.a16010.view.homepage.customadapter.view.PullToRefreshRecycleViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The module engine on its own: the parser keeps the kinds it draws, and the module list widget
 * shows them and scrolls to a module.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleEngineTest {
    /**
     * Null until a success callback arrives; both success overloads store here.
     */
    private List<BaseDataBean> parsed;
    private boolean failed;

    private final CustomDataCallback callback = new CustomDataCallback() {
        @Override
        public void requestSuccess(List<BaseDataBean> dataList) {
            parsed = dataList;
        }

        @Override
        public void requestSuccess(boolean isPullToRefresh, List<BaseDataBean> dataList) {
            parsed = dataList;
        }

        @Override
        public void requestError() {
            failed = true;
        }
    };

    @Test
    public void widgetShowsTheDrawnKindsAndScrollsToAModule() throws Exception {
        // One title module of type 200, one of type 999, then 20 product modules of type 300 named
        // with indices 0 to 19.
        StringBuilder json = new StringBuilder("[{modularType:200,title:'为你推荐'},{modularType:999,title:'直播间'}");
        for (int i = 0; i < 20; i++) {
            json.append(",{modularType:300,itemList:[{itemId:'7',title:'绿茶").append(i).append("',memberPrice:'98.00'}]}");
        }
        new CustomDataPresenter(callback).setHomeData(true, json.append("]").toString());
        // 22 modules go in and 21 come out: the type 999 module is dropped, while the title and
        // the 20 product modules stay.
        assertEquals(21, parsed.size());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshRecycleViewEx list = new PullToRefreshRecycleViewEx(host);
        host.setContentView(list);
        list.setData(parsed);
        // Rows appear only after layout passes, so the test waits until the widget has children.
        waitFor(() -> list.getChildCount() > 0);
        List<String> texts = ViewTexts.of(list);
        // The product price is shown with a yen sign in front.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("为你推荐", "绿茶0", "¥98.00")));
        assertTrue(!texts.contains("直播间"));

        assertTrue(list.getLayoutManager() instanceof FastScrollManger);
        // Position 20 is the last product module, because index 0 is the title and the products
        // fill 1 to 20, so its text shows only after the manager has scrolled.
        list.smoothScrollToPosition(20);
        waitFor(() -> ViewTexts.of(list).contains("绿茶19"));
    }

    @Test
    public void textThatIsNoModuleListIsAnErrorAndNoneIsEmpty() {
        // A JSON object instead of an array is an error: requestError runs and parsed stays null.
        new CustomDataPresenter(null, callback).parseData("{total:3}", "");
        assertTrue(failed);
        assertNull(parsed);
        // Null text yields an empty list through the success path, not an error.
        new CustomDataPresenter(callback).parseData(null, "");
        assertEquals(new ArrayList<BaseDataBean>(), parsed);
    }
}
