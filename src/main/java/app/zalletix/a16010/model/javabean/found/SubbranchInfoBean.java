package app.zalletix.a16010.model.javabean.found;

import java.io.Serializable;

/**
 * A store (branch) of the business: name, address, phone, position and its distance (metres) from
 * the customer.
 */
public class SubbranchInfoBean implements Serializable {
    private String storeName;
    private String address;
    private String phone;
    private double latitude;
    private double longitude;
    /**
     * distance is text in metres while the coordinates are doubles. Parse it before sorting: as
     * text, "1200" sorts before "950".
     */
    private String distance;

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }
}
