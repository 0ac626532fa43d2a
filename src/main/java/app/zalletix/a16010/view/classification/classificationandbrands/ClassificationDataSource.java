/*
 * Turns the callback-style classification request into an rx Observable. On subscription it calls
 * ApiClient.getClassificationData with the three IDs and forwards the callback outcome to the
 * subscriber. The Observable is built through RequestHelper.createObservable with the stored
 * context, and the same context is handed to the ResponseCallback.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

class ClassificationDataSource {


    private Context context;

    ClassificationDataSource(Context context) {
        this.context = context;
    }

    Observable<ResponseResult> fetchClassificationData(final String vendorId,
                                          final String buyerId,
                                          final String guiderId){
        return  RequestHelper.createObservable(context,new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(final Subscriber<? super ResponseResult> subscriber) {

                ApiClient.getInstance().getClassificationData(vendorId, buyerId, guiderId, new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult t) throws Exception {
                        // A successful result is emitted and then followed by onCompleted, so each
                        // result ends the stream.
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorType) {
                        // Failures carry only the numeric error type, which becomes the
                        // Throwable's message as decimal text. For example, errorType 3 gives the
                        // message "3", so callers that branch on the type must parse the message
                        // back.
                        subscriber.onError(new Throwable(String.valueOf(errorType)));
                    }
                });
            }
        });
    }
}
