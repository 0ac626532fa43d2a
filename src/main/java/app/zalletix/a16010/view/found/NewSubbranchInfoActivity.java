/*
 * Reads the store from the intent and fills the toolbar, address and phone. The two buttons start
 * other screens with what they need. The route screen gets a RouteSearchInfoBean built from the
 * customer's position kept on App and the store's coordinates. The map screen gets the store's
 * latitude, longitude and address as AMAP_ extras.
 */
package app.zalletix.a16010.view.found;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.found.RouteSearchInfoBean;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;

/**
 * A store's page (the found tab's store list hands it on as "subbranchInfo"): its name, address
 * and phone, with the routes from the customer to it and the store on a map.
 */
public class NewSubbranchInfoActivity extends LdyBaseActivity implements View.OnClickListener {
    private SubbranchInfoBean mStore;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_new_subbranch_info;
    }

    @Override
    protected void onCreate() {
        // The store extra is required: the next lines read it without a check, so starting this
        // screen without it throws here.
        mStore = (SubbranchInfoBean) getIntent().getSerializableExtra("subbranchInfo");
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), mStore.getStoreName());
        ((TextView) findViewById(R.id.subbranch_address_tv)).setText(mStore.getAddress());
        ((TextView) findViewById(R.id.subbranch_phone_tv)).setText(mStore.getPhone());
        findViewById(R.id.subbranch_route_tv).setOnClickListener(this);
        findViewById(R.id.subbranch_map_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.subbranch_route_tv) {
            // Route type 1, which SubbranchRouteMapActivity reads as bus. The start is the
            // customer's latitude and longitude and the end is the store's, each given latitude
            // first.
            intent = new Intent(this, SubbranchRouteActivity.class).putExtra("routeSearchInfo", new RouteSearchInfoBean(1,
                    mStore.getStoreName(), App.getContext().customerLat, App.getContext().customerLng, mStore.getLatitude(),
                    mStore.getLongitude()));
        } else {
            // Any other click, that is the map button, passes the store under the same three keys
            // SubbranchMapActivity fills for its base map screen.
            intent = new Intent(this, BasicMapActivity.class).putExtra("AMAP_LAT", mStore.getLatitude())
                    .putExtra("AMAP_LNG", mStore.getLongitude()).putExtra("AMAP_ADDRESS", mStore.getAddress());
        }
        startActivity(intent);
    }
}
