package app.zalletix.a16010.model.javabean.groupOn;

import java.util.List;

/**
 * A group-buy activity: its goods, the group price and size, its start and how many joined.
 */
public class GroupOnBean {
    /**
     * All fields have getters only, so they hold whatever the reply filled in and stay null, or
     * 0.0 for groupPrice, when left unset.
     */
    private String groupActivityId;
    /**
     * This is a double here, but GroupOnItemBean carries the group price as a String, so the two
     * are not interchangeable.
     */
    private double groupPrice;
    private String groupNum;
    private String startTime;
    private String customerNumLabel;
    private List<GroupOnGoodBean> itemList;

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCustomerNumLabel() {
        return customerNumLabel;
    }

    /**
     * This returns the list itself, not a copy, and may be null.
     */
    public List<GroupOnGoodBean> getItemList() {
        return itemList;
    }
}
