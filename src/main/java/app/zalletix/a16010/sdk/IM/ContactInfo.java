package app.zalletix.a16010.sdk.IM;

/**
 * An IM contact: the account the IM service knows it by.
 */
public class ContactInfo {
    /**
     * The account is set once at construction and cannot change afterwards.
     */
    private final String userId;

    public ContactInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
