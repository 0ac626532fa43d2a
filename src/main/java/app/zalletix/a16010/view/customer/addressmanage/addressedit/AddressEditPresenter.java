/*
 * Runs an address submit for the edit view. It asks the model for the request Observable, applies
 * the shared schedulers bound to the hosting activity, and forwards either the success response or
 * the error message to the view.
 */
package app.zalletix.a16010.view.customer.addressmanage.addressedit;

import android.content.Context;

import app.zalletix.a16010.model.javabean.customer.AddressBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.module.common.ResponseResult;

class AddressEditPresenter extends BasePresenter<AddressEditContract.View> {

    private AddressEditModel mModel;

    AddressEditPresenter(Context context) {
        super(context);
        mModel = new AddressEditModel(context);
    }

    public void submitAddress(AddressBean bean, String deliveryAddressId, int type, @ToAddressEditTypeAnn int editType) {
        // mContext is cast to RxAppCompatActivity, so the presenter must be built with such an
        // activity; any other Context fails here with a ClassCastException.
        mModel.submitAddress(bean, deliveryAddressId, type, editType)
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        getView().submitAddressSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().submitAddressFail(throwable.getMessage());
                    }
                });
    }

    @Override
    public void destroy() {
        // Once destroyed, mModel is null, so submitAddress is only valid before destroy.
        mModel = null;
    }
}
