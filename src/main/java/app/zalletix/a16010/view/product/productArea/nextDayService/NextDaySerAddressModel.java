/*
 * Wraps three ApiClient requests as RxJava Observables built by RequestHelper.createObservable
 * with the model's context. Subscribing fires the request with a Reply bound to that subscriber,
 * and Reply turns the framework callback into onNext followed by onCompleted, or into onError.
 * Only the service-area request parses its reply into NextDayServiceAddressBean; the other two
 * emit the raw ResponseResult, so their subscribers must cast it.
 */
package app.zalletix.a16010.view.product.productArea.nextDayService;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.productList.NextDayServiceAddressBean;

import com.amap.api.services.core.PoiItem;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;

/**
 * The next-day address calls: each emits the reply, or ends with an error when the backend
 * refuses (its message shown) or cannot be reached.
 */
public class NextDaySerAddressModel {
    /**
     * Also serves as the context for every Reply, through the inner class's super call.
     */
    private final Context mContext;

    public NextDaySerAddressModel(Context context) {
        mContext = context;
    }

    public Observable<Object> getNextDayServiceAreas() {
        return RequestHelper.createObservable(mContext, new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                ApiClient.getInstance().getNextDayServiceAreas(new Reply(subscriber, true));
            }
        });
    }

    public Observable<Object> checkPoiLocated(final PoiItem poiItem) {
        return RequestHelper.createObservable(mContext, new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Sends the place's district adcode, then longitude, then latitude; poiItem and
                // its LatLonPoint must be non-null or the subscription throws here.
                ApiClient.getInstance().checkNextDayAddress(poiItem.getAdCode(), poiItem.getLatLonPoint().getLongitude(),
                        poiItem.getLatLonPoint().getLatitude(), new Reply(subscriber, false));
            }
        });
    }

    /**
     * Saves the address as one of the customer's (a new one when addressId is 0).
     */
    public Observable<Object> submitDeliveryAddress(final String provinceName, final String cityName, final String districtName,
                                                    String townName, final String detailAddress, final String mobile,
                                                    final String customerName, final String location, final String cardNo,
                                                    String userAlias, String source, final String rawAreaCode, String rawElemeId,
                                                    String rawMeituanId, final String houseNumber, String remark, String postcode,
                                                    final double lng, final double lat, String buildingNo, int sex, final int addressId) {
        return RequestHelper.createObservable(mContext, new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The customer id comes from AppSession as text; detail address and house number
                // are sent as one string with nothing between them, e.g. "Main St 5" and "Room 2"
                // become "Main St 5Room 2"; coordinates and addressId are sent as decimal text,
                // e.g. 120.5 as "120.5" and 0 as "0".
                ApiClient.getInstance().submitDeliveryAddress(AppSession.getCustomerId() + "", provinceName, cityName, districtName, "", "",
                        rawAreaCode, detailAddress + houseNumber, "0", String.valueOf(addressId), customerName, mobile, "", cardNo, "", "",
                        location, String.valueOf(lng), String.valueOf(lat), "0", 0, 0, new Reply(subscriber, false));
            }
        });
    }

    /**
     * Hands the reply on (the area list as its bean), or ends with an error.
     */
    private class Reply extends ResponseCallback {
        private final Subscriber<? super Object> mSubscriber;
        /**
         * True only for the area-list request; it picks between parsing the reply and passing it
         * on whole.
         */
        private final boolean mAreas;

        Reply(Subscriber<? super Object> subscriber, boolean areas) {
            // The base callback needs a context, read from the enclosing model since this inner
            // class is not static.
            super(mContext);
            mSubscriber = subscriber;
            mAreas = areas;
        }

        @Override
        public void onResult(ResponseResult result) {
            // For areas, the reply's result string is parsed with JsonHelper into the bean; any
            // other request gets the whole ResponseResult.
            mSubscriber.onNext(mAreas ? JsonHelper.getInstance().fromJson(result.getResult(), NextDayServiceAddressBean.class) : result);
            mSubscriber.onCompleted();
        }

        @Override
        public void onFailure(ResponseResult result) {
            // The base class handles the refusal first, then the subscriber gets an error carrying
            // the backend's message.
            super.onFailure(result);
            mSubscriber.onError(new Throwable(result.getMessage()));
        }

        @Override
        public void onError(int statusCode) {
            // With no usable reply the error's message is the status code as text, e.g. 500
            // becomes "500"; unlike a refusal, the base handler is not called.
            mSubscriber.onError(new Throwable(String.valueOf(statusCode)));
        }
    }
}
