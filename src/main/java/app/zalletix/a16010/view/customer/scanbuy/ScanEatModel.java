/*
 * Wraps callback-style ApiClient requests as RxJava 1 Observables that each emit one result and
 * then complete. In each method a ResponseCallback turns the server reply into either an
 * onNext/onCompleted pair or an onError. onResult parses the JSON result into a bean through
 * JsonHelper, or reads one string field. onError turns the numeric response code into the
 * Throwable message, and onFailure uses the server message. The class keeps no state, so every
 * call is independent and onDestroy has nothing to release.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.scan.AddShopCartBean;
import app.zalletix.a16010.model.javabean.scan.GoodsListByBarCodeBean;
import app.zalletix.a16010.model.javabean.scan.RegionListBean;
import app.zalletix.a16010.model.javabean.scan.ShopListBean;
import app.zalletix.a16010.model.javabean.scan.StatisticsBean;
import app.zalletix.a16010.model.javabean.shopcart.ShopCartRequestBean;

import com.u1city.androidframe.framework.v1.support.MvpModel;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ScanEatModel implements MvpModel {

    /**
     * Emits the catering store list for a city code, area code and position; the presenter uses
     * this as the shop half of its zip and on its own. Unlike most methods here it goes through
     * RequestHelper.createObservable, and it is the only one whose failures keep the server code
     * in the message.
     */
    public Observable<ShopListBean> loadShopList(Context context, String cityPhoneCode, String adCode, String longitude, String latitude) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ShopListBean>() {
            @Override
            public void call(final Subscriber<? super ShopListBean> subscriber) {
                // The request is issued inside call, so it is sent when the Observable is
                // subscribed, not when this method returns.
                ApiClient.getInstance().getCateringStoreList(cityPhoneCode, adCode, longitude, latitude, new ResponseCallback(context, true) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        ShopListBean shopListBean = JsonHelper.getInstance().fromJson(param.getResult(), ShopListBean.class);
                        subscriber.onNext(shopListBean);
                        // onCompleted follows the single onNext, which lets zip and concatMap in
                        // the presenter treat this source as finished after one item.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        // The error message is just the code as text, so a code of 500 reaches the
                        // subscriber as "500".
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        // The base failure handling runs first, before the subscriber is told.
                        super.onFailure(param);
                        // Code "002" is folded into the message: code "002" with message "Store
                        // closed" becomes "002Store closed". The presenter looks for that prefix
                        // and strips it to show an "unopened catering" state.
                        if ("002".equals(param.getCode())) {
                            subscriber.onError(new Throwable(param.getCode() + param.getMessage()));
                        } else {
                            subscriber.onError(new Throwable(param.getMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Emits the catering regions for a city phone code and feeds the second half of the
     * presenter's zip. Failures carry only the server message, with no code prefix.
     */
    public Observable<RegionListBean> loadRegionList(final Context context, String code) {
        return Observable.create(new Observable.OnSubscribe<RegionListBean>() {
            @Override
            public void call(final Subscriber<? super RegionListBean> subscriber) {
                // Built with the one-argument ResponseCallback constructor, unlike the calls that
                // pass true as a second argument.
                ApiClient.getInstance().getCateringRegionListByCityPhoneCode(code, new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        RegionListBean regionListBean = JsonHelper.getInstance().fromJson(param.getResult(), RegionListBean.class);
                        subscriber.onNext(regionListBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        super.onFailure(param);
                        subscriber.onError(new Throwable(param.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * Emits the catering cart contents for one store, parsed into a ShopCartRequestBean.
     */
    public Observable<ShopCartRequestBean> loadShopCart(final Context context, String storeId) {
        return Observable.create(new Observable.OnSubscribe<ShopCartRequestBean>() {
            @Override
            public void call(final Subscriber<? super ShopCartRequestBean> subscriber) {
                ApiClient.getInstance().getCateringCartList(storeId, new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        ShopCartRequestBean shopCartRequestBean =
                                JsonHelper.getInstance().fromJson(param.getResult(), ShopCartRequestBean.class);
                        subscriber.onNext(shopCartRequestBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        super.onFailure(param);
                        subscriber.onError(new Throwable(param.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * Emits catering statistics for the given type string, parsed into a StatisticsBean.
     */
    public Observable<StatisticsBean> loadStatistics(final Context context, String type) {
        return Observable.create(new Observable.OnSubscribe<StatisticsBean>() {
            @Override
            public void call(final Subscriber<? super StatisticsBean> subscriber) {
                ApiClient.getInstance().getCateringStatistics(type, new ResponseCallback(context, true) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        StatisticsBean statisticsBean = JsonHelper.getInstance().fromJson(param.getResult(), StatisticsBean.class);
                        subscriber.onNext(statisticsBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        super.onFailure(param);
                        subscriber.onError(new Throwable(param.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * Emits the goods matching a scanned bar code within one store.
     */
    public Observable<GoodsListByBarCodeBean> loadGoodsListByBarCode(final Context context,
                                                                     String barCode, String storeId) {
        return Observable.create(new Observable.OnSubscribe<GoodsListByBarCodeBean>() {
            @Override
            public void call(final Subscriber<? super GoodsListByBarCodeBean> subscriber) {
                ApiClient.getInstance().getItemListByBarCode(barCode, storeId, new ResponseCallback(context, true) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        GoodsListByBarCodeBean goodsListByBarCodeBean =
                                JsonHelper.getInstance().fromJson(param.getResult(), GoodsListByBarCodeBean.class);
                        subscriber.onNext(goodsListByBarCodeBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        super.onFailure(param);
                        subscriber.onError(new Throwable(param.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * Emits only the "authToken" string field of the reply instead of a parsed bean.
     */
    public Observable<String> loadAuthToken(final Context context) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getAuthToken(new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        // ResponseResult.getString can throw JSONException, for example when the
                        // field is absent. Here the exception leaves through onResult's throws
                        // clause rather than going to the subscriber directly.
                        String temaToken = param.getString("authToken");
                        subscriber.onNext(temaToken);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        super.onFailure(param);
                        subscriber.onError(new Throwable(param.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * Requests SKU details for one item in a catering store through a parameter map, not separate
     * arguments.
     */
    public Observable<ProSkuInfoBean> loadProSkuInfo(final Context context, final String itemId,
                                                              final String storeId) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<ProSkuInfoBean>() {
            @Override
            public void call(final Subscriber<? super ProSkuInfoBean> subscriber) {
                // The map is built inside call, so AppSession.getCustomerId() is read at
                // subscription time and reflects whoever is signed in then.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("CustomerId", AppSession.getCustomerId());
                hashMap.put("ItemId", itemId);
                // StockType is fixed to "1". The region, package, scan-purchase store and bar-code
                // keys are sent as empty strings, and only CateringStoreId carries the store. The
                // key spellings are what the request sends, so they must stay as written.
                hashMap.put("StockType", "1");
                hashMap.put("RegionCode", "");
                hashMap.put("PackageId", "");
                hashMap.put("ScanPurchaseStoreId", "");
                hashMap.put("BarCode", "");
                hashMap.put("CateringStoreId", storeId);
                ApiClient.getInstance().getItemSkuInfo(hashMap, new ResponseCallback(context, true) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        ProSkuInfoBean proSkuInfoBean = JsonHelper.getInstance().fromJson(param.getResult(), ProSkuInfoBean.class);
                        subscriber.onNext(proSkuInfoBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        super.onFailure(param);
                        subscriber.onError(new Throwable(param.getMessage()));
                    }
                });
            }
        });
    }


    /**
     * Adds an item to the catering cart. The count and every id are passed to ApiClient as strings
     * unchanged. The reply bean supplies the picture, title and member price that the presenter
     * copies into its fly-in animation.
     */
    public Observable<AddShopCartBean> addToShopCart(final Context context, final String localItemId,
                                                     final String count, final String skuId, final String storeId, final String processingId) {
        return RequestHelper.createObservable(context, new Observable.OnSubscribe<AddShopCartBean>() {
            @Override
            public void call(final Subscriber<? super AddShopCartBean> subscriber) {
                ApiClient.getInstance().addCateringCartItem(localItemId, count, skuId, storeId, processingId, new ResponseCallback(context, true) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        AddShopCartBean addShopCartBean = JsonHelper.getInstance()
                                .fromJson(param.getResult(), AddShopCartBean.class);
                        subscriber.onNext(addShopCartBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        super.onFailure(param);
                        subscriber.onError(new Throwable(param.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * Emits the cart item count for a store as the raw "num" string. The presenter stores this
     * string in ScanEatZipBean without converting it.
     */
    public Observable<String> loadNum(final Context context, String storeId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getCateringCartItemNum(storeId, new ResponseCallback(context, true) {
                    @Override
                    public void onResult(ResponseResult param) throws Exception {
                        String num = param.getString("num");
                        subscriber.onNext(num);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int rspCode) {
                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult param) {
                        super.onFailure(param);
                        subscriber.onError(new Throwable(param.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * Emits the raw ResponseResult and leaves field extraction to the caller. The presenter reads
     * "localItemId" from it and handles a JSONException itself.
     */
    public Observable<ResponseResult> loadLocalItemId(final Context context,
                                            String itemId, String barCode) {
        return Observable
                .create(new Observable.OnSubscribe<ResponseResult>() {
                    @Override
                    public void call(final Subscriber<? super ResponseResult> subscriber) {
                        // Appending "" turns the session customer id into the String that
                        // getLocalItemId takes.
                        ApiClient.getInstance().getLocalItemId(AppSession.getCustomerId() + "", itemId,
                                barCode,new ResponseCallback(context, true) {
                                    @Override
                                    public void onResult(ResponseResult param) throws Exception {
                                        subscriber.onNext(param);
                                        subscriber.onCompleted();
                                    }


                                    @Override
                                    public void onFailure(ResponseResult param) {
                                        super.onFailure(param);
                                        subscriber.onError(new Throwable(param.getMessage()));
                                    }
                                    @Override
                                    public void onError(int rspCode) {
                                        subscriber.onError(new Throwable(String.valueOf(rspCode)));
                                    }
                                });
                    }
                });
    }

    /**
     * Nothing to release, because no request handles or subscriptions are stored on the model.
     */
    @Override
    public void onDestroy() {

    }
}
