package app.zalletix.a16010.view.member.accountdetail.consumption;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.member.ConsumptionDetailItemBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxUtils;
import com.u1city.androidframe.utils.json.gson.GsonHelper;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.ResponseCallback;

import rx.Observable;

/**
 * Loads consumption records page by page for the current customer.
 */
public class ConsumptionDetailPresenter extends BasePresenter<ConsumptionContract.View> {
    ConsumptionDetailPresenter(Context context) {
        super(context);
    }

    /**
     * A refresh starts again from the first page. Load-more uses the current index.
     */
    void loadConsumptionList(boolean isRefresh) {
        if (isRefresh) {
            resetPageIndex();
        }
        // The context must be an RxAppCompatActivity, because of the lifecycle cast below. The
        // request is then tied to that activity's lifecycle.
        RequestHelper.create(context,
                (Observable.OnSubscribe<ConsumptionDetailItemBean>) subscriber ->
                        ApiClient.getInstance()
                                .getAccountConsumptionList(AppSession.getCustomerId(), getPageIndex(), getPageSize(), new ResponseCallback(context) {
                                    @Override
                                    public void onResult(ApiResponse t) throws Exception {
                                        // The result JSON is parsed into the bean. Parse errors
                                        // are thrown from onResult inside the callback.
                                        ConsumptionDetailItemBean response = new GsonHelper().getJson().fromJson(t.getResult(), ConsumptionDetailItemBean.class);
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(int statusCode) {
                                    }

                                    @Override
                                    public void onFailure(ApiResponse t) {
                                        // Only the message of the failure response is passed to
                                        // the subscriber.
                                        subscriber.onError(new Throwable(t.getMessage()));
                                    }
                                })
        )
                .compose(RxUtils.applyLifecycle((RxAppCompatActivity) context))
                .subscribe(new BaseSubscriber<ConsumptionDetailItemBean>(getView()) {
                    @Override
                    public void onSuccess(ConsumptionDetailItemBean response) {
                        // The page index advances only after a successful response, so a failed
                        // load-more retries the same page.
                        ConsumptionDetailPresenter.this.increasePageIndex();
                        ConsumptionDetailPresenter.this.getView().getAccountConsumptionListSuccess(isRefresh, response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ConsumptionDetailPresenter.this.getView().getDataError();
                    }
                });
    }

    @Override
    public void destroy() {
    }
}
