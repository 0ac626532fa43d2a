package com.amap.api.services.district;

/**
 * Stand-in for AMap's search SDK: a district to look up by name and level.
 */
public class DistrictSearchQuery {
    final String keywords;
    final String level;

    /**
     * pageNum is ignored in this stub, unlike AMap, which pages the results by it.
     */
    public DistrictSearchQuery(String keywords, String level, int pageNum) {
        this.keywords = keywords;
        this.level = level;
    }
}
