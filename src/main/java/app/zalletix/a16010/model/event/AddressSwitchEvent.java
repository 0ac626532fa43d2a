/*
 * Carries the home address that was switched to: its text, its city's phone area code, and its
 * longitude and latitude as strings. All four are set once in the constructor, and only the
 * address text has a getter.
 */
package app.zalletix.a16010.model.event;

/**
 * The home address was switched to this address.
 */
public class AddressSwitchEvent {
    private final String detailAddress;
    private final String cityPhoneCode;
    private final String longitude;
    private final String latitude;

    public AddressSwitchEvent(String detailAddress, String cityPhoneCode, String longitude, String latitude) {
        this.detailAddress = detailAddress;
        this.cityPhoneCode = cityPhoneCode;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
