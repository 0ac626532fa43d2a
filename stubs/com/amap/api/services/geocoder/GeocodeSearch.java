package com.amap.api.services.geocoder;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;

import com.amap.api.services.core.AMapException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.List;

/**
 * Stand-in for AMap's geocoder (AMap's servers can't be had): finds an address among the shop
 * backend's cities and places (geocode) and reports on the main thread with code 1000, or with
 * the HTTP status when there was no reply.
 */
public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        ApiClient.getInstance().geocode(query.locationName, query.city, new ResponseCallback(null) {
            @Override
            public void onResult(ResponseResult result) {
                List<GeocodeAddress> addresses = new Gson().fromJson(result.getResult(), new TypeToken<List<GeocodeAddress>>() { }.getType());
                listener.onGeocodeSearched(new GeocodeResult(addresses), AMapException.CODE_SUCCESS);
            }

            @Override
            public void onError(int statusCode) {
                listener.onGeocodeSearched(null, statusCode);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int code);

        void onRegeocodeSearched(RegeocodeResult result, int code);
    }
}
