/*
 * Fetches one page of the member's recharge records and hands the result to the view.
 * loadRechargeAccountList wraps the API callback in an Observable and runs it on schedulers bound
 * to the hosting activity. On success it advances the page index and calls the view back with the
 * same refresh flag. The page index and page size live in the base presenter, and the fragment
 * reads the page size too.
 */
package app.zalletix.a16010.view.member.accountdetail.recharge;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.member.RechargeDetailItemBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

public class RechargePresenter extends BasePresenter<RechargeContract.View>{

    RechargePresenter(Context context) {
        super(context);
    }

    void loadRechargeAccountList(final boolean homePageRefresh) {
        if(homePageRefresh){
            // A first-page refresh restarts paging; a load-more keeps the index that the last
            // success advanced.
            resetPageIndex();
        }
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe<RechargeDetailItemBean>() {
            @Override
            public void call(Subscriber<? super RechargeDetailItemBean> subscriber) {
                requestRechargeAccountList(subscriber);
            }

            public void requestRechargeAccountList(final Subscriber<? super RechargeDetailItemBean> subscriber) {
                // The page index is read only when the Observable is subscribed, which happens
                // after any reset above.
                ApiClient.getInstance().getRechargeAccountList(AppSession.getCustomerId(), RechargePresenter.this.getPageIndex(), RechargePresenter.this.getPageSize(), new ResponseCallback(RechargePresenter.this.mContext) {

                    @Override
                    public void onResult(ResponseResult responseResult) throws Exception {
                        // The raw result is parsed into the bean, then that single value is
                        // emitted and the stream completed.
                        RechargeDetailItemBean rechargeDetailItemBean = JsonHelper.getInstance().fromJson(responseResult.getResult(), RechargeDetailItemBean.class);
                        subscriber.onNext(rechargeDetailItemBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseResult responseResult) {
                        // A business failure becomes an error carrying the server's message.
                        subscriber.onError(new Throwable(responseResult.getMessage()));
                    }

                    // A status-code error reaches the subscriber as an error carrying the
                    // status code.
                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }
                });
            }
        }).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext)).subscribe(new BaseSubscriber<RechargeDetailItemBean>(getView()) {
            @Override
            public void onSuccess(RechargeDetailItemBean rechargeDetailItemBean) {
                // The index advances only after a page arrives, so a failed load-more asks for the
                // same page again.
                RechargePresenter.this.increasePageIndex();
                RechargePresenter.this.getView().getRechargeAccountListSuccess(homePageRefresh, rechargeDetailItemBean);
            }

            @Override
            public void onFailure(Throwable e) {
                RechargePresenter.this.getView().getDataError();
            }
        });
    }

    @Override
    public void destroy() {
    }
}
