package moncity.amapcenter;

/**
 * Stand-in for the maker's map wrapper: one position fix with its city.
 */
public class BaseMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String cityPhoneCode;

    public BaseMapLocation(double latitude, double longitude, String city, String cityPhoneCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.cityPhoneCode = cityPhoneCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityPhoneCode() {
        return cityPhoneCode;
    }
}
