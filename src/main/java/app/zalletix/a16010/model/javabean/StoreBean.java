package app.zalletix.a16010.model.javabean;

/**
 * A store the goods can be picked up at; isRecomm "1" for the recommended one.
 */
public class StoreBean {
    private String storeId;
    private String storeName;
    private String address;
    private String telephone;
    /**
     * The distance is kept as text.
     */
    private String distance;
    /**
     * A string, so compare it with "1"; it is not a boolean.
     */
    private String isRecomm;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getDistance() {
        return distance;
    }

    public String getIsRecomm() {
        return isRecomm;
    }
}
