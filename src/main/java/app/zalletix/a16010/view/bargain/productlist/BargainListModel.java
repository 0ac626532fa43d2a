/*
 * Wraps the bargain-list API call in an RxJava Observable. On subscription it requests one page,
 * parses the JSON result into a MyBargainListBean, emits it once and completes, or signals an
 * error built from a status code or a failure message. The stream then gets the schedulers that
 * RxSchedulers.applySchedulers builds for the calling activity.
 */
package app.zalletix.a16010.view.bargain.productlist;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.bargain.MyBargainListBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

public class BargainListModel implements MyBargainListContract.Model {
    @Override
    public Observable<MyBargainListBean> getMyBarginList(final Context context, final int page, final int customerId, final String status, final String pageSize) {
        // Nothing is requested until someone subscribes, and each subscription sends its own
        // request.
        return Observable.create(new Observable.OnSubscribe<MyBargainListBean>() {
            @Override
            public void call(final Subscriber<? super MyBargainListBean> subscriber) {
                // The page number is sent as a string, so page 3 becomes "3".
                ApiClient.getInstance().getBargainList(customerId, page + "", status, pageSize, new ResponseCallback(context, true) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        MyBargainListBean myBargainListBean = JsonHelper.getInstance().fromJson(t.getResult(), MyBargainListBean.class);
                        subscriber.onNext(myBargainListBean);
                        subscriber.onCompleted();
                    }

                    // Passes a status-code error on to the subscriber.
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
        }).compose(RxSchedulers.<MyBargainListBean>applySchedulers((RxAppCompatActivity) context));
    }


}
