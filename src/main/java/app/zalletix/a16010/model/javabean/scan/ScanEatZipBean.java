package app.zalletix.a16010.model.javabean.scan;

/**
 * What the scan-to-order screen loads for a position: the stores, the regions and the cart count.
 */
public class ScanEatZipBean {
    /**
     * Each part has its own setter and stays null until set, so readers must allow for a missing
     * part.
     */
    private ShopListBean shopListBean;
    private RegionListBean regionListBean;
    /**
     * The cart count, kept as text.
     */
    private String num;

    public ShopListBean getShopListBean() {
        return shopListBean;
    }

    public void setShopListBean(ShopListBean shopListBean) {
        this.shopListBean = shopListBean;
    }

    public RegionListBean getRegionListBean() {
        return regionListBean;
    }

    public void setRegionListBean(RegionListBean regionListBean) {
        this.regionListBean = regionListBean;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
