/*
 * Holds a guider's profile together with a chat summary, which is the latest message and the
 * unread count. Every field is a String with only a getter, and each field is declared just above
 * that getter.
 */
package app.zalletix.a16010.model.javabean.login;

/**
 * A shop guider.
 */
public class GuideBean {
    private String guiderId;
    private String guiderNick;
    private String storeName;

    public String getGuiderId() {
        return guiderId;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public String getStoreName() {
        return storeName;
    }

    private String latestContent;

    public String getLatestContent() {
        return latestContent;
    }

    /**
     * The unread count is text, so parse it before testing it against zero.
     */
    private String unreadCount;

    public String getUnreadCount() {
        return unreadCount;
    }

    private String guiderLogo;

    public String getGuiderLogo() {
        return guiderLogo;
    }

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    /**
     * The distance is text, and this class does not fix its unit.
     */
    private String distance;

    public String getDistance() {
        return distance;
    }

    private String guiderStoreId;

    public String getGuiderStoreId() {
        return guiderStoreId;
    }

    private String businessName;

    public String getBusinessName() {
        return businessName;
    }

    /**
     * This holds the business's own word for a guider, a name UserInfo also keeps.
     */
    private String guiderAlias;

    public String getGuiderAlias() {
        return guiderAlias;
    }
}
