/*
 * Describes a place picked on the map together with what can be delivered there. It is passed
 * around as Serializable, which works only if its stored types, such as SpeedinessBean and
 * DeliveryAreaLocation, are serializable too. The delivery areas live in one list shared by
 * several accessors: getaPointLatLngs and getLatLngs read it, and the setters either take a list
 * directly or build one from a cart or quick-delivery answer. Those builders turn each
 * CityDeliveryBean into one APointLatLng holding its corner list, and a null answer keeps the
 * areas already set.
 */
package app.zalletix.a16010.model.javabean.found;

import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryAreaLocation;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A place on the map, with the stores near it and the one that delivers there instead.
 */
public class MapInfoBean implements Serializable {
    /**
     * Both coordinates default to 0.0 until set, so an unset place reads as latitude 0, longitude
     * 0.
     */
    private double latitude;
    private double longitude;
    private List<QuicklyDeliveryShopBean> quicklyDeliveryShopBeans;
    private String substituteStoreId;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<QuicklyDeliveryShopBean> getQuicklyDeliveryShopBeans() {
        return quicklyDeliveryShopBeans;
    }

    public String getSubstituteStoreId() {
        return substituteStoreId;
    }

    public void setSubstituteStoreId(String substituteStoreId) {
        this.substituteStoreId = substituteStoreId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setQuicklyDeliveryShopBeans(List<QuicklyDeliveryShopBean> quicklyDeliveryShopBeans) {
        this.quicklyDeliveryShopBeans = quicklyDeliveryShopBeans;
    }

    // The place's names and codes; currentCity is the city shown (the one name of selectedCity),
    // inCurrentCity whether it is the city the customer is in.
    private String locationAddress;
    private String locationDetailAddress;
    private String province;
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    private String selectedRegionName;
    private String currentCity;
    private boolean inCurrentCity;
    /**
     * A second coordinate pair, kept apart from latitude and longitude and given its own setters.
     */
    private double editingLatitude;
    private double editingLongitude;
    private List<APointLatLng> aPointLatLngs;
    /**
     * Set only by setLatLngs(SpeedinessBean); this field has no setter of its own.
     */
    private SpeedinessBean speedinessBean;

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLocationDetailAddress() {
        return locationDetailAddress;
    }

    public void setLocationDetailAddress(String locationDetailAddress) {
        this.locationDetailAddress = locationDetailAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getSelectedRegionName() {
        return selectedRegionName;
    }

    public void setSelectedRegionName(String selectedRegionName) {
        this.selectedRegionName = selectedRegionName;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public boolean isCurrentCity() {
        return inCurrentCity;
    }

    /**
     * Overloads setCurrentCity by parameter type: a boolean sets inCurrentCity and a String sets
     * the city name, so setCurrentCity(true) and setCurrentCity(cityName) change different fields.
     */
    public void setCurrentCity(boolean inCurrentCity) {
        this.inCurrentCity = inCurrentCity;
    }

    public double getEditingLatitude() {
        return editingLatitude;
    }

    public void setEditingLatitude(double editingLatitude) {
        this.editingLatitude = editingLatitude;
    }

    public double getEditingLongitude() {
        return editingLongitude;
    }

    public void setEditingLongitude(double editingLongitude) {
        this.editingLongitude = editingLongitude;
    }

    /**
     * The delivery areas drawn around the place, one polygon each.
     */
    public List<APointLatLng> getaPointLatLngs() {
        return aPointLatLngs;
    }

    public void setaPointLatLngs(List<APointLatLng> aPointLatLngs) {
        this.aPointLatLngs = aPointLatLngs;
    }

    /**
     * Same field as getaPointLatLngs; both pairs of names read and write aPointLatLngs.
     */
    public List<APointLatLng> getLatLngs() {
        return aPointLatLngs;
    }

    public void setLatLngs(List<APointLatLng> latLngs) {
        aPointLatLngs = latLngs;
    }

    /**
     * The areas of the cart's delivery answer (none: unchanged).
     */
    public void setLatLngs(DeliveryTypeBean delivery) {
        // A null answer keeps the old areas; otherwise the whole list is replaced, not merged.
        if (delivery != null) {
            // APointLatLng.of returns an empty list for a null region list, so a non-null answer
            // without regions leaves the areas as an empty list, not null.
            aPointLatLngs = APointLatLng.of(delivery.getCityDeliveryList());
        }
    }

    /**
     * The areas of the quick-delivery answer for the customer's position (none: unchanged).
     */
    public void setLatLngs(SpeedinessBean speediness) {
        // Stored before the null check, so passing null clears speedinessBean even though the
        // areas stay as they were.
        speedinessBean = speediness;
        // Both the answer and its nested location bean must be present before their region list is
        // read.
        if (speediness != null && speediness.getDeliveryAddressByLocationBean() != null) {
            aPointLatLngs = APointLatLng.of(speediness.getDeliveryAddressByLocationBean().getCityDeliveryList());
        }
    }

    public SpeedinessBean getSpeedinessBean() {
        return speedinessBean;
    }

    /**
     * One delivery area: its corners.
     */
    public static class APointLatLng implements Serializable {
        private List<DeliveryAreaLocation> latLngs;

        public List<DeliveryAreaLocation> getLatLngs() {
            return latLngs;
        }

        /**
         * Makes one area per region, in order: two regions give a list of two areas, and null
         * gives an empty list. The regions list must hold no null element, since each element is
         * dereferenced.
         */
        static List<APointLatLng> of(List<CityDeliveryBean> regions) {
            List<APointLatLng> areas = new ArrayList<>();
            if (regions != null) {
                for (CityDeliveryBean region : regions) {
                    APointLatLng area = new APointLatLng();
                    // Keeps whatever list the region's getter returns, so a region without corners
                    // gives an area whose latLngs is null.
                    area.latLngs = region.getDeliveryAreaLocationList();
                    areas.add(area);
                }
            }
            return areas;
        }
    }
}
