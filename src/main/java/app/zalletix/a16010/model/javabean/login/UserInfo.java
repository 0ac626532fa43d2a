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

    // The business's name for a guider (such as "店主"), given at sign-in like the store.
    private String guiderAlias;

    public String getGuiderAlias() {
        return guiderAlias;
    }

    public void setGuiderAlias(String guiderAlias) {
        this.guiderAlias = guiderAlias;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public UserInfo() {
    }
}
