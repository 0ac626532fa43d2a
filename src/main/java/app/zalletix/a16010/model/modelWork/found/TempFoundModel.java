/*
 * Fetches "found" listing data and nearby stores. loadFoundData hands the caller's callback
 * straight to the API client. The other two methods wrap a request in an RxJava observable that
 * sends it on subscription and re-emits the raw ResponseResult unparsed, leaving decoding to
 * subscribers. Numeric arguments are turned into strings by concatenation before they are sent.
 */
package app.zalletix.a16010.model.modelWork.found;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.presenter.found.TempFoundContract;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

public class TempFoundModel implements TempFoundContract.Work {

    public void loadFoundData(int topChildId, double longitude, double latitude, String distance, int isDelivery, int sort, ResponseCallback requestHandler) {
        // String concatenation turns the numbers into text, so topChildId 3 becomes "3" and a
        // longitude of 120.0 becomes "120.0", not "120".
        ApiClient.getInstance().getFoundData(topChildId + "", longitude + "", latitude + "", distance, isDelivery, sort, requestHandler);
    }


    @Override
    public Observable<ResponseResult> getCustomFoundData(final Context context, final int page, final double lng, final double lat, final int isDelivery, final int sort, final String distance,final String storeCode) {
        return Observable.create(new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                // Page, longitude and latitude go out as strings while isDelivery and sort stay
                // ints; distance and storeCode pass through unchanged.
                ApiClient.getInstance().getCustomFoundData("" + page, "" + lng, "" + lat,isDelivery, sort, distance, storeCode, new ResponseCallback(context) {

                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        // The raw response is emitted without parsing, so subscribers read fields
                        // from the ResponseResult themselves.
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        // The base onFailure runs before the error is forwarded, so its handling
                        // happens first and the subscriber then receives the failure message.
                        super.onFailure(t);
                        subscriber.onError(new Throwable(t.getMessage()));
                    }
                });

            }
        });
    }

    /**
     * Page and pageSize stay ints while the coordinates become strings, so a latitude of 30.25 is
     * sent as "30.25"; longName is passed unchanged.
     */
    @Override
    public Observable<ResponseResult> getStoreListByLocation(final Context context, final double lng, final double lat, final String longName, final int page, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {
                // The customer id and business id are read from AppSession when the request is
                // sent, not when the observable is built. userInfo must be set by then.
                ApiClient.getInstance().getStoreListByLocation(AppSession.getCustomerId(), AppSession.userInfo.getBusinessId(), "" + lng, "" + lat, longName, page, pageSize, new ResponseCallback(context) {

                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // Status codes become the Throwable message, so 500 arrives as "500".
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult t) {
                        super.onFailure(t);
                        subscriber.onError(new Throwable(t.getMessage()));
                    }

                });

            }
        });
    }

}
