package app.zalletix.a16010.view.found;

import android.content.Context;

import app.zalletix.a16010.view.customer.addressmanage.mapviewsearch.MapMoveLongAndLatCallback;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

/**
 * Reports the map's centre to the callback, longitude first: the centre it is given (the
 * customer's position) and the centre after each move of the map.
 */
public class MapEventHandler implements AMap.OnCameraChangeListener {
    private MapMoveLongAndLatCallback callback;

    public MapEventHandler(Context context, AMap map, String selectedCity) {
        // Registers itself as the map's camera listener as soon as it is built.
        map.setOnCameraChangeListener(this);
    }

    public void setCallback(MapMoveLongAndLatCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes latitude first, but the callback receives longitude first, so keep the swap. Nothing
     * is reported until a callback is set.
     */
    public void setCenter(double latitude, double longitude) {
        if (callback != null) {
            callback.locationCallback(longitude, latitude);
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        setCenter(position.target.latitude, position.target.longitude);
    }
}
