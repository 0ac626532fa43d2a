package app.zalletix.a16010.model.javabean.login;

/**
 * The signed-in customer's store and business.
 */
public class UserInfo {
    private String storeId;
    private String businessId;

    public UserInfo(String storeId, String businessId) {
        this.storeId = storeId;
        this.businessId = businessId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public UserInfo() {
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
