/*
 * Turns two ApiClient callbacks into RxJava Observables of raw JSON strings: one for a category's
 * brand filter list and one for a page of local goods. Each OnSubscribe sends its request with the
 * customer id from AppSession. A result maps to onNext followed by onCompleted, and both onError
 * and onFailure map to onError. The goods request also stores the response's total and
 * isShowShoppingCart, which getTotal and getShowShoppingCart read. Those fields are only written
 * on success, so after a failure they keep the last successful values.
 */
package app.zalletix.a16010.view.product.productList.goodsCategoryLevel;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.utils.LocationUtils;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

public class GoodsCategoryLevelModel implements NewGoodsCategoryLevelFragmentContract.Model{
    private Context context;
    /**
     * Item count from the latest successful goods response; it stays 0 until one arrives.
     */
    private int total;
    /**
     * Raw cart flag from the latest goods response; it stays null until one arrives.
     */
    private String showShoppingCart;

    GoodsCategoryLevelModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<String> getItemBrandFilterList(final String oneClass, final String twoClass) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getItemBrandFilterList(AppSession.getCustomerId(), oneClass, twoClass, new ResponseCallback(context) {
                    // Signals the error code to the subscriber so the Observable terminates on
                    // this path.
                    @Override
                    public void onError(int i) {
                        subscriber.onError(new Throwable(String.valueOf(i)));
                    }

                    @Override
                    public void onResult(ResponseResult data) throws Exception {
                        // Only the brandList field is emitted, and the rest of the response is
                        // dropped.
                        subscriber.onNext(data.getString("brandList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseResult data) {
                        // Here the server's message becomes the Throwable's message, while onError
                        // only carries the numeric code as text, so code 3 would give the message
                        // "3".
                        subscriber.onError(new Throwable(data.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<String> getChildFragmentData(final int pageIndex, final int pageSize, final int brandId, final int cityLevel2Id, final String sort, final String conditions, final int pageRows) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The customer id is sent as a String here, unlike the brand call. The third
                // argument is always empty, and pageSize and pageRows are separate values, with
                // pageRows sent last before the callback.
                ApiClient.getInstance().getLocalItemList(String.valueOf(AppSession.getCustomerId()), LocationUtils.getGuiderId(), "", pageIndex, pageSize, brandId, cityLevel2Id, sort, conditions, pageRows, new ResponseCallback(context) {

                    @Override
                    public void onError(int i) {
                        subscriber.onError(new Throwable(String.valueOf(i)));
                    }

                    @Override
                    public void onResult(ResponseResult data) throws Exception {
                        // total and showShoppingCart are set before onNext, so a subscriber that
                        // reads getTotal in its success handler sees this response's values.
                        int count = data.getInt("total");
                        total = count;
                        showShoppingCart = data.getString("isShowShoppingCart");

                        String result = data.getString("localItems");
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseResult data) {
                        subscriber.onError(new Throwable(data.getMessage()));
                    }
                });
            }
        });
    }

    int getTotal() {
        return total;
    }

    String getShowShoppingCart() {
        return showShoppingCart;
    }
}
