/*
 * Unlike AMap's PoiSearch, which queries AMap's servers, this asks the app's backend through
 * ApiClient, and a failure reports the backend's code or an HTTP status instead of an AMap error
 * code.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;

/**
 * Stand-in for AMap's place search (AMap's servers can't be had): asks the shop backend's places
 * (searchPoi) by keyword, city and distance from the bound's centre, and reports on the main
 * thread with code 1000, or with the HTTP status when there was no reply.
 */
public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        LatLonPoint center = bound == null ? null : bound.center;
        ApiClient.getInstance().searchPoi(query.keyword, query.cityLimit ? query.city : "",
                center == null ? "" : String.valueOf(center.getLatitude()), center == null ? "" : String.valueOf(center.getLongitude()),
                bound == null ? 0 : bound.radius, query.pageNum, query.pageSize, new ResponseCallback(null) {
                    @Override
                    public void onResult(ResponseResult result) {
                        ArrayList<PoiItem> pois = new Gson().fromJson(result.getResult(), new TypeToken<ArrayList<PoiItem>>() { }.getType());
                        listener.onPoiSearched(new PoiResult(query, pois), AMapException.CODE_SUCCESS);
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        listener.onPoiSearched(null, Integer.parseInt(result.getCode()));
                    }

                    @Override
                    public void onError(int statusCode) {
                        listener.onPoiSearched(null, statusCode);
                    }
                });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageNum;
        private int pageSize = 20;
        private boolean cityLimit;

        /**
         * The type argument, a category filter in AMap, is ignored here.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    /**
     * The circle around a centre to search in (results by distance from it).
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /**
         * isDistanceSort is ignored; the backend gets only the centre and the radius.
         */
        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }
}
