package app.zalletix.a16010.model.javabean.found;

import java.util.List;

/**
 * The stores where a voucher can be used.
 */
public class IntegralApplyStoreBean {
    /**
     * total is an int here, unlike the text totals of the bargain list beans.
     */
    private int total;
    private List<SubbranchInfoBean> storeList;

    public int getTotal() {
        return total;
    }

    public List<SubbranchInfoBean> getStoreList() {
        return storeList;
    }
}
