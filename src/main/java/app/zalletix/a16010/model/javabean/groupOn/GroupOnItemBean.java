package app.zalletix.a16010.model.javabean.groupOn;

import java.util.List;

/**
 * One of the customer's group-buy orders: the store, the goods, the group and its state
 * (groupStatus "1": the activity runs; groupDetailStatus "1": the group waits for joiners).
 */
public class GroupOnItemBean {
    /**
     * Everything here is a String, statuses and price included, so compare groupStatus and
     * groupDetailStatus with "1" as text.
     */
    private String orderId;
    private String storeName;
    private String tmallShopName;
    private List<GroupOnGoodBean> itemList;
    private String groupStautsLabel;
    private String groupDetailId;
    private String groupNum;
    /**
     * Unlike GroupOnBean's double, this price stays text, so parse it before any arithmetic.
     */
    private String groupPrice;
    private String groupStatus;
    private String groupDetailStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    /**
     * This is the order's own list, not a copy, and may be null.
     */
    public List<GroupOnGoodBean> getItemList() {
        return itemList;
    }

    public String getGroupStautsLabel() {
        return groupStautsLabel;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public String getGroupDetailStatus() {
        return groupDetailStatus;
    }
}
