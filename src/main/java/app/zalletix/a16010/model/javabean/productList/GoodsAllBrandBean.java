package app.zalletix.a16010.model.javabean.productList;

/**
 * A brand of the all-brands list and of the brand filter; sortLetters is its letter in the A–Z
 * list.
 */
public class GoodsAllBrandBean {
    private String brandId;
    private String brandName;
    private String brandLogo;
    /**
     * The only field with a setter, so the A–Z letter can be set after loading while the brand
     * fields stay as received.
     */
    private String sortLetters;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
