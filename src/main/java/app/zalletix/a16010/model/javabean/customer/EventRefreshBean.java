package app.zalletix.a16010.model.javabean.customer;

/**
 * Tells the lists of the customer's pages which of them to reload.
 */
public class EventRefreshBean {
    /**
     * Defaults to false, so a new event asks for no goods-collection reload until this is set.
     */
    private boolean refreshGoodsCollection;

    public boolean isRefreshGoodsCollection() {
        return refreshGoodsCollection;
    }

    public void setRefreshGoodsCollection(boolean refreshGoodsCollection) {
        this.refreshGoodsCollection = refreshGoodsCollection;
    }
}
