/*
 * Wraps the callback-based getAuthToken request in an RxJava Observable that either emits one
 * token string and completes, or ends with an error.
 */
package app.zalletix.a16010.model.modelWork.h5;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches the signed-in customer's auth token for the pages of the customer's own data.
 */
public class AuthTokenModel {
    /**
     * Nothing is requested until someone subscribes. Each subscription sends its own request,
     * because Observable.create runs the OnSubscribe once per subscriber.
     */
    public Observable<String> fetchAuthToken(final Context context) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getAuthToken(new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult result) throws Exception {
                        // onNext must come before onCompleted; after completion the subscriber
                        // takes no more values.
                        subscriber.onNext(result.getString("authToken"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        // The parent's failure handling runs first, then the backend's message is
                        // wrapped in an IllegalStateException.
                        super.onFailure(result);
                        subscriber.onError(new IllegalStateException(result.getMessage()));
                    }

                    @Override
                    public void onError(int statusCode) {
                        // Unlike onFailure, this does not call the parent's handler. The status
                        // code goes into the IOException message, so a 500 gives "status 500".
                        subscriber.onError(new IOException("status " + statusCode));
                    }
                });
            }
        });
    }
}
