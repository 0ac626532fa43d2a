package app.zalletix.a16010.view.shopcart.delivery;

import android.content.Intent;

import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;

/**
 * What the delivery block tells the cart that hosts it.
 */
public interface ShopCartDeliveryCallBack {
    /** Another mode was chosen. */
    void onDeliveryItemClick(DeliveryTypeBean bean);

    /**
     * An error from the block, as text for the user.
     */
    void deliveryError(String message);

    /** Quick delivery goes out from another store, which serves the address. */
    void changeQuicklyDeliveryStore(String storeName);

    /** Express is the only mode: the block hides itself. */
    void onlyExpress();

    /** The address or store screen of the mode, for the cart to start (no component: none). */
    void toDeliveryAddressAct(Intent intent);

    /**
     * Sent after a mode is shown: whether next day still lacks an address, and whether the mode
     * delivers any goods.
     */
    void showEmptyUiFinish(boolean nextDayNoAddress, boolean hasEffectiveGoods);
}
