/*
 * Answers through a GeocodeSearch on the query's keywords; the result holds at most one district,
 * named by the keywords and placed at the first geocoded point, and passes on the geocoder's code.
 */
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;

/**
 * Stand-in for AMap's district search (AMap's servers can't be had): finds the query's district by
 * name through the geocoder stand-in; without a query nothing is found (code 1800).
 */
public class DistrictSearch {
    private final Context context;
    private OnDistrictSearchListener listener;
    private DistrictSearchQuery query;

    public DistrictSearch(Context context) {
        this.context = context;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void searchDistrictAnsy() {
        final DistrictSearchQuery asked = query;
        if (asked == null) {
            listener.onDistrictSearched(new DistrictResult(new ArrayList<DistrictItem>(), 1800));
            return;
        }
        GeocodeSearch geocoder = new GeocodeSearch(context);
        geocoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
                ArrayList<DistrictItem> found = new ArrayList<>();
                if (code == AMapException.CODE_SUCCESS && !result.getGeocodeAddressList().isEmpty()) {
                    found.add(new DistrictItem(asked.keywords, asked.level, result.getGeocodeAddressList().get(0).getLatLonPoint()));
                }
                listener.onDistrictSearched(new DistrictResult(found, code));
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
            }
        });
        geocoder.getFromLocationNameAsyn(new GeocodeQuery(asked.keywords, ""));
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
