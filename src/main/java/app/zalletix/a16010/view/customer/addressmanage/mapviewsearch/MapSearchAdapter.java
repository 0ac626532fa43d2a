/*
 * Map search adapter that only forwards the item layout, polygon list and map view to
 * AbsMapSearchAdapter.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.support.annotation.LayoutRes;

import app.zalletix.a16010.view.customer.addressmanage.AbsMapSearchAdapter;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Polygon;

import java.util.List;

class MapSearchAdapter extends AbsMapSearchAdapter {
    MapSearchAdapter(@LayoutRes int layoutResId, List<Polygon> polygonList, MapView mapView) {
        super(layoutResId, polygonList, mapView);
    }
}
