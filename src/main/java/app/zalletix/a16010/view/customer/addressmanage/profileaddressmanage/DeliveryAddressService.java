/*
 * Wraps three address requests (list, set default, delete) as RxJava Observables built through
 * RequestHelper.createObservable with the stored context. Each OnSubscribe makes its ApiClient
 * call only when subscribed and bridges the ResponseCallback into the subscriber. A result emits
 * exactly one ResponseResult and then completes. An error code becomes a Throwable whose message
 * is that code as text. Only the delete request also turns onFailure into an error; the list and
 * default requests leave onFailure to ResponseCallback's own handling.
 */
package app.zalletix.a16010.view.customer.addressmanage.profileaddressmanage;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.App;

import com.u1city.module.common.ResponseResult;
import com.u1city.module.common.ResponseCallback;

import rx.Observable;
import rx.Subscriber;

public class DeliveryAddressService {
    /**
     * Held for the service's lifetime and passed both to createObservable and to every
     * ResponseCallback the requests build.
     */
    private Context context;

    public DeliveryAddressService(Context context) {
        this.context = context;
    }

    /**
     * 获取收货地址列表
     */
    public Observable<ResponseResult> getDeliveryAddresses(final int customerId, final int pageIndex, final int pageSize) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                // Longitude and latitude are read from App.context when the subscription runs, not
                // when getDeliveryAddresses is called, so a location change in between is picked
                // up.
                ApiClient.getInstance().getDeliveryAddressList(customerId,
                        pageIndex,
                        pageSize,
                        App.context.customerLng,
                        App.context.customerLat,
                        new ResponseCallback(context) {
                            @Override
                            public void onResult(ResponseResult t) throws Exception {
                                subscriber.onNext(t);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int responseCode) {
                                // The numeric code is carried as the Throwable message, so a code
                                // of 500 reaches the subscriber as an error whose getMessage() is
                                // "500".
                                subscriber.onError(new Throwable(String.valueOf(responseCode)));
                            }
                        });
            }
        });
    }

    /**
     * 设置默认收货地址
     */
    public Observable<ResponseResult> fetchAddressList(final String customerId, final String customerAddressId, final String storeTypeInfo) {
        // Despite its name this issues ApiClient.setDefaultAddress, passing the three string
        // arguments through unchanged.
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().setDefaultAddress(customerId, customerAddressId, storeTypeInfo, new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int responseCode) {
                        subscriber.onError(new Throwable(String.valueOf(responseCode)));
                    }
                });
            }
        });
    }

    /**
     * 删除收货地址
     */
    public Observable<ResponseResult> removeAddress(final int customerId, final String customerAddressId) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().deleteDeliveryAddress(customerId, customerAddressId, new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int responseCode) {
                        subscriber.onError(new Throwable(String.valueOf(responseCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        // Uses the server's message from the failed response, so subscribers see
                        // readable text here rather than a numeric code.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }
}
