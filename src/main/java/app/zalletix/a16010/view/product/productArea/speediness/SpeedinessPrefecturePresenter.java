/*
 * Loads three things for the speediness prefecture screen and hands them to its view: the delivery
 * address for a coordinate, a paged item list and delivery statistics. Each load wraps an
 * ApiClient callback in an Observable through RequestHelper. A result becomes onNext followed by
 * onCompleted, and an error or failure becomes a Throwable whose message carries a code (the
 * statistics load uses the server message). RxSchedulers is then applied with the context cast to
 * RxAppCompatActivity. Page index and size come from the base presenter: a refresh resets the
 * index before the request, and each successful page moves it on.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

public class SpeedinessPrefecturePresenter extends BasePresenter<SpeedinessPrefectureContract.View> {

    /**
     * The context must be an RxAppCompatActivity, because every load casts it.
     */
    SpeedinessPrefecturePresenter(Context context) {
        super(context);
    }

    @CheckResult
    String buildCategoryInfoJson(String categoryId) {
        return "{\"CategoryInfo\":[{\"FirstCategoryId\":\"" + categoryId +
                "\",\"SecondCategoryId\":\"" + "0" +
                "\",\"ThirdCategoryId\":\"" + "0" + "\"}]}";
    }

    /**
     * 获取当前位置配送地址
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    void loadDeliveryAddressByLocation(final double latitude, final double longitude) {
        // The raw OnSubscribe hands the subscriber over as Object, so call casts it before making
        // the request.
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeRequest((Subscriber<? super ResponseResult>) o);
            }

            void subscribeRequest(final Subscriber<? super ResponseResult> subscriber) {
                // Longitude is passed first and latitude second, the reverse of this method's own
                // parameter order.
                ApiClient.getInstance().getDeliveryAddressByLocation(longitude, latitude, 0, new ResponseCallback(mContext, false) {

                    @Override
                    public void onResult(ResponseResult responseObject) throws Exception {
                        // Each request emits exactly one result and then completes.
                        subscriber.onNext(responseObject);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int reCode) {
                        // Transport errors become a Throwable whose message is the numeric code as
                        // text, e.g. 500 gives "500".
                        subscriber.onError(new Throwable(String.valueOf(reCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        // A server-side failure carries its result code as the message, which
                        // onFailure below compares with "001" and "002".
                        subscriber.onError(new Throwable(result.getCode()));
                    }
                });
            }
        }).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(final ResponseResult result) {
                        // The result string is parsed into DeliveryAddressByLocationBean with
                        // JsonHelper before it reaches the view.
                        DeliveryAddressByLocationBean findDeliveryAddressByLocationBean = JsonHelper.getInstance().fromJson(result.getResult(), DeliveryAddressByLocationBean.class);
                        SpeedinessPrefecturePresenter.this.getView().getInDeliveryByLocationAddressSuccess(findDeliveryAddressByLocationBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // "001" maps to error type 1, "002" to 2, and anything else to 0, a null
                        // message included, because the literal's equals is called and not the
                        // message's.
                        if ("001".equals(e.getMessage())) {
                            SpeedinessPrefecturePresenter.this.getView().getSpeedinessDataFail(1);
                        } else if ("002".equals(e.getMessage())) {
                            SpeedinessPrefecturePresenter.this.getView().getSpeedinessDataFail(2);
                        } else {
                            SpeedinessPrefecturePresenter.this.getView().getSpeedinessDataFail(0);
                        }
                    }
                });
    }

    /**
     * 查询即时达列表
     */
    void loadSpeedinessItemList(boolean isRefresh, final int orderType, final int orderDirection, final String categoryInfo, final String keyword, @Nullable final String storeId) {
        // A refresh starts again at the first page; the reset comes before the request, so the
        // page index read below is already reset.
        if (isRefresh) {
            resetPageIndex();
        }
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeRequest((Subscriber<? super ResponseResult>) o);
            }

            void subscribeRequest(final Subscriber<? super ResponseResult> subscriber) {
                // Page index and size are read when the request is subscribed, and every number is
                // sent as a string; storeId may be null.
                ApiClient.getInstance().getSpeedinessItemList(Integer.toString(AppSession.getCustomerId()), storeId, Integer.toString(SpeedinessPrefecturePresenter.this.getPageIndex()),
                        Integer.toString(SpeedinessPrefecturePresenter.this.getPageSize()), Integer.toString(orderType), Integer.toString(orderDirection),
                        categoryInfo, keyword, new ResponseCallback(mContext, false) {

                            @Override
                            public void onResult(ResponseResult responseObject) throws Exception {
                                subscriber.onNext(responseObject);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int reCode) {
                                subscriber.onError(new Throwable(String.valueOf(reCode)));
                            }

                            @Override
                            public void onFailure(ResponseResult result) {
                                subscriber.onError(new Throwable(result.getCode()));
                            }
                        });
            }
        }).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(final ResponseResult result) {
                        // The index moves on only after a success, so a failed load asks for the
                        // same page next time.
                        SpeedinessPrefecturePresenter.this.increasePageIndex();
                        SpeedinessBean speedinessBean = JsonHelper.getInstance().fromJson(result.getResult(), SpeedinessBean.class);
                        // isRefresh goes back unchanged, so the view knows which kind of load this
                        // page answers.
                        SpeedinessPrefecturePresenter.this.getView().getSpeedinessItemListSuccess(isRefresh, speedinessBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Uses the same code-to-error-type mapping as the address load.
                        if ("001".equals(e.getMessage())) {
                            SpeedinessPrefecturePresenter.this.getView().getSpeedinessDataFail(1);
                        } else if ("002".equals(e.getMessage())) {
                            SpeedinessPrefecturePresenter.this.getView().getSpeedinessDataFail(2);
                        } else {
                            SpeedinessPrefecturePresenter.this.getView().getSpeedinessDataFail(0);
                        }
                    }
                });
    }

    /**
     * 获取即时达配送信息
     */
    void loadSpeedinessStatistics() {
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeRequest((Subscriber<? super ResponseResult>) o);
            }

            void subscribeRequest(final Subscriber<? super ResponseResult> subscriber) {
                // The statistics request takes no arguments.
                ApiClient.getInstance().getSpeedinessStatistics(new ResponseCallback(mContext, false) {
                    @Override
                    public void onResult(ResponseResult responseObject) throws Exception {
                        subscriber.onNext(responseObject);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int reCode) {
                        subscriber.onError(new Throwable(String.valueOf(reCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        // Unlike the other two loads, a failure here carries the server message,
                        // not the code.
                        subscriber.onError(new Throwable(result.getMessage()));
                    }
                });
            }
        }).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(final ResponseResult result) {
                        DeliveryStatisticBean deliveryStatisticBean = JsonHelper.getInstance().fromJson(result.getResult(), DeliveryStatisticBean.class);
                        SpeedinessPrefecturePresenter.this.getView().getSpeedinessStatistics(deliveryStatisticBean);
                    }

                    // Failures are ignored: the view gets no callback when the statistics fail to
                    // load.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });

    }

    /**
     * Nothing to release, since this presenter keeps no fields of its own.
     */
    @Override
    public void destroy() {

    }
}
