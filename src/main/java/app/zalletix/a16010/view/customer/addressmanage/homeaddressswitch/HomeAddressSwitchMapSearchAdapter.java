/*
 * Map search result adapter with no behaviour of its own; it passes the item layout, polygon list
 * and map view straight to AbsMapSearchAdapter.
 */
package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import android.support.annotation.LayoutRes;

import app.zalletix.a16010.view.customer.addressmanage.AbsMapSearchAdapter;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Polygon;

import java.util.List;

class HomeAddressSwitchMapSearchAdapter extends AbsMapSearchAdapter {
    HomeAddressSwitchMapSearchAdapter(@LayoutRes int layoutResId, List<Polygon> polygonList, MapView mMapView) {
        super(layoutResId, polygonList, mMapView);
    }
}
