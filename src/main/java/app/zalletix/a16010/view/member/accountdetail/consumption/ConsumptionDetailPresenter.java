/*
 * Fetches one page of the current customer's consumption records and reports it to the view.
 * loadConsumptionList wraps the callback-style ApiClient request in an Observable and runs it
 * through a scheduler transform built from the hosting activity. It then delivers the outcome in
 * onSuccess or onFailure. The page index and page size live in the base presenter. A refresh
 * resets the index first and each successful page advances it, so repeated calls step through the
 * pages in order.
 */
package app.zalletix.a16010.view.member.accountdetail.consumption;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.member.ConsumptionDetailItemBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;

public class ConsumptionDetailPresenter extends BasePresenter<ConsumptionContract.View> {
    /**
     * The context must be an RxAppCompatActivity, because loadConsumptionList casts it to build
     * the scheduler transform.
     */
    ConsumptionDetailPresenter(Context context) {
        super(context);
    }

    void loadConsumptionList(boolean isRefresh) {
        // Resetting before the request means a refresh always asks for the first page, whatever
        // was loaded before.
        if (isRefresh) {
            resetPageIndex();
        }
        RequestHelper.createObservable(mContext,
                (Observable.OnSubscribe<ConsumptionDetailItemBean>) subscriber ->
                        ApiClient.getInstance()
                                .getAccountConsumptionList(AppSession.getCustomerId(), getPageIndex(), getPageSize(), new ResponseCallback(mContext) {
                                    @Override
                                    public void onResult(ResponseResult t) throws Exception {
                                        // The raw result is parsed into the bean and emitted, and
                                        // then the stream completes.
                                        ConsumptionDetailItemBean response = JsonHelper.getInstance().fromJson(t.getResult(), ConsumptionDetailItemBean.class);
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(int statusCode) {
                                        // A status-code error becomes a Throwable whose message is
                                        // just the code; for example, status 500 gives the message
                                        // "500".
                                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                                    }

                                    @Override
                                    public void onFailure(ResponseResult t) {
                                        subscriber.onError(new Throwable(t.getMessage()));
                                    }
                                })
        )
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ConsumptionDetailItemBean>(getView()) {
                    @Override
                    public void onSuccess(ConsumptionDetailItemBean response) {
                        // The index advances only after a successful response, so a failed
                        // load-more retries the same page. The index was read when this request
                        // was built, so the increase only affects the next call.
                        ConsumptionDetailPresenter.this.increasePageIndex();
                        ConsumptionDetailPresenter.this.getView().getAccountConsumptionListSuccess(isRefresh, response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Both error paths end here, so the view gets the same callback whatever
                        // the cause.
                        ConsumptionDetailPresenter.this.getView().getDataError();
                    }
                });
    }

    @Override
    public void destroy() {
    }
}
