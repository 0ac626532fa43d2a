package app.zalletix.a16010.model.javabean;

/**
 * The signed-in customer's details to update in the session.
 */
public class UserBean {
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
