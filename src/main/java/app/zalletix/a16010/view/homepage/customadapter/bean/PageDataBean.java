package app.zalletix.a16010.view.homepage.customadapter.bean;

import java.util.List;

/**
 * One page of a template's modules (total: all the template's modules), and whether the page
 * shows the cart button, for which delivery type.
 */
public class PageDataBean {
    private int isShowShoppingCart;
    private String deliveryTypeId;
    /**
     * Counts the modules of the whole template, whereas data holds only this page's modules.
     */
    private int total;
    private List<BaseDataBean> data;

    public int getIsShowShoppingCart() {
        return isShowShoppingCart;
    }

    public String getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public int getTotal() {
        return total;
    }

    public List<BaseDataBean> getData() {
        return data;
    }

    public void setData(List<BaseDataBean> data) {
        this.data = data;
    }
}
