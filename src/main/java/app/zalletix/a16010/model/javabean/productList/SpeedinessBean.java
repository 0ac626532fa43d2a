package app.zalletix.a16010.model.javabean.productList;

import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.view.product.productArea.speediness.DeliveryAddressByLocationBean;

import java.io.Serializable;
import java.util.List;

/**
 * The quick-delivery answer for the customer's position.
 */
public class SpeedinessBean implements Serializable {
    /**
     * Comes in the same answer as the goods page. The getters hand out the stored objects, not
     * copies.
     */
    private DeliveryAddressByLocationBean deliveryAddressByLocationBean;

    public DeliveryAddressByLocationBean getDeliveryAddressByLocationBean() {
        return deliveryAddressByLocationBean;
    }

    // A page of the quick-delivery goods, their number, and the first-level categories they are of.
    private List<GoodsBean> itemList;
    /**
     * Nothing here ties total to itemList's size, so use total, not the list's size, as the count.
     */
    private int total;
    private List<FirstCategoryBean> categoryList;

    public List<GoodsBean> getItemList() {
        return itemList;
    }

    public int getTotal() {
        return total;
    }

    public List<FirstCategoryBean> getCategoryList() {
        return categoryList;
    }
}
