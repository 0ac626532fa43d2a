/*
 * Shows a single point on an AMap map. onCreate reads a latitude, a longitude and an address from
 * the launching intent, and init places a marker titled with the address at that point and centres
 * the camera there. Each lifecycle callback is forwarded to the MapView so the map follows the
 * activity's state.
 */
package app.zalletix.a16010.view.found;

import android.app.Activity;
import android.os.Bundle;

import app.zalletix.a16010.R;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * 基础地图页面
 */
public class BasicMapActivity extends Activity {
	private MapView mapView;
	private AMap aMap;
	private double lat;
	private double lng;
	private String address;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.basicmap_activity);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(bundle);// 此方法必须重写
        // Missing coordinate extras default to 0, which puts the marker at latitude 0, longitude
        // 0; a missing address extra leaves address null.
        lat = getIntent().getDoubleExtra("AMAP_LAT",0);
        lng = getIntent().getDoubleExtra("AMAP_LNG",0);
        address = getIntent().getStringExtra("AMAP_ADDRESS");
		init();
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}

        LatLng latLng = new LatLng(lat,lng);
        aMap.addMarker(new MarkerOptions().position(latLng).title(address));

        // Zoom level 16 is fixed, and moveCamera jumps to the point without animating.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,16));
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		mapView.onSaveInstanceState(bundle);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

}
