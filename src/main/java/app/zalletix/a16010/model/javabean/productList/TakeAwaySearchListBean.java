package app.zalletix.a16010.model.javabean.productList;

import app.zalletix.a16010.model.javabean.GoodsBean;

import java.util.List;

/**
 * A page of a take-away goods search and the number of goods found.
 */
public class TakeAwaySearchListBean {
    private List<GoodsBean> takeAwayItemList;
    /**
     * The number of goods the whole search found, not the size of this page.
     */
    private int total;

    public List<GoodsBean> getTakeAwayItemList() {
        return takeAwayItemList;
    }

    public int getTotal() {
        return total;
    }
}
