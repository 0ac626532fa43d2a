package app.zalletix.a16010.view.product.productMenu.takeAwayProduce;

import android.app.Activity;
import android.view.View;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.GoodsBean;

/**
 * The cart controls of the take-away goods rows: the customer's store's goods, by the rules of
 * TakeAwayShopCartHelper.
 */
public class TakeAwayBuyingHelper extends TakeAwayShopCartHelper {
    public TakeAwayBuyingHelper(Activity activity, NewTakeAwayGoodsAdapter adapter) {
        // Stock type 0, not the default 1. It goes with every SKU query and cart update made from
        // these rows.
        super(activity, adapter, 0);
    }

    public void addGoods(View view, int position, GoodsBean bean) {
        // Always for the store in the customer's session.
        addToCart(view, position, bean, AppSession.userInfo.getStoreId());
    }

    public void removeGoods(View view, int position, GoodsBean bean) {
        removeFromCart(view, position, bean, AppSession.userInfo.getStoreId());
    }
}
