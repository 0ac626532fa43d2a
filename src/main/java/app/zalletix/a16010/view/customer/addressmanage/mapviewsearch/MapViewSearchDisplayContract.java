/*
 * Callbacks a map view search presenter reports to its view: an address submission result, a store
 * switch outcome, and a lookup of delivery data by location.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchAddressBean;
import app.zalletix.a16010.view.product.productArea.speediness.DeliveryAddressByLocationBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

public interface MapViewSearchDisplayContract {


    interface View extends MvpView {

        /**
         * 提交搜索选中的收货地址回调
         */
        void submitAddressCompleted(ResponseResult info, AddressBean addressBean);

        /**
         * 点击弹窗的确认按钮时, 发起业务接口
         */
        void submitSwitchStoreBizSuccess(ResponseResult info, SwitchAddressBean switchAddressBean);

        /**
         * Each failure callback in this contract receives only a message string.
         */
        void submitSwitchStoreBizFail(String msg);

        void getInDeliveryByLocationAddressSuccess(DeliveryAddressByLocationBean data);

        void getInDeliveryByLocationAddressFail(String msg);
    }
}
