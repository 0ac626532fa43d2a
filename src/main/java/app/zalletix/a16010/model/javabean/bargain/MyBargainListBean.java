/*
 * Wraps a page of the customer's bargains, each a full BargainDetailBean; total arrives as text.
 */
package app.zalletix.a16010.model.javabean.bargain;

import java.util.List;

/**
 * A page of the customer's bargains.
 */
public class MyBargainListBean {
    private String total;
    private List<BargainDetailBean> bargainList;

    public String getTotal() {
        return total;
    }

    public List<BargainDetailBean> getBargainList() {
        return bargainList;
    }
}
