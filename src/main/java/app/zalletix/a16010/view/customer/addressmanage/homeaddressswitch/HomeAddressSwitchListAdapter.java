/*
 * Delivery address list adapter for the home address switch screen; both overridden hooks return
 * false for every item, which turns off the substitute store check and the range check.
 */
package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import android.support.annotation.LayoutRes;

import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.view.customer.addressmanage.AbsDeliveryAddressListAdapter;

class HomeAddressSwitchListAdapter extends AbsDeliveryAddressListAdapter {

    HomeAddressSwitchListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected boolean enableSubstituteStoreCheckSAndBackResult(AddressBean item) {
        return false;
    }

    @Override
    public boolean enableCheckInRange() {
        return false;
    }
}
