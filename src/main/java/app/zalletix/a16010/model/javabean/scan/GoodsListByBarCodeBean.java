package app.zalletix.a16010.model.javabean.scan;

import java.util.List;

/**
 * The goods of a store that carry a bar code.
 */
public class GoodsListByBarCodeBean {
    /**
     * One bar code can match several goods of the store, so this is a list.
     */
    private List<GoodsItem> itemList;

    public List<GoodsItem> getItemList() {
        return itemList;
    }
}
