/*
 * Speed-delivery address list adapter that takes its layout handling from
 * AbsDeliveryAddressListAdapter and returns true from both of its overridable checks for every
 * address.
 */
package app.zalletix.a16010.view.customer.addressmanage.speeddelivery;

import android.support.annotation.LayoutRes;

import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.view.customer.addressmanage.AbsDeliveryAddressListAdapter;

/**
 * 功能 我的地址列表适配器
 */

public class SpeedDeliveryAddressManageListAdapter extends AbsDeliveryAddressListAdapter {

    /**
     * Package-private, so only classes in the speeddelivery package can create it.
     */
    SpeedDeliveryAddressManageListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected boolean enableSubstituteStoreCheckSAndBackResult(AddressBean addressBean) {
        return true;
    }

    @Override
    public boolean enableCheckInRange() {
        return true;
    }

}
