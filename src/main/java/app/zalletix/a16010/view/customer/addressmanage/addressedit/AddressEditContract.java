/*
 * Callbacks the address edit presenter uses to report a submit: the raw server response on
 * success, or a message on failure.
 */
package app.zalletix.a16010.view.customer.addressmanage.addressedit;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

interface AddressEditContract {

    interface View extends MvpView {

        void submitAddressSuccess(ResponseResult response);

        void submitAddressFail(String message);
    }

}
