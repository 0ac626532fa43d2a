package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/**
 * Stand-in for AMap's search SDK: the districts found, with the outcome code.
 */
public class DistrictResult {
    private final ArrayList<DistrictItem> district;
    private final AMapException exception;

    DistrictResult(ArrayList<DistrictItem> district, int code) {
        this.district = district;
        this.exception = new AMapException(code);
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    public AMapException getAMapException() {
        return exception;
    }
}
