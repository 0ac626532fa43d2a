/*
 * Robolectric tests of the route screen and the step list it opens. start passes a
 * RouteSearchInfoBean with route type 1, the customer's point and the store's point, then waits
 * until the results list holds one row; every mode switch is followed by waitForRow again, because
 * results arrive asynchronously. openSteps taps that row, checks that the next started activity is
 * the step screen and builds it from the same intent; its steps are then read from its recycler
 * view.
 */
package app.zalletix.a16010.view.found;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.event.RouteStepsEvent;
import app.zalletix.a16010.model.javabean.found.RouteSearchInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The routes from the customer (the settings' position, 30.2741, 120.1551) to 滨江店 (30.21,
 * 120.21; 8.87 km to the south-east), as the store page opens them, and the steps of a route.
 */
@RunWith(RobolectricTestRunner.class)
public class SubbranchRouteActivityTest {
    private static SubbranchRouteActivity start() throws Exception {
        Intent intent = new Intent(App.getContext(), SubbranchRouteActivity.class)
                .putExtra("routeSearchInfo", new RouteSearchInfoBean(1, "滨江店", 30.2741, 120.1551, 30.21, 120.21));
        SubbranchRouteActivity activity = Robolectric.buildActivity(SubbranchRouteActivity.class, intent).setup().get();
        waitForRow(activity);
        return activity;
    }

    private static RecyclerView rows(SubbranchRouteActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.list_view_shop_route);
    }

    private static void waitForRow(SubbranchRouteActivity activity) throws Exception {
        // Exactly one child means the new result has replaced the old, since every mode here
        // yields one route.
        waitFor(() -> rows(activity).getChildCount() == 1);
    }

    private static List<String> row(SubbranchRouteActivity activity) {
        return ViewTexts.of(rows(activity).getChildAt(0));
    }

    private static List<String> ends(SubbranchRouteActivity activity) {
        return Arrays.asList(((TextView) activity.findViewById(R.id.tv_location_my)).getText().toString(),
                ((TextView) activity.findViewById(R.id.tv_location_shop)).getText().toString());
    }

    /** Taps the route row and starts the step list as the route screen asks. */
    private static SubbranchRouteMapActivity openSteps(SubbranchRouteActivity activity) {
        rows(activity).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubbranchRouteMapActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubbranchRouteMapActivity.class, next).setup().get();
    }

    private static List<String> steps(SubbranchRouteMapActivity activity) {
        return ViewTexts.of(activity.findViewById(R.id.route_step_rv));
    }

    @Test
    public void showsTheRouteOfEachModeAndItsSteps() throws Exception {
        SubbranchRouteActivity activity = start();
        assertEquals(Arrays.asList("我的位置", "滨江店"), ends(activity));
        // The bus row: a line label, the line name, 26 minutes and a walking distance of 0.00 km.
        assertEquals(Arrays.asList("线路1", "东南直达", "26分钟", "步行0.00公里"), row(activity));

        activity.findViewById(R.id.tv_drive).performClick();
        waitForRow(activity);
        // Driving: 8.87 km is the 8867 m of the step text rounded to two decimals (8867 / 1000 =
        // 8.867), in 13 minutes.
        assertEquals(Arrays.asList("东南方向", "13分钟", "8.87公里"), row(activity));
        SubbranchRouteMapActivity drive = openSteps(activity);
        assertEquals("我的位置 → 滨江店", ((TextView) drive.findViewById(R.id.route_ends_tv)).getText().toString());
        waitFor(() -> steps(drive).size() == 1);
        assertEquals(Arrays.asList("向东南行驶8867米到达终点"), steps(drive));
        // The steps reach the step screen without leaving a sticky RouteStepsEvent on the default
        // EventBus.
        assertNull(EventBus.getDefault().getStickyEvent(RouteStepsEvent.class));

        activity.findViewById(R.id.tv_walk).performClick();
        waitForRow(activity);
        // Walking covers the same 8.87 km but takes 106 minutes.
        assertEquals(Arrays.asList("东南方向", "106分钟", "8.87公里"), row(activity));
    }

    @Test
    public void swappingTheEndsReversesTheRoute() throws Exception {
        SubbranchRouteActivity activity = start();
        // The swap relabels the ends at once, while the bus result is queried again and turns from
        // south-east to north-west.
        activity.findViewById(R.id.iv_exchange).performClick();
        assertEquals(Arrays.asList("滨江店", "我的位置"), ends(activity));
        waitFor(() -> row(activity).contains("西北直达"));
        assertFalse(row(activity).contains("东南直达"));
        SubbranchRouteMapActivity bus = openSteps(activity);
        assertEquals("滨江店 → 我的位置", ((TextView) bus.findViewById(R.id.route_ends_tv)).getText().toString());
        waitFor(() -> steps(bus).size() == 2);
        // The bus steps are boarding at the first stop and leaving at the last, each prefixed with
        // the line name.
        assertEquals(Arrays.asList("西北直达 起点站 上车", "西北直达 终点站 下车"), steps(bus));

        // A second swap restores the first order of the ends and the first line.
        activity.findViewById(R.id.iv_exchange).performClick();
        assertEquals(Arrays.asList("我的位置", "滨江店"), ends(activity));
        waitFor(() -> row(activity).contains("东南直达"));
    }
}
