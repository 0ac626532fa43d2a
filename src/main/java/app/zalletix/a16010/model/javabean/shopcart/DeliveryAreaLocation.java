/*
 * Holds one corner point of a delivery area as latitude and longitude strings, with no setters.
 */
package app.zalletix.a16010.model.javabean.shopcart;

import java.io.Serializable;

/**
 * A corner of a delivery area.
 */
public class DeliveryAreaLocation implements Serializable {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
