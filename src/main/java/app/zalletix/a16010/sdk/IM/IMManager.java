package app.zalletix.a16010.sdk.IM;

/**
 * The app's side of the IM service (com.alibaba.mobileim, a stand-in here): the account signed in.
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();
    private ContactInfo loginInfo;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in to the IM service as the contact.
     */
    public void loginWithInfo(ContactInfo contactInfo) {
        loginInfo = contactInfo;
    }
}
