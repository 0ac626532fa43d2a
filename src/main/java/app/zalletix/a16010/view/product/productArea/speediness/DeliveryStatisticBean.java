package app.zalletix.a16010.view.product.productArea.speediness;

/**
 * The quick-delivery cart's figures: the count of its goods.
 */
public class DeliveryStatisticBean {
    /**
     * Shown as the badge on the cart icon.
     */
    private int shopCartNum;

    public int getShopCartNum() {
        return shopCartNum;
    }
}
