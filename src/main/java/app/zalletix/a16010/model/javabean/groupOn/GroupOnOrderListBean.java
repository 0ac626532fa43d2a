package app.zalletix.a16010.model.javabean.groupOn;

import java.util.List;

/**
 * A page of the customer's group-buy orders, and how many there are in all.
 */
public class GroupOnOrderListBean {
    /**
     * total counts every order, not this page; groupOrderList holds only the current page.
     */
    private String total;
    private List<GroupOnItemBean> groupOrderList;

    public String getTotal() {
        return total;
    }

    public List<GroupOnItemBean> getGroupOrderList() {
        return groupOrderList;
    }
}
