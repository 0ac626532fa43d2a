package app.zalletix.a16010.model.event;

/**
 * Tells the pages that the customer's store changed, with the position and city it serves.
 */
public class RefreshEvent {
    /**
     * Coordinates are kept as strings; fields never set stay null.
     */
    private String cityPhoneCode;
    private String latitude;
    private String longitude;

    public void setCityPhoneCode(String cityPhoneCode) {
        this.cityPhoneCode = cityPhoneCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    // Whether the pages that show the customer's points load them again.
    public boolean needRefresh;
}
