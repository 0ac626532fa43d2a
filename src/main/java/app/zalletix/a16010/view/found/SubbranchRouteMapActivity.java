/*
 * Shows the route's two ends, reversed when isExchange is set, and lists the steps of one mode
 * taken from a sticky RouteStepsEvent. Removing the event consumes it, so the steps must be posted
 * before this screen is created, and a recreated screen finds none.
 */
package app.zalletix.a16010.view.found;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.event.RouteStepsEvent;
import app.zalletix.a16010.model.javabean.found.RouteSearchInfoBean;
import app.zalletix.a16010.model.javabean.found.StepInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The steps of the route chosen on the route screen, which posts them (sticky RouteStepsEvent)
 * and hands on the route's mode, ends and bus route index.
 */
public class SubbranchRouteMapActivity extends LdyBaseActivity {
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_subbranch_route_map;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), getString(R.string.subbranch_route));
        // The route info extra is required; it is read without a null check for the shop name and
        // the route type.
        RouteSearchInfoBean info = (RouteSearchInfoBean) getIntent().getSerializableExtra("routeSearchInfo");
        String shop = info.getShopName();
        ((TextView) findViewById(R.id.route_ends_tv)).setText(getIntent().getBooleanExtra("isExchange", false)
                ? shop + " → 我的位置" : "我的位置 → " + shop);
        RouteStepsEvent event = EventBus.getDefault().removeStickyEvent(RouteStepsEvent.class);
        if (event == null) {
            // Without posted steps the screen shows only the ends, and no list is set up.
            return;
        }
        List<StepInfoBean> steps;
        if (info.getRouteType() == 1) {
            // A bus search can give several routes; the extra picks one and defaults to the first,
            // index 0.
            steps = event.getBusStepInfos().get(getIntent().getIntExtra("busRouteIndex", 0));
        } else if (info.getRouteType() == 2) {
            steps = event.getDriveStepInfos();
        } else {
            // Any type other than 1 and 2 shows the walking steps.
            steps = event.getWalkStepInfos();
        }
        BrandShopStepAdapter adapter = new BrandShopStepAdapter();
        adapter.setType(info.getRouteType());
        RecyclerView stepList = (RecyclerView) findViewById(R.id.route_step_rv);
        stepList.setLayoutManager(new LinearLayoutManager(this));
        stepList.setAdapter(adapter);
        adapter.setNewData(steps);
    }
}
