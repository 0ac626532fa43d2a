package app.zalletix.a16010.model.javabean.order;

import java.util.List;

/**
 * The pay check's answer: the order's gifts that became invalid, with a tip.
 */
public class OrderPayImmediateBean {
    private String giftTips;
    /**
     * This list holds only the gifts that became invalid and may be null when there are none.
     */
    private List<OrderGoodsBean> giftItemList;

    public String getGiftTips() {
        return giftTips;
    }

    public List<OrderGoodsBean> getGiftItemList() {
        return giftItemList;
    }
}
