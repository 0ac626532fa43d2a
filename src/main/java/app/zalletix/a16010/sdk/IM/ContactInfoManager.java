package app.zalletix.a16010.sdk.IM;

import app.zalletix.a16010.core.AppSession;

/**
 * The IM contacts of the signed-in customer; the customer's own IM account is the customer id.
 */
public class ContactInfoManager {
    private static final ContactInfoManager INSTANCE = new ContactInfoManager();
    private ContactInfo contactInfo;

    public static ContactInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the contacts again from the session (the customer may have changed).
     */
    public void refresh() {
        contactInfo = new ContactInfo(String.valueOf(AppSession.getCustomerId()));
    }

    public ContactInfo getContactInfo() {
        if (contactInfo == null) {
            refresh();
        }
        return contactInfo;
    }
}
