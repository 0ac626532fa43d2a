/*
 * Checks that the package's launch intent points to MainActivity, and that starting it from that
 * intent shows the five expected tab labels in order.
 */
package app.zalletix.a16010.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.core.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsTheFiveTabs() {
        Intent launch = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tab_layout);
        String[] expected = {"首页", "商品", "发现", "购物车", "我的"};
        // The count is compared first, so an extra or missing tab fails before the labels are
        // compared by index.
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
