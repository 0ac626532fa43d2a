package app.zalletix.a16010.model.javabean.login;

/**
 * The signed-in customer's store and business.
 */
public class UserInfo {
    private String storeId;
    private String businessId;

    /**
     * storeId and businessId come from sign-in. Only storeId can change afterwards through
     * setStoreId.
     */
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

    // The customer's profile (getCustomerInfo): nick, name, picture, member level and whether
    // the customer is a member of the shop ("1").
    private String userNick;
    private String customerName;
    private String customerLogo;
    private String customerLevel;
    private String isOwnMember;

    public String getUserNick() {
        return userNick;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public String getIsOwnMember() {
        return isOwnMember;
    }

    /**
     * Takes the profile of a customer-info reply (read as a UserInfo).
     */
    public void setProfile(UserInfo profile) {
        // The private fields of another UserInfo can be read directly because it is the same
        // class.
        userNick = profile.userNick;
        customerName = profile.customerName;
        customerLogo = profile.customerLogo;
        customerLevel = profile.customerLevel;
        isOwnMember = profile.isOwnMember;
    }

    /**
     * All fields stay null until their setters run or a reply fills them.
     */
    public UserInfo() {
    }

    // The business's name, given at sign-in like the store.
    private String businessName;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
