package app.zalletix.a16010.view.found;

import android.os.Bundle;

import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;

/**
 * A store on the map (the voucher's store list hands it on as "detail_subbranch_info"): the basic
 * map with one marker titled with the store's name.
 */
public class SubbranchMapActivity extends BasicMapActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        SubbranchInfoBean store = (SubbranchInfoBean) getIntent().getSerializableExtra("detail_subbranch_info");
        // Must run before super.onCreate, which reads these extras. The store's name goes in
        // AMAP_ADDRESS, so it titles the marker.
        getIntent().putExtra("AMAP_LAT", store.getLatitude()).putExtra("AMAP_LNG", store.getLongitude())
                .putExtra("AMAP_ADDRESS", store.getStoreName());
        super.onCreate(bundle);
    }
}
