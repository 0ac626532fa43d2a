/*
 * Callbacks that the home address switch presenter calls on its view: two address submission
 * results, a store switch that can succeed or fail, and a paged address list load that can succeed
 * or fail.
 */
package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchAddressBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

interface HomeAddressSwitchContract {
    interface View extends MvpView{

        /**
         * 提交搜索选中的收货地址回调
         *      1 提交搜索的地址
         */
        void submitSelectedDeliveryAddressOfTitleOrSearchListSuccess(ResponseResult info, AddressBean addressBean);

        /**
         * 提交已拥有的收货地址回调
         *      1 提交已拥有的地址
         */
        void submitSelectedDeliveryAddressOfOwnedListSuccess(ResponseResult info, AddressBean addressBean);


        /**
         * 点击弹窗的确认按钮时, 发起业务接口
         */
        void switchStoreSuccessByClickDialog(ResponseResult info, SwitchAddressBean switchAddressBean);

        /**
         * Receives only the throwable's message when the store switch request fails.
         */
        void switchStoreFailByClickDialog(String msg);

        /**
         * 获取地址列表回调
         * 1 成功
         * 2 失败
         */
        void getCustomerDeliveryAddressListSuccess(boolean isRefresh, ResponseResult info);

        /**
         * Takes no details; the presenter shows the error text as a toast right after calling
         * this.
         */
        void getCustomerDeliveryAddressListFail();
    }
}
