/*
 * Fetches the data for the download page and hands it to the view, either as a parsed
 * DownloadDgBean or as an error message. The ApiClient request works through callbacks, so it is
 * wrapped in an Observable. Results, status-code errors and server failures all flow into one
 * BaseSubscriber: its onSuccess parses the data and its onFailure reports the error.
 */
package app.zalletix.a16010.view.distribution.downloaddgapp;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

public class DownloadDgPresenter extends BasePresenter<DownloadDgContract.View> {

    public DownloadDgPresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {

    }

    /**
     * The request starts only when subscribe runs at the end of the chain. mContext must be an
     * RxAppCompatActivity, because it is cast for compose and any other context throws
     * ClassCastException there.
     */
    public void requestPageData() {
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emit((Subscriber) o);
            }

            // The raw OnSubscribe hands over an untyped subscriber, and call casts it to a typed
            // one so the callback below can push ResponseResult values into it.
            public void emit(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().getDownloadDgPageData(new ResponseCallback(mContext) {

                    @Override
                    public void onError(int statusCode) {
                        // A transport error carries only the numeric status, so the view's fail
                        // callback receives that number as text, for example "500".
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onResult(ResponseResult result) throws Exception {
                        // onCompleted follows the single onNext because each subscription makes
                        // one request and yields one result.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        // Server-side failure reaches the view through onError, so
                        // BaseSubscriber.onFailure shows the server message.
                        subscriber.onError(new Throwable(result.getMessage()));

                    }
                });
            }
        }).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        // result.getResult() holds the JSON payload, which is mapped onto
                        // DownloadDgBean before the view sees it.
                        DownloadDgBean dataBean = JsonHelper.getInstance().fromJson(result.getResult(), DownloadDgBean.class);
                        DownloadDgPresenter.this.getView().getPageDataSuccess(dataBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        DownloadDgPresenter.this.getView().getPageDataFail(throwable.getMessage());
                    }
                });
    }

}
