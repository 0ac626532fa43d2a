package app.zalletix.a16010.view.shopcart;

import android.support.v7.widget.Toolbar;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;

/**
 * The cart screen: the cart of the business and store the extras name (businessId, storeId; also
 * the mode to start with, deliveryTypeId, and from BadgeUtils.openShopCart isDefaultAddress and
 * defQuicklyDeliveryStoreId).
 */
public class ShopCartActivity extends LdyBaseActivity {
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "购物车");
        // All of the intent's extras become the fragment's arguments, so the names above are read
        // there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shop_cart_content_fl, ShopCartFragment.newInstance(getIntent().getExtras())).commit();
    }
}
