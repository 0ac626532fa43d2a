/*
 * Loads the shopkeeper home data for its view. loadHomeData wraps ApiClient's callback request in
 * an Observable, applies RxSchedulers bound to the context as an RxAppCompatActivity, and
 * subscribes with a BaseSubscriber. A result is parsed from JSON into a ShopkeeperHomeBean and
 * passed to getShopkeeperHomeDataSuccess. Errors and failures reach getShopkeeperHomeDataFail as a
 * message string.
 */
package app.zalletix.a16010.view.distribution.shopkeeperhome;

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

public class ShopKeeperHomePresenter extends BasePresenter<ShopKeeperHomeContract.View> {
    public ShopKeeperHomePresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {

    }

    /**
     * The context given to the constructor must be an RxAppCompatActivity, or the cast in compose
     * throws ClassCastException.
     */
    public void loadHomeData() {
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().getShopkeeperHomeData(new ResponseCallback(mContext) {
                    @Override
                    public void onError(int i) {
                        // The numeric error code becomes the message, e.g. code 404 reaches the
                        // view as "404".
                        subscriber.onError(new Throwable(String.valueOf(i)));
                    }

                    @Override
                    public void onResult(ResponseResult response) {
                        subscriber.onNext(response);
                        // There is one response per request, so the stream completes right after
                        // emitting it.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        // The response's own message becomes the Throwable message.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        }).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        ShopkeeperHomeBean data = JsonHelper.getInstance().fromJson(response.getResult(), ShopkeeperHomeBean.class);
                        ShopKeeperHomePresenter.this.getView().getShopkeeperHomeDataSuccess(data);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // For the errors raised above, this is the error code as text or the
                        // response's message.
                        ShopKeeperHomePresenter.this.getView().getShopkeeperHomeDataFail(throwable.getMessage());
                    }
                });
    }
}
