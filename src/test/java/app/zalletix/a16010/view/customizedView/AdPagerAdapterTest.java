/*
 * Checks the home page's banner pager in a Robolectric main activity, loaded from the server that
 * ShopServerRule provides. The test waits until the module list has laid out the first module's
 * pager and its first page. It then checks the page count and the banner image width, and taps
 * each page to read the intent it started. The pager and page helpers look views up fresh on every
 * call, so waitFor can poll them until both exist. tearDown lets the delayed reload run before it
 * takes the activity through pause, stop and destroy.
 */
package app.zalletix.a16010.view.customizedView;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.view.MainActivity;
import app.zalletix.a16010.view.homepage.custompage.CustomPageActivity;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;

import com.u1city.androidframe.common.display.DisplayUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner pager of the home page's banner module (the store's template starts with two
 * banners: a custom page and a product).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AdPagerAdapterTest {
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Kept in a field so tearDown can end the activity that the test started.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        // The home page loads again half a second after it shows.
        Thread.sleep(600);
        // Hands waitFor a condition that already holds, after the sleep gives the delayed reload
        // its time.
        waitFor(() -> true);
        controller.pause().stop().destroy();
    }

    /** The first module's banner pager, or null while it is not shown. */
    private static ViewPager pager(MainActivity activity) {
        // Each step returns null while a view is missing, so the waitFor condition can call this
        // before the home page has loaded.
        RecyclerView modules = (RecyclerView) activity.findViewById(R.id.home_mult_page_rv);
        View first = modules == null ? null : modules.getChildAt(0);
        return first == null ? null : (ViewPager) first.findViewById(R.id.modular_banner_vp);
    }

    /**
     * Searches by the position tag rather than by child index, because a ViewPager holds only
     * pages near the current one, and not in position order; returns null when that page is not a
     * child.
     */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Boxing position lets equals compare it with an Integer tag; a null tag or a tag of
            // another type never matches.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag(R.id.tag_position))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void bannersAreSizedToTheScreenAndATapOpensTheirLink() throws Exception {
        // Granted before setup, so the activity is created with both location permissions already
        // held.
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The home page shows its modules once its template's tabs and modules have come.
        waitFor(() -> pager(activity) != null && page(pager(activity), 0) != null);
        ViewPager pager = pager(activity);
        assertEquals(2, pager.getAdapter().getCount());
        View image = page(pager, 0).findViewById(R.id.vp_banner_iv);
        // The banner image is 80 pixels narrower than the screen: for a screen 360 px wide, the
        // expected width is 280.
        assertEquals(DisplayUtils.getScreenWidth(activity) - 80, image.getLayoutParams().width);

        page(pager, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so the call after the second tap
        // sees only the product intent.
        Intent custom = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomPageActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals("10", custom.getStringExtra("templateId"));
        assertEquals("11", custom.getStringExtra("linkValues"));

        page(pager, 1).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("7", product.getStringExtra("itemId"));
    }
}
