package app.zalletix.a16010.model.javabean.found;

import java.io.Serializable;

/**
 * A store (branch) of the business: name and address.
 */
public class SubbranchInfoBean implements Serializable {
    private String storeName;
    private String address;

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }
}
