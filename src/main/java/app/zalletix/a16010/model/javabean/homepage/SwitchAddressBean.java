package app.zalletix.a16010.model.javabean.homepage;

/**
 * The answer to a home address switch: the address's position and city, and the store that
 * serves it, with a tip when that is not the customer's store.
 */
public class SwitchAddressBean {
    private String storeId;
    private String storeName;
    private String cityPhoneCode;
    /**
     * Longitude and latitude default to 0.0 when never filled, which is also a valid position, so
     * an unfilled reply cannot be told apart by coordinates alone.
     */
    private double longitude;
    private double latitude;
    /**
     * This tip is only set when the serving store differs from the customer's.
     */
    private String switchStoreTips;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCityPhoneCode() {
        return cityPhoneCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getSwitchStoreTips() {
        return switchStoreTips;
    }
}
