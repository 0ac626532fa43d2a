/*
 * Fetches the invite-guide page data for the view. loadPageData turns the ApiClient callback into
 * an Observable that emits one response and completes, or else errors. The stream is run on the
 * schedulers tied to the context activity. The subscriber then parses the result JSON into an
 * InviteGuiderBean and reports success or failure to the view.
 */
package app.zalletix.a16010.view.distribution.inviteguider;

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

public class InviteGuiderPresenter extends BasePresenter<InviteGuiderContract.View> {


    public InviteGuiderPresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {

    }

    //初始化加载数据
    public void loadPageData() {

        // onResult emits the response and then completes. onError and onFailure both end the
        // stream with a Throwable whose message is either the status code as text or the server
        // message. That text is later shown to the user as the toast.
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().getInviteGuiderData(new ResponseCallback(mContext) {
                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        })
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult httpResult) {
                        // The parsed bean is passed to the view without a null check. The view's
                        // getPageDataSuccess ignores a null bean.
                        InviteGuiderBean inviteGuiderBean = JsonHelper.getInstance().fromJson(httpResult.getResult(), InviteGuiderBean.class);
                        InviteGuiderPresenter.this.getView().getPageDataSuccess(inviteGuiderBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        InviteGuiderPresenter.this.getView().getPageDateFail(e.getMessage());
                    }
                });
    }
}
