/*
 * Loads one page of speediness-zone goods and the zone statistics for the search view. Each load
 * wraps an ApiClient callback in an Observable, which emits the result once or raises a failure
 * carrying the server code as its message. Paging state lives in BasePresenter: a refresh resets
 * it before the request, and each successful page advances it. A failed page is therefore
 * requested again with the same index. Both loads cast the context to RxAppCompatActivity for
 * scheduling, so the presenter must be built with such an activity.
 */
package app.zalletix.a16010.view.product.productSearch.speedinessprefecture;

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

/**
 * Description     速热精选专区搜索的Presenter
 */
public class SpeedinessSearchPresenter extends BasePresenter<SpeedinessPrefectureSearchContract.View> {

    public SpeedinessSearchPresenter(Context context) {
        super(context);
    }

    /**
     * 获取速热精选专区的商品列表
     *
     * @param isRefresh  是否是刷新
     * @param orderType  排序字段
     * @param orderDirection 排序方向
     */
    void loadSpeedinessItems(final boolean isRefresh, final int orderType, final int orderDirection, final String categoryInfo, final String keyword,  @Nullable final String storeId) {
        // The page counter is reset on a refresh.
        if (isRefresh) {
            resetPageIndex();
        }
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                // Page index and size are read when the Observable is subscribed, so they already
                // reflect the reset above. storeId may be null.
                ApiClient.getInstance().getSpeedinessItemList(Integer.toString(AppSession.getCustomerId()), storeId, Integer.toString(SpeedinessSearchPresenter.this.getPageIndex()),
                        Integer.toString(SpeedinessSearchPresenter.this.getPageSize()), Integer.toString(orderType), Integer.toString(orderDirection),
                        categoryInfo, keyword, new ResponseCallback(SpeedinessSearchPresenter.this.mContext) {
                            @Override
                            public void onResult(ResponseResult requestResult) throws Exception {
                                subscriber.onNext(requestResult);
                                subscriber.onCompleted();
                            }

                            // onError passes a failure on, so the view gets a failure callback.
                            @Override
                            public void onError(int errorCode) {
                                // A transport error carries no message, so it ends in failure code
                                // 0 below.
                                subscriber.onError(new Throwable());
                            }

                            @Override
                            public void onFailure(ResponseResult requestResult) {
                                // The server code becomes the Throwable message, which onFailure
                                // below matches.
                                subscriber.onError(new Throwable(requestResult.getCode()));
                            }
                        });
            }
        }).compose(RxSchedulers.<ResponseResult>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult requestResult) {
                        // The index advances before parsing, so the next call asks for the
                        // following page.
                        SpeedinessSearchPresenter.this.increasePageIndex();
                        SpeedinessBean speedinessBean = JsonHelper.getInstance().fromJson(requestResult.getResult(), SpeedinessBean.class);
                        SpeedinessSearchPresenter.this.getView().getSpeedinessItemListSuccess(isRefresh, speedinessBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Server code "001" maps to 1 and "002" to 2. Anything else, including a
                        // null message, maps to 0.
                        if ("001".equals(e.getMessage())) {
                            SpeedinessSearchPresenter.this.getView().getSpeedinessItemListFail(1);
                        } else if ("002".equals(e.getMessage())) {
                            SpeedinessSearchPresenter.this.getView().getSpeedinessItemListFail(2);
                        } else {
                            SpeedinessSearchPresenter.this.getView().getSpeedinessItemListFail(0);
                        }
                    }
                });
    }

    /**
     * 获取商品统计
     */
    void loadStatistics() {
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().getSpeedinessStatistics(new ResponseCallback(SpeedinessSearchPresenter.this.mContext) {
                    @Override
                    public void onResult(ResponseResult requestResult) throws Exception {
                        subscriber.onNext(requestResult);
                        subscriber.onCompleted();
                    }

                    // Errors are swallowed here, so on error the subscriber gets neither a result
                    // nor a failure, and the view is not told.
                    @Override
                    public void onError(int errorCode) {
                    }
                });
            }
        }).compose(RxSchedulers.<ResponseResult>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult requestResult) {
                        // The raw ResponseResult is passed on unparsed.
                        SpeedinessSearchPresenter.this.getView().getSpeedinessStatistics(requestResult);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @CheckResult
    String getCategoryInfoJson() {
        return "{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\"}]}";
    }

    @Override
    public void destroy() {

    }
}
