/*
 * Drives the scan-to-order screen by subscribing to ScanEatModel streams and passing results or
 * errors to the ScanEatContract.View. Most flows pause the scanner with stopScanView before a
 * request and call startScanView in their success or failure path, so no new scan is handled while
 * a reply is pending. getZipData joins the store and region lists, then appends the cart count for
 * the first store. QR scans go through one lazily created ScanGoodsModelWork whose listener reads
 * the showSku field. mContext is cast to RxAppCompatActivity for the schedulers, and the model is
 * cleared by destroy, so no request method may run after destroy.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.content.Context;

import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.scan.AddShopCartBean;
import app.zalletix.a16010.model.javabean.scan.GoodsListByBarCodeBean;
import app.zalletix.a16010.model.javabean.scan.RegionListBean;
import app.zalletix.a16010.model.javabean.scan.ScanEatZipBean;
import app.zalletix.a16010.model.javabean.scan.ShopItem;
import app.zalletix.a16010.model.javabean.scan.ShopListBean;
import app.zalletix.a16010.model.modelWork.productList.ScanGoodsModelWork;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.module.common.ResponseResult;

import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ScanEatPresenter extends BasePresenter<ScanEatContract.View> {
    /**
     * Created in the constructor and set to null in destroy; every request method dereferences it.
     */
    private ScanEatModel model;
    /**
     * Created on the first analysisScanUrl call and reused afterwards, so its listener is built
     * only once.
     */
    private ScanGoodsModelWork scanGoodsModelWork;
    /**
     * Holds the most recent isShowSku. The listener reads it when a result arrives, so a newer
     * scan overwrites the value seen by an older pending one.
     */
    private boolean showSku;

    public ScanEatPresenter(Context context) {
        super(context);
        model = new ScanEatModel();
    }

    /**
     * Loads the startup data in one pass. Zip waits for both the store list and the region list
     * and emits one combined bean; an error from either side ends the chain. concatMap then
     * fetches the cart count for the first store and emits the same bean with num filled in.
     */
    public void getZipData(String cityPhoneCode, String adCode, String longitude, String latitude) {
        Observable.zip(model.loadShopList(mContext, cityPhoneCode, adCode, longitude, latitude),
                model.loadRegionList(mContext, cityPhoneCode),
                new Func2<ShopListBean, RegionListBean, ScanEatZipBean>() {
                    @Override
                    public ScanEatZipBean call(ShopListBean shopListBean, RegionListBean regionListBean) {
                        ScanEatZipBean scanEatZipBean = new ScanEatZipBean();
                        scanEatZipBean.setShopListBean(shopListBean);
                        scanEatZipBean.setRegionListBean(regionListBean);
                        return scanEatZipBean;
                    }
                }).concatMap(new Func1<ScanEatZipBean, Observable<ScanEatZipBean>>() {
            @Override
            public Observable<ScanEatZipBean> call(final ScanEatZipBean scanEatZipBean) {
                // An empty or missing store list becomes the "nostore" error, which onFailure
                // turns into the no-nearby-store dialog instead of a toast.
                List<ShopItem> shopItems = scanEatZipBean.getShopListBean().getStoreList();
                if (CollectionUtils.isEmpty(shopItems)) {
                    return Observable.error(new Throwable("nostore"));
                }
                // The guard above leaves a non-empty list here, so the first store's id is what
                // the count request uses.
                String storeId = CollectionUtils.isNotEmpty(shopItems) ? shopItems.get(0).getStoreId() : "0";
                return model.loadNum(mContext, storeId)
                        .map(new Func1<String, ScanEatZipBean>() {
                            @Override
                            public ScanEatZipBean call(String s) {
                                return toZipBean(s);
                            }

                            // Writes the count into the bean captured from zip, so the view
                            // receives one object holding shops, regions and count.
                            public ScanEatZipBean toZipBean(String s) {
                                scanEatZipBean.setNum(s);
                                return scanEatZipBean;
                            }
                        });
            }
        }).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext, getView(), true))
                .subscribe(new BaseSubscriber<ScanEatZipBean>(getView()) {
                    @Override
                    public void onSuccess(ScanEatZipBean scanEatZipBean) {
                        // The scanner is restarted on both outcomes before the view gets the data
                        // or the error.
                        getView().startScanView();
                        getView().showZipData(scanEatZipBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().startScanView();
                        // The "002" prefix comes from loadShopList's onFailure. Removing it leaves
                        // the server text, so "002Not open here" becomes "Not open here".
                        if (throwable.getMessage() != null && throwable.getMessage().startsWith("002")) {
                            getView().unOpenCatering(throwable.getMessage()
                                    .replaceAll("002", ""));
                        } else if ("nostore".equals(throwable.getMessage())) {
                            getView().showNoStoreByNearDialog();
                        } else {
                            getView().showToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads only the store list, with the same "002" handling as getZipData but without touching
     * the scanner or passing the view to applySchedulers.
     */
    public void getCateringStoreList(String cityPhoneCode, String adCode, String longitude, String latitude) {
        model.loadShopList(mContext, cityPhoneCode, adCode, longitude, latitude)
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ShopListBean>(getView()) {
                    @Override
                    public void onSuccess(ShopListBean shopListBean) {
                        getView().getCateringStoreListFinish(shopListBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable.getMessage() != null && throwable.getMessage().startsWith("002")) {
                            getView().unOpenCatering(throwable.getMessage()
                                    .replaceAll("002", ""));
                        } else {
                            getView().showToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the regions for a city code. The empty onFailure means an error leaves the view
     * unchanged.
     */
    public void getCateringRegionListByCityPhoneCode(String code) {
        model.loadRegionList(mContext, code)
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<RegionListBean>(getView()) {
                    @Override
                    public void onSuccess(RegionListBean regionListBean) {
                        getView().getCateringRegionListByCityPhoneCodeFinish(regionListBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Pauses the scanner, then fetches only the cart count for the store. The count is wrapped in
     * a new ScanEatZipBean whose other fields stay unset, and the scanner resumes on either
     * outcome.
     */
    public void getCateringCartItemList(String storeId) {
        getView().stopScanView();
        model.loadNum(mContext, storeId).map(new Func1<String, ScanEatZipBean>() {
            @Override
            public ScanEatZipBean call(String s) {
                return toZipBean(s);
            }

            public ScanEatZipBean toZipBean(String s) {
                ScanEatZipBean scanEatZipBean = new ScanEatZipBean();
                scanEatZipBean.setNum(s);
                return scanEatZipBean;
            }
        }).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ScanEatZipBean>(getView()) {
                    @Override
                    public void onSuccess(ScanEatZipBean scanEatZipBean) {
                        getView().startScanView();
                        getView().getCateringCartItemListFinish(scanEatZipBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().startScanView();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Resolves a scanned item and bar code to a local item id, then asks the view to show that
     * item's SKU choice.
     */
    public void loadGoodsSku(final String itemId, final String barCode) {
        getView().stopScanView();
        Observable<ResponseResult> dataObservable = model.loadLocalItemId(mContext,itemId, barCode);
        dataObservable.compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult responseData) {
                        try {
                            // A reply without "localItemId" throws JSONException and is reported
                            // by toast. The finally block restarts the scanner on both paths.
                            String localItemId = responseData.getString("localItemId");
                            getView().getGoodsSku(localItemId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getView().showToast(e.getMessage());
                        } finally {
                            getView().startScanView();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().startScanView();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Looks up goods by bar code in a store. It does not pause the scanner first, but it restarts
     * it on both outcomes.
     */
    public void getItemListByBarCode(final String barCode, String storeId) {
        model.loadGoodsListByBarCode(mContext, barCode, storeId)
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext, getView(), true))
                .subscribe(new BaseSubscriber<GoodsListByBarCodeBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsListByBarCodeBean goodsListByBarCodeBean) {
                        getView().startScanView();
                        getView().getItemListByBarCodeFinish(goodsListByBarCodeBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().startScanView();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Fetches an auth token and hands it to the view together with isGoCart, shopItem and
     * fromData, which pass through unchanged. On failure nothing is shown.
     */
    public void getAuthTokenInfo(boolean isGoCart, ShopItem shopItem,  String fromData) {
        model.loadAuthToken(mContext)
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext, getView(), true))
                .subscribe(new BaseSubscriber<String>(getView()) {

                    @Override
                    public void onSuccess(String authToken) {
                        getView().getAuthTokenInfo(authToken,isGoCart,shopItem,fromData);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * 扫码
     */
    public void analysisScanUrl(final String scanUrl, final String storeId,
                            final boolean isShowSku, final String storeNo) {
        // Pauses scanning and records isShowSku before the scan worker runs, so the listener sees
        // the current value.
        getView().stopScanView();
        showSku = isShowSku;
        if (scanGoodsModelWork == null) {
            // Built on the first scan only. The listener below is shared by every later call.
            scanGoodsModelWork = new ScanGoodsModelWork(mContext, 2,
                    new ScanGoodsModelWork.OnScanResultListener() {
                        @Override
                        public void onCateringSuccess(ResponseResult responseData, int resultType) {
                            // Result types 1 and 2 are handled the same way.
                            switch (resultType) {
                                case 2:
                                case 1:

                                    // With SKU display on, the local item id goes to the view and
                                    // the scanner stays paused while the view takes over. A
                                    // missing field only restarts the scanner. With SKU display
                                    // off, a toast tells the user the QR code cannot be recognised
                                    // and asks them to contact staff.
                                    if (showSku) {
                                        try {
                                            String localItemId = responseData.getString("localItemId");
                                            getView().getGoodsSku(localItemId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            getView().startScanView();
                                        }
                                    } else {
                                        getView().showToast("二维码无法识别，请联系身边店员");
                                        getView().startScanView();
                                    }
                                    break;

                                // Any other result type just resumes scanning.
                                default:
                                    getView().startScanView();
                                    break;
                            }
                        }

                        @Override
                        public void onCateringFail(ResponseResult responseData, int resultType) {
                            getView().startScanView();
                        }
                    });
        }
        // Store id, SKU flag and store number are set on every call, before handleScanResult, so
        // the reused worker never runs with values from an earlier scan.
        scanGoodsModelWork.setStoreId(storeId);
        scanGoodsModelWork.setShowSku(isShowSku);
        scanGoodsModelWork.setStoreNo(storeNo);
        scanGoodsModelWork.handleScanResult(scanUrl);
    }

    /**
     * Loads SKU details for an item. On success the scanner stays paused while the view shows the
     * SKU data; a failure resumes it and shows the message.
     */
    public void getGoodsSkuInfo(final String itemId, final String storeId) {
        getView().stopScanView();
        model.loadProSkuInfo(mContext, itemId, storeId).compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext, getView(), true))
                .subscribe(new BaseSubscriber<ProSkuInfoBean>(getView()) {
                    @Override
                    public void onSuccess(ProSkuInfoBean proSkuInfoBean) {
                        getView().showSkuInfoData(proSkuInfoBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().startScanView();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Adds an item to the catering cart. On success it fills flyAnimInfo from the reply, then
     * resumes scanning, runs the fly-in animation and asks the view to refresh the cart.
     * flyAnimInfo must be non-null, because its setters run on success.
     */
    public void addCateringShoppingCart(final String localItemId, final String count, final String skuId,
                          final String storeId, final String processingId,
                          final CateringFlyAnimInfo flyAnimInfo) {
        getView().stopScanView();
        model.addToShopCart(mContext, localItemId, count, skuId, storeId, processingId)
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext, getView(), true))
                .subscribe(new BaseSubscriber<AddShopCartBean>(getView()) {
                    @Override
                    public void onSuccess(AddShopCartBean addShopCartBean) {
                        // The picture, title and member price come from the server reply, so the
                        // animation shows what was actually added.
                        flyAnimInfo.setPicUrl(addShopCartBean.getPicUrl());
                        flyAnimInfo.setTitle(addShopCartBean.getTitle());
                        flyAnimInfo.setMemberPrice(addShopCartBean.getMemberPrice());

                        getView().startScanView();
                        getView().showAnim(flyAnimInfo);
                        getView().refreshCartList();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().startScanView();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Drops the model and the scan worker. A later analysisScanUrl would build a new worker, but
     * the model is not recreated.
     */
    @Override
    public void destroy() {
        model = null;
        scanGoodsModelWork = null;
    }
}
