package app.zalletix.a16010.model.javabean.scan;

/**
 * The goods just added to the catering cart.
 */
public class AddShopCartBean {
    private String picUrl;
    private String title;
    /**
     * The member price is kept as text, as sent; it is not parsed here.
     */
    private String memberPrice;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getMemberPrice() {
        return memberPrice;
    }
}
