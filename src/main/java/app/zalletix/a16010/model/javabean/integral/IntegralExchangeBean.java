/*
 * Holds one exchangeable good. It is Serializable, so the object and its three String fields can
 * be written out with Java serialization.
 */
package app.zalletix.a16010.model.javabean.integral;

import java.io.Serializable;

/**
 * A good the customer can exchange for points.
 */
public class IntegralExchangeBean implements Serializable {
    private String title;
    private String picUrl;
    /**
     * The points cost is text, so parse it before comparing it with the customer's available
     * points.
     */
    private String point;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPoint() {
        return point;
    }
}
