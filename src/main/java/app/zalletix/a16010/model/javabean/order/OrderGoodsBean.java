package app.zalletix.a16010.model.javabean.order;

/**
 * A goods line of an order; a gift that became invalid carries the reason.
 */
public class OrderGoodsBean {
    /**
     * num is an int and 0 when never filled; the other fields are null then.
     */
    private String picPath;
    private String title;
    private int num;
    private String productSKU;
    /**
     * Only an invalid gift carries this tip, so it is null for ordinary lines.
     */
    private String giftInvalidTips;

    public String getPicPath() {
        return picPath;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public String getGiftInvalidTips() {
        return giftInvalidTips;
    }
}
