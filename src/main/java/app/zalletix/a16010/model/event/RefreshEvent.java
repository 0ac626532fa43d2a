package app.zalletix.a16010.model.event;

/**
 * Tells the pages that the customer's store changed, with the position and city it serves.
 */
public class RefreshEvent {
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
}
