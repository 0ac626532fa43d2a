/*
 * Fetches hot search words and keyword-filtered take-away items for a search screen by wrapping
 * each callback-based ApiClient request in an RxJava Observable. The callback's onResult emits one
 * value and completes; its onError and onFailure end the stream with a Throwable. Each stream is
 * scheduled through RxSchedulers bound to the context, which is cast to RxAppCompatActivity, so
 * the context must be that kind of activity. Results and failure messages reach the view through
 * BaseSubscriber. Item search shares the inherited page index with the view's paging: it is reset
 * on refresh, copied into the request bean, and advanced only on success.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.productList.TakeAwaySearchConfigBean;
import app.zalletix.a16010.model.javabean.productList.TakeAwaySearchListBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class TakeAwayGoodsSearchPresenter extends BasePresenter<TakeAwayGoodsSearchContract.View> implements TakeAwayGoodsSearchContract.Presenter {

    public TakeAwayGoodsSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getHotSearchWordList(final int type) {
        // The request starts only when the observable is subscribed. The captured subscriber lets
        // the later callback emit the result or the error.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(final Subscriber<? super List<String>> subscriber) {
                // The int type is sent as its decimal string, so 3 becomes "3".
                ApiClient.getInstance().getHotSearchWordList(String.valueOf(type), new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        List<String> list = new ArrayList<>();
                        // A null response or an empty "hotSearchWordList" value produces an empty
                        // list rather than an error, so the view still receives a list.
                        if (response != null && !StringUtils.isEmpty(response.getValue("hotSearchWordList"))) {
                            // The value is read as a string and parsed into a JSONArray here,
                            // unlike the JSON accessors used elsewhere.
                            JSONArray jsonArray = new JSONArray(response.getValue("hotSearchWordList"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String str = jsonObject.getString("hotSearchWord");
                                list.add(str);
                            }
                        }
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        // The numeric code becomes the Throwable's message, so code 500 gives the
                        // message "500", which onFailure below shows as a toast.
                        subscriber.onError(new Throwable(String.valueOf(errorCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        // The base callback's own failure handling runs first, and then the stream
                        // is failed with the server message.
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        }).compose(RxSchedulers.<List<String>>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<List<String>>(getView()) {
                    @Override
                    public void onSuccess(List<String> strings) {
                        TakeAwayGoodsSearchPresenter.this.getView().getHotSearchWordList(strings);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        TakeAwayGoodsSearchPresenter.this.getView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void getTakeAwayFormItemListByKeyWord(final TakeAwaySearchConfigBean bean, final boolean isRefresh, final boolean showProgress) {
        if (isRefresh) {
            resetPageIndex();
        }
        // The page index and size are written into the caller's bean before the request, so the
        // bean always carries the page being requested. The bean is changed in place.
        bean.setPageIndex(getPageIndex());
        bean.setPageSize(getPageSize());
        Observable.create(new Observable.OnSubscribe<TakeAwaySearchListBean>() {
            @Override
            public void call(final Subscriber<? super TakeAwaySearchListBean> subscriber) {
                ApiClient.getInstance().getTakeAwayItemListByKeyword(bean, new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult response) throws Exception {
                        // The bean stays null when the response or its result is empty. That null
                        // is still emitted, so the view's result handler must accept a null bean.
                        TakeAwaySearchListBean searchListBean = null;
                        if (response != null && !StringUtils.isEmpty(response.getResult())) {
                            searchListBean = JsonHelper.getInstance().fromJson(response.getResult(), TakeAwaySearchListBean.class);
                        }
                        subscriber.onNext(searchListBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Throwable(String.valueOf(errorCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        }).compose(RxSchedulers.<TakeAwaySearchListBean>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<TakeAwaySearchListBean>(getView()) {
                    @Override
                    public void onSuccess(TakeAwaySearchListBean takeAwaySearchListBean) {
                        // The index is advanced before the view is notified, so a load-more
                        // triggered from the result handler already asks for the next page.
                        TakeAwayGoodsSearchPresenter.this.increasePageIndex();
                        TakeAwayGoodsSearchPresenter.this.getView().getTakeAwayListByKeyWordResult(takeAwaySearchListBean, isRefresh);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On any failure the page index is left unchanged, so the next non-refresh
                        // call retries the same page. The view gets a toast with the error message
                        // and then the failure callback.
                        TakeAwayGoodsSearchPresenter.this.getView().showToast(e.getMessage());
                        TakeAwayGoodsSearchPresenter.this.getView().getTakeAwayListByKeyWordFail();
                    }
                });
    }

}
