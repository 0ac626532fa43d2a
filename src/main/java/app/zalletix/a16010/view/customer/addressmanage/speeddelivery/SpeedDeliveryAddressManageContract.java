/*
 * Declares the callbacks the speed-delivery address presenter invokes on its view: one success
 * callback for each kind of address submission, and a success/failure pair for loading the
 * customer's address list.
 */
package app.zalletix.a16010.view.customer.addressmanage.speeddelivery;

import app.zalletix.a16010.model.javabean.customer.AddressBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

public interface SpeedDeliveryAddressManageContract {
    interface View extends MvpView {
        /**
         * Receives the raw server response after a newly searched or title-picked address has been
         * saved.
         */
        void submitSelectedDeliveryAddressOfTitleOrSearchListSuccess(ResponseResult response);
        /**
         * Receives the same AddressBean that was submitted, not anything parsed from the response.
         */
        void submitSelectedDeliveryAddressOfOwnedListSuccess(AddressBean addressBean);

        /**
         * 获取客户收货地址列表成功
         */
        void getCustomerDeliveryAddressListSuccess(boolean fromHead, ResponseResult response);

        /**
         * 获取客户收货地址列表失败
         */
        void getCustomerDeliveryAddressListFail();
    }
}
