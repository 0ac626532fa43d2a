package app.zalletix.a16010.model.javabean.message;

import java.io.Serializable;

/**
 * A system message of the customer, as the message centre lists it.
 */
public class MySysmessageInfoBean implements Serializable {
    /**
     * This class is Serializable with the default serial version, so changing fields changes it.
     */
    private String messageId;
    private String title;
    private String created;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }
}
