/*
 * Wraps three speed-delivery address requests (list, save a full address, submit an existing
 * address) as RxJava Observables built with RequestHelper.createObservable. Each OnSubscribe makes
 * its ApiClient call inside call and bridges the ResponseCallback into the subscriber. onResult
 * emits the response once and completes. onError turns the numeric code into a Throwable carrying
 * that code as text. onFailure turns the server's message into a Throwable. All three requests
 * handle these three outcomes the same way, so a subscriber sees either one value followed by
 * completion or a single error.
 */
package app.zalletix.a16010.view.customer.addressmanage.speeddelivery;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.App;

import com.u1city.module.common.ResponseResult;
import com.u1city.module.common.ResponseCallback;

import rx.Observable;
import rx.Subscriber;

public class SpeedDeliveryAddressService {
    /**
     * Shared by createObservable and by every ResponseCallback the requests create.
     */
    private Context context;

    public SpeedDeliveryAddressService(Context context) {
        this.context = context;
    }

    /**
     * 获取收货地址列表
     */
    public Observable<ResponseResult> queryAddresses(final int customerId, final int pageIndex, final int pageSize) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                // The customer's longitude and latitude are read from App.context when the
                // subscription runs, so the list reflects the location at that moment.
                ApiClient.getInstance().getDeliveryAddressList(customerId,
                        pageIndex,
                        pageSize,
                        App.context.customerLng,
                        App.context.customerLat,
                        new ResponseCallback(context) {
                            @Override
                            public void onResult(ResponseResult response) throws Exception {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int responseCode) {
                                // A code of 404, for example, reaches the subscriber as an error
                                // whose message is "404".
                                subscriber.onError(new Throwable(String.valueOf(responseCode)));
                            }

                            @Override
                            public void onFailure(ResponseResult response) {
                                // Carries the server's own failure text, which the presenter shows
                                // directly in a toast.
                                subscriber.onError(new Throwable(response.getMessage()));
                            }
                        });
            }
        });
    }

    /**
     * 保存地址信息
     */
    public Observable<ResponseResult> saveDeliveryAddress(final String customerId, final String receiverName,
                                                                    final String receiverPhone, final String provinceId, final String provinceName,
                                                                    final String cityId, final String cityName, final String districtId,
                                                                    final String districtName, final String streetId, final String streetName, final String communityId,
                                                                    final String houseNumber, final String address, final String postCode, final String tag,
                                                                    final String remark, final double latitude, final double longitude,
                                                                    final String adCode, final int storeId, final int isDefault) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                // Arguments are positional and mostly String, so two swapped text fields would
                // still compile; the order must match submitDeliveryAddress exactly. latitude
                // comes before longitude here, unlike the list request.
                ApiClient.getInstance().submitDeliveryAddress(customerId, receiverName, receiverPhone, provinceId,
                        provinceName, cityId, cityName, districtId, districtName, streetId, streetName,
                        communityId, houseNumber, address, postCode, tag, remark, latitude, longitude, adCode,
                        storeId, isDefault, new ResponseCallback(context) {
                            @Override
                            public void onResult(ResponseResult response) throws Exception {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int responseCode) {
                                subscriber.onError(new Throwable(String.valueOf(responseCode)));
                            }

                            @Override
                            public void onFailure(ResponseResult response) {
                                subscriber.onError(new Throwable(response.getMessage()));
                            }
                        });
            }
        });
    }

    /**
     * 提交已有的收货地址
     */
    public Observable<ResponseResult> setDefaultDeliveryAddress(final String customerId, final String customerAddressId, final int isDefault) {
        // Despite its name this calls ApiClient.selectDeliveryAddress, passing isDefault through
        // unchanged.
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().selectDeliveryAddress(customerId, customerAddressId, isDefault, new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int responseCode) {
                        subscriber.onError(new Throwable(String.valueOf(responseCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        // Same mapping as the other requests: the failed response's message
                        // becomes the error message the presenter toasts.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }
}
