/*
 * Holds the parameters of one take-away goods search, filled through its setters; customerId can
 * be set but has no getter here, so only the keyword, store and paging values can be read back.
 */
package app.zalletix.a16010.model.javabean.productList;

/**
 * A take-away goods search: the customer, the keyword, the store and the page asked for.
 */
public class TakeAwaySearchConfigBean {
    private String customerId;
    private String keyword;
    private String storeId;
    /**
     * Both paging values stay 0 until set, because Java int fields default to zero.
     */
    private int pageIndex;
    private int pageSize;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
