/*
 * Wraps a list of regions, each a display name paired with an adCode.
 */
package app.zalletix.a16010.model.javabean.scan;

import java.util.List;

/**
 * The districts of a city that have catering stores.
 */
public class RegionListBean {
    /**
     * Null until filled, since the class has no setter and no initializer.
     */
    private List<Region> regionList;

    public List<Region> getRegionList() {
        return regionList;
    }

    /**
     * Region values are fixed once built: the constructor sets both fields and there are no
     * setters.
     */
    public static class Region {
        private String regionName;
        private String adCode;

        public Region(String regionName, String adCode) {
            this.regionName = regionName;
            this.adCode = adCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getAdCode() {
            return adCode;
        }
    }
}
