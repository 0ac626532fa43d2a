/*
 * Wraps the delivery address submit call in an Observable. Each subscription sends the bean's
 * fields and the customer id to the API client. The callback turns the reply into one onNext
 * followed by onCompleted, or into an error. The presenter adds scheduling on top and subscribes;
 * this class holds only the context for the request.
 */
package app.zalletix.a16010.view.customer.addressmanage.addressedit;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.customer.AddressBean;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

class AddressEditModel {

    private Context mContext;

    AddressEditModel(Context context) {
        mContext = context;
    }

    /**
     * editType must be ToAddressEditTypeAnn.ADD or EDIT; deliveryAddressId and type are passed
     * through unchanged.
     */
    public Observable<ResponseResult> submitAddress(final AddressBean bean, final String deliveryAddressId, final int type, @ToAddressEditTypeAnn final int editType) {
        return RequestHelper.createObservable(mContext, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(Subscriber<? super ResponseResult> subscriber) {
                subscribeSubmit(subscriber);
            }

            public void subscribeSubmit(final Subscriber<? super ResponseResult> subscriber) {
                // The customer id becomes a string by concatenation. The argument order must match
                // the API client's parameter list, because most of these are strings and a swapped
                // pair still type-checks.
                ApiClient.getInstance().submitDeliveryAddress(AppSession.getCustomerId() + "", bean.getProvinceName(), bean.getCityName(), bean.getRegionName(),
                        bean.getProvinceCode(), bean.getCityCode(), bean.getRegionCode(), bean.getDetailAdress(),
                        bean.getIsDefault(), bean.getDeliveryId(), bean.getReceiverName(), bean.getReceiverMobile(),
                        bean.getRealName() + "",bean.getCardNo(), bean.getCardPositivePic(), bean.getCardNativePic(),
                        bean.getLocationAdress(), bean.getLongitude(), bean.getLatitude(),
                        deliveryAddressId, type,
                        editType,
                        new ResponseCallback(mContext) {
                            @Override
                            public void onResult(ResponseResult response) throws Exception {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int errorCode) {
                                // The error code is dropped; the view sees only this fixed message
                                // through throwable.getMessage().
                                subscriber.onError(new Throwable("服务器开小差了"));
                            }
                        });
            }
        });

    }
}
