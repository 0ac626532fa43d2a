/*
 * Callbacks the profile address screen receives for loading the list, setting the default and
 * deleting. Each failure has its own method and passes no message.
 */
package app.zalletix.a16010.view.customer.addressmanage.profileaddressmanage;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

/**
 * The profile address screen's callbacks, called from ProfileAddressManagePresenter.
 */
public interface ProfileAddressManageContract {
    interface View extends MvpView {
        void getDeliveryDataSuccess(ResponseResult response, boolean isFromHead);

        void submitDefaultAddressSuccess(int isDefault);

        void submitDefaultAddressFail();

        void delSuccess();

        void delFail();
    }
}
