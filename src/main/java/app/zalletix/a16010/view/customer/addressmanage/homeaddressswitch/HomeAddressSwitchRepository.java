/*
 * Wraps four ApiClient calls as RxJava Observables built with RequestHelper.createObservable. Each
 * OnSubscribe sends one request and bridges its ResponseCallback to the subscriber. A result emits
 * the response and then completes, and an error ends the stream with a Throwable. The Context
 * given at construction is reused for createObservable and for every ResponseCallback.
 */
package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.App;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

class HomeAddressSwitchRepository {

    /**
     * Shared by all four requests for the whole lifetime of the repository.
     */
    private Context context;

    HomeAddressSwitchRepository(Context context) {
        this.context = context;
    }

    /**
     * 获取配送地址列表
     */
    public Observable<ResponseResult> getCustomerDeliveryAddressList(final int customerId, final int pageIndex, final int type) {

        // The third argument is forwarded as the list call's third parameter; the presenter passes
        // its page size here.
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {

                // Besides the arguments, the request reads the customer's longitude and latitude
                // from the global App.context at the moment it runs, so the list reflects whatever
                // location was stored there last.
                ApiClient.getInstance().getDeliveryAddressList(customerId, pageIndex, type, App.context.customerLng, App.context.customerLat, new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        subscriber.onNext(response);
                        // onCompleted follows onNext, so a single response both delivers the item
                        // and ends the stream.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int index) {
                        // The index passed to onError is dropped, and the subscriber gets a fixed
                        // message. This callback does not override onFailure, unlike those in
                        // getAddressListByStore and switchStore.
                        subscriber.onError(new Throwable("获取配送详细地址列表失败"));
                    }

                });
            }
        });
    }


    /**
     * 提交地址
     */
    public Observable<ResponseResult> modifyDeliveryAddress(final String deliveryId, final String guiderId, final String type, final String receiver,
                                                                 final String mobile, final String provinceName, final String cityName, final String districtName,
                                                                 final String township, final String deliveryAddress, final String detailAddress,
                                                                 final String label, final String doorplate, final String remark, final String poiName,
                                                                 final String poiAddress, final String adcode, final double lng, final double lat, final String poiId, final int addressType, final int addressSource) {
        // All 22 values go to ApiClient.modifyDeliveryAddress by position; the parameter named
        // township fills the slot the presenter calls street.
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {


                ApiClient.getInstance().modifyDeliveryAddress(deliveryId, guiderId, type, receiver, mobile, provinceName, cityName, districtName, township, deliveryAddress, detailAddress, label,
                        doorplate, remark, poiName, poiAddress, adcode, lng, lat, poiId, addressType, addressSource, new ResponseCallback(context) {
                            @Override
                            public void onResult(ResponseResult response) throws Exception {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int index) {
                                // Only onError is mapped here, to a fixed message; there is no
                                // onFailure override.
                                subscriber.onError(new Throwable("提交修改地址失败"));
                            }

                        });
            }
        });
    }

    /**
     * 提交已选择的收货地址
     */
    Observable<ResponseResult> getAddressListByStore(final String storeId, final String deliveryId, final int type) {
        // Sends ApiClient.selectDeliveryAddress with the store id, delivery id and type, and emits
        // its single response.
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {

                ApiClient.getInstance().selectDeliveryAddress(storeId, deliveryId, type, new ResponseCallback(context) {

                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    // A failure that reaches only this callback errors the subscriber with a
                    // fixed message.
                    @Override
                    public void onError(int index) {
                        subscriber.onError(new Throwable("提交收货地址失败"));
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        // A failed response becomes an error that carries the server's message, so
                        // the presenter's toast shows that text instead of a fixed one.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }

                });
            }
        });
    }

    /**
     * 切换门店地址
     */
    public Observable<ResponseResult> switchStore(final String storeId) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().switchStore(storeId, "", new ResponseCallback(context) {

                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int index) {
                        // Both onError and onFailure end the stream with an error; the presenter
                        // passes either message to switchStoreFailByClickDialog.
                        subscriber.onError(new Throwable("切换门店失败"));
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }

                });
            }
        });
    }
}
