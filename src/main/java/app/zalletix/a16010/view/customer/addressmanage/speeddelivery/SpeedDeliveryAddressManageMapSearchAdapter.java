/*
 * Speed-delivery map search adapter that adds nothing of its own; it passes the layout, the
 * polygon list and the map view straight to AbsMapSearchAdapter.
 */
package app.zalletix.a16010.view.customer.addressmanage.speeddelivery;

import android.support.annotation.LayoutRes;

import app.zalletix.a16010.view.customer.addressmanage.AbsMapSearchAdapter;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Polygon;

import java.util.List;

public class SpeedDeliveryAddressManageMapSearchAdapter extends AbsMapSearchAdapter {
    public SpeedDeliveryAddressManageMapSearchAdapter(@LayoutRes int layoutResId, List<Polygon> polygonList, MapView mapView) {
        super(layoutResId, polygonList, mapView);
    }
}
