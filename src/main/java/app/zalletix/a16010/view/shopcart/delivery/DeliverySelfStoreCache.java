package app.zalletix.a16010.view.shopcart.delivery;

import java.io.Serializable;

/**
 * The pick-up store of the cart, kept on the disk cache so that the last one chosen is offered again.
 */
public class DeliverySelfStoreCache implements Serializable {
    /**
     * Changing these fields changes the serialized form, so copies already in the cache may no
     * longer read back.
     */
    private final String selfStoreName;
    private final String selfStoreId;

    public DeliverySelfStoreCache(String selfStoreName, String selfStoreId) {
        this.selfStoreName = selfStoreName;
        this.selfStoreId = selfStoreId;
    }

    public String getSelfStoreName() {
        return selfStoreName;
    }

    public String getSelfStoreId() {
        return selfStoreId;
    }
}
