package app.zalletix.a16010.model.javabean;

/**
 * The signed-in customer's profile: nick, name, mobile, picture, member level and whether the
 * customer is a member of the shop ("1").
 */
public class UserBean {
    private String userNick;
    private String customerName;
    private String mobile;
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

    public String getCustomerLogo() {
        return customerLogo;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public String getIsOwnMember() {
        return isOwnMember;
    }
}
