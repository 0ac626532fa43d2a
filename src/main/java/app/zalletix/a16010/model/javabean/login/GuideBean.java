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
}
