package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.App;

import com.u1city.module.common.e;

import rx.Observable;
import rx.Subscriber;

/**
 * Wraps ApiClient callbacks into Observables; each request emits at most one response and then
 * completes, or errors.
 */
class HomeAddressSwitchRepository {

    private Context context;

    HomeAddressSwitchRepository(Context context) {
        this.context = context;
    }

    /**
     * 获取配送地址列表
     */
    public Observable<com.u1city.module.common.a_2> getCustomerDeliveryAddressList(final int customerId, final int pageIndex, final int type) {

        return RequestHelper.createObservable(context, new Observable.OnSubscribe<com.u1city.module.common.a_2>() {
            @Override
            public void call(final Subscriber<? super com.u1city.module.common.a_2> subscriber) {

                // Sends the customer's stored longitude and latitude from App.context, so the list
                // reflects the last known position rather than any argument.
                ApiClient.getInstance().getCustomerDeliveryAddressList(customerId, pageIndex, type, App.context.customerLng, App.context.customerLat, new e(context) {
                    @Override
                    public void a(com.u1city.module.common.a_2 response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void a(int index) {
                        // The index is dropped; every failure becomes the same fixed message.
                        subscriber.onError(new Throwable("获取配送详细地址列表失败"));
                    }

                });
            }
        });
    }


    /**
     * 提交地址
     */
    public Observable<com.u1city.module.common.a_2> modifyDeliveryAddress(final String deliveryId, final String guiderId, final String type, final String receiver,
                                                                 final String mobile, final String provinceName, final String cityName, final String districtName,
                                                                 final String township, final String deliveryAddress, final String detailAddress,
                                                                 final String label, final String doorplate, final String remark, final String poiName,
                                                                 final String poiAddress, final String adcode, final double lng, final double lat, final String poiId, final int addressType, final int addressSource) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<com.u1city.module.common.a_2>() {
            @Override
            public void call(final Subscriber<? super com.u1city.module.common.a_2> subscriber) {


                ApiClient.getInstance().modifyDeliveryAddress(deliveryId, guiderId, type, receiver, mobile, provinceName, cityName, districtName, township, deliveryAddress, detailAddress, label,
                        doorplate, remark, poiName, poiAddress, adcode, lng, lat, poiId, addressType, addressSource, new e(context) {
                            @Override
                            public void a(com.u1city.module.common.a_2 response) throws Exception {
                                subscriber.onNext(response);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void a(int index) {
                                subscriber.onError(new Throwable("提交修改地址失败"));
                            }

                        });
            }
        });
    }

    /**
     * 提交已选择的收货地址
     */
    Observable<com.u1city.module.common.a_2> getAddressListByStore(final String storeId, final String deliveryId, final int type) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<com.u1city.module.common.a_2>() {
            @Override
            public void call(final Subscriber<? super com.u1city.module.common.a_2> subscriber) {

                ApiClient.getInstance().selectDeliveryAddress(storeId, deliveryId, type, new e(context) {

                    @Override
                    public void a(com.u1city.module.common.a_2 response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    // Left empty, so a failure that reaches only this callback neither emits nor
                    // errors and the subscriber waits with no result.
                    @Override
                    public void a(int index) {
                        // do nothing
                    }

                    // Business failures surface with the server's message, which the presenter
                    // shows to the user.
                    @Override
                    public void b(com.u1city.module.common.a_2 response) {
                        subscriber.onError(new Throwable(response.k()));
                    }

                });
            }
        });
    }

    /**
     * 切换门店地址
     */
    public Observable<com.u1city.module.common.a_2> switchStore(final String storeId) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<com.u1city.module.common.a_2>() {
            @Override
            public void call(final Subscriber<? super com.u1city.module.common.a_2> subscriber) {
                // The second argument is always an empty string on this path.
                ApiClient.getInstance().switchStore(storeId, "", new e(context) {

                    @Override
                    public void a(com.u1city.module.common.a_2 response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void a(int index) {
                        // do nothing
                    }

                    @Override
                    public void b(com.u1city.module.common.a_2 response) {
                        subscriber.onError(new Throwable(response.k()));
                    }

                });
            }
        });
    }
}
