/*
 * Holds one goods line of a group buy, read-only: with no constructor or setters, each field keeps
 * its default (null, 0 or 0.0) unless something fills it by reflection.
 */
package app.zalletix.a16010.model.javabean.groupOn;

/**
 * Goods of a group buy (itemStatus 2: sold out; num: how many an order holds).
 */
public class GroupOnGoodBean {
    private String localItemId;
    private String title;
    private String picUrl;
    private double price;
    private int itemStatus;
    private String videoIconUrl;
    /**
     * The count is kept as a String, so parse it before doing arithmetic with it.
     */
    private String num;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public String getVideoIconUrl() {
        return videoIconUrl;
    }

    public String getNum() {
        return num;
    }
}
