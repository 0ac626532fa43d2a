/*
 * Carries one change for the scan-to-order screen. The type is fixed in the constructor; every
 * other field is filled by a setter afterwards and stays null until then. Longitude and latitude
 * are strings, not numbers.
 */
package app.zalletix.a16010.model.event;

import app.zalletix.a16010.model.javabean.scan.ShopItem;

/**
 * A change for the scan-to-order screen: 0 a position to load the catering stores of, 1 a city
 * chosen, 4 a store chosen elsewhere.
 */
public class ScanEatEvent {
    /**
     * A receiver reads the type to know which fields matter: 0 sends a position, 1 a chosen city,
     * 4 a chosen store.
     */
    private final int type;
    private String cityPhoneCode;
    private String adCode;
    private String longitude;
    private String latitude;
    private String cityName;
    /**
     * The store chosen elsewhere, which a type 4 event carries.
     */
    private ShopItem shopItem;

    public ScanEatEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getCityPhoneCode() {
        return cityPhoneCode;
    }

    public void setCityPhoneCode(String cityPhoneCode) {
        this.cityPhoneCode = cityPhoneCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public ShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(ShopItem shopItem) {
        this.shopItem = shopItem;
    }
}
