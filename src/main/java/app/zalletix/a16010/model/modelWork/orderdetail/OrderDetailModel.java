/*
 * Provides the order detail screen's server calls as RxJava observables. They load an order, its
 * scan purchase code, a guide's profile and a refund account, and they submit cancellation,
 * receipt confirmation, a pay check and continued payment. Each observable sends its request only
 * when subscribed, then emits at most one item and completes, or emits an error. Successful
 * responses are either parsed into a bean or passed through raw. Every failure handler calls the
 * base onFailure before forwarding an error whose text comes from the response's error object or
 * its message, depending on the method.
 */
package app.zalletix.a16010.model.modelWork.orderdetail;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.contract.orderdetail.OrderDetailNewContract;
import app.zalletix.a16010.model.javabean.login.GuideBean;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.model.javabean.order.OrderPayImmediateBean;
import app.zalletix.a16010.model.javabean.order.RefundAccountBean;

import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class OrderDetailModel implements OrderDetailNewContract.Work {


    /**
     * The order lookup sends both orderId and shopId; the server's orderList array is parsed and
     * only its first entry is used.
     */
    @Override
    public Observable<OrderBean> getOrderDetailByOrderId(final Context context, final String orderId, final String shopId) {
        return Observable.create(new Observable.OnSubscribe<OrderBean>() {
            @Override
            public void call(final Subscriber<? super OrderBean> subscriber) {
                ApiClient.getInstance().getOrderDetailByOrderId(orderId, shopId, new ResponseCallback(context, false) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        // The orders sit under the "orderList" key rather than forming the whole
                        // result, so getValue extracts that array before it is parsed into a list.
                        List<OrderBean> list = com.u1city.androidframe.utils.json.JsonHelper.getInstance().listFromJson(t.getValue("orderList"),OrderBean.class);
                        // When the parsed list is empty, nothing is emitted and the subscriber
                        // receives only onCompleted, so a screen waiting in onNext sees no order
                        // at all.
                        if (!CollectionUtils.isEmpty(list)) {
                            // If the server returns several orders, every entry after the first is
                            // ignored.
                            subscriber.onNext(list.get(0));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // The numeric status code becomes the error message, so a 502 arrives as a
                        // Throwable whose message is "502".
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        // This failure uses t.getError().toString() instead of the response
                        // message, so the subscriber sees the error object's text.
                        subscriber.onError(new Throwable(t.getError().toString()));
                    }
                });
            }

        });
    }

    /**
     * Passes the raw response through; subscribers extract the purchase code from the
     * ResponseResult themselves.
     */
    @Override
    public Observable<ResponseResult> getScanPurchaseCodeByOrderId(final Context context, final String orderId) {
        return Observable.create(new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().getScanPurchaseCodeByOrderId(orderId , new ResponseCallback(context, false) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        // As with the order lookup, the error text comes from getError(), not
                        // getMessage().
                        subscriber.onError(new Throwable(t.getError().toString()));
                    }
                });
            }

        });
    }

    /**
     * appAuth, guideId, emid and businessId are forwarded unchanged, and the result string is
     * parsed into a single GuideBean.
     */
    @Override
    public Observable<GuideBean> getGuiderInfoByGuiderId(final Context context, final String appAuth, final String guideId, final String emid, final String businessId) {
        return Observable.create(new Observable.OnSubscribe<GuideBean>() {
            @Override
            public void call(final Subscriber<? super GuideBean> subscriber) {
                ApiClient.getInstance().getGuiderInfoByGuiderId(appAuth, guideId, emid, businessId, new ResponseCallback(context, false) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        GuideBean data =  com.u1city.androidframe.utils.json.JsonHelper.getInstance().fromJson(t.getResult(),GuideBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        // Here the failure text is the response message, unlike the order lookup,
                        // which uses the error object.
                        subscriber.onError(new Throwable(t.getMessage()));
                    }
                });
            }

        });
    }

    /**
     * Sends the refund account details given by the caller, including an explicit customerId
     * rather than one read from the session, and parses the reply into a RefundAccountBean.
     */
    @Override
    public Observable<RefundAccountBean> getNewCustomerRefundAccount(final Context context, final String customerId, final int accountType, final String accountNo, final String userName) {
        return  Observable.create(new Observable.OnSubscribe<RefundAccountBean>() {
            @Override
            public void call(final Subscriber<? super RefundAccountBean> subscriber) {
                ApiClient.getInstance().getNewCustomerRefundAccount(customerId,accountType,accountNo,userName,new ResponseCallback(context, false) {

                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        // The whole result string, not a named key, is parsed into the bean.
                        RefundAccountBean data =  com.u1city.androidframe.utils.json.JsonHelper.getInstance().fromJson(t.getResult(),RefundAccountBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        subscriber.onError(new Throwable(t.getMessage()));

                    }


                });
            }

        });
    }

    /**
     * Emits the raw response on success; on failure the error text comes from getError().
     */
    @Override
    public Observable<ResponseResult> submitCancleOrder(final Context context, final String orderId, final int reasonId, final String reason) {
        return Observable.create(new Observable.OnSubscribe< ResponseResult >() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                // The method name is spelled submitCancleOrder but it calls
                // ApiClient.submitCancelOrder with the order id, the reason id and text.
                ApiClient.getInstance().submitCancelOrder(orderId, reasonId, reason, new ResponseCallback(context, false) {

                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        subscriber.onError(new Throwable(t.getError().toString()));
                    }

                });
            }

        });
    }

    /**
     * Confirms receipt with the order code and confirmation code and emits the raw response
     * unchanged.
     */
    @Override
    public Observable<ResponseResult> submitOrderConfirmReceipt(final Context context, final String orderCode, final String confirmCode) {
        return Observable.create(new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().submitOrderConfirmReceipt(orderCode, confirmCode, new ResponseCallback(context, false) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        // Whether the receipt was accepted has to be read from the raw response by
                        // the subscriber.
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        subscriber.onError(new Throwable(t.getMessage()));
                    }

                });
            }

        });
    }

    /**
     * Unlike the other parsing methods, this one may emit null as its item instead of failing, so
     * onNext must accept null.
     */
    @Override
    public Observable<OrderPayImmediateBean> submitOrderPayCheck(final Context context, final String orderCode) {
        return Observable.create(new Observable.OnSubscribe<OrderPayImmediateBean>() {
            @Override
            public void call(final Subscriber<? super OrderPayImmediateBean> subscriber) {
                ApiClient.getInstance().submitOrderPayCheck(orderCode, new ResponseCallback(context, false) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        // A null response or an empty result string skips parsing entirely and
                        // falls through to the null emission below.
                        if (t != null && !StringUtils.isEmpty(t.getResult())){
                            OrderPayImmediateBean data = com.u1city.androidframe.utils.json.JsonHelper.getInstance().fromJson(t.getResult(), OrderPayImmediateBean.class);
                            if (data != null) {
                                subscriber.onNext(data);
                                subscriber.onCompleted();
                                // Returning here keeps the fallback below from emitting a second
                                // item after onCompleted.
                                return;
                            }
                        }
                        // Reached when the result is empty or parses to null; RxJava 1 passes null
                        // through onNext, so subscribers get exactly one null item and then
                        // completion.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        subscriber.onError(new Throwable(t.getMessage()));
                    }

                });
            }

        });
    }

    /**
     * Has the same shape as receipt confirmation: it sends orderCode and confirmCode and emits the
     * raw response for the caller to read.
     */
    @Override
    public Observable<ResponseResult> submitOrderPayContinue(final Context context, final String orderCode, final String confirmCode) {
        return Observable.create(new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().submitOrderPayContinue(orderCode, confirmCode, new ResponseCallback(context, false) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        // The failure message reaches the subscriber only after the base onFailure
                        // handling has run.
                        subscriber.onError(new Throwable(t.getMessage()));
                    }

                });
            }

        });
    }
}
