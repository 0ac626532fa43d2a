package app.zalletix.a16010.model.event;

/**
 * Tells the pages that the customer's store changed.
 */
public class RefreshEvent {
    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
