package app.zalletix.a16010.model.javabean;

/**
 * A product of a goods list (category, brand, search).
 */
public class GoodsBean {
    private String localItemId;
    private String title;
    private String picUrl;
    private double price;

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
}
