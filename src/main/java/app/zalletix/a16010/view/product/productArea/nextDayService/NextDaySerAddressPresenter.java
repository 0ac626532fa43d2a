/*
 * Drives the next-day delivery address screen through a model: it loads the list of service
 * cities, checks whether a picked map point passes the model's range check, and saves an address.
 * Each call runs the model's Observable through RxSchedulers and reports to the contract view from
 * onNext or onError, while onCompleted does nothing. The city, district and town ids given to a
 * save never reach the model; the view gets them back only when the save succeeds.
 */
package app.zalletix.a16010.view.product.productArea.nextDayService;

import android.content.Context;

import app.zalletix.a16010.model.javabean.productList.NextDayServiceAddressBean;

import com.amap.api.services.core.PoiItem;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.module.common.ResponseResult;

import rx.Subscriber;

/**
 * Presenter for choosing a next-day delivery address; every request is bound to the hosting
 * activity through RxSchedulers, so the context must be an RxAppCompatActivity.
 */
public class NextDaySerAddressPresenter extends BasePresenter<NextDaySerAddressSelectContract.View> {

    /**
     * Built from the same context in the constructor and set to null in destroy, so no load may
     * start after destroy.
     */
    private NextDaySerAddressModel model;

    public NextDaySerAddressPresenter(Context context) {
        super(context);

        model = new NextDaySerAddressModel(context);
    }

    /**
     * 加载次日达服务城市列表
     */
    public void loadNextDayServiceAreas() {
        model.getNextDayServiceAreas()
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object fileBean) {
                        // The emitted value is cast to NextDayServiceAddressBean, and only its
                        // city list reaches the view.
                        handleAreaList((NextDayServiceAddressBean) fileBean);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets a bare failure callback; the Throwable's cause is not
                        // passed on.
                        NextDaySerAddressPresenter.this.getView().getNextDaySerAreaListFail();
                    }

                    private void handleAreaList(NextDayServiceAddressBean deliveryAddShopBean) {
                        NextDaySerAddressPresenter.this.getView().getNextDaySerAreaListSuccess(deliveryAddShopBean.getCityList());
                    }
                });
    }

    /**
     * 校验选择的地址是否在次日达配送范围内
     */
    public void checkPoiLocated(PoiItem poiItem) {
        model.checkPoiLocated(poiItem)
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object fileBean) {
                        // Any emitted value counts as a pass, because the ResponseResult is cast
                        // but its content is not read.
                        onPoiLocated((ResponseResult) fileBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same poiItem goes back on both success and error, so the view knows
                        // which point the answer is about.
                        NextDaySerAddressPresenter.this.getView().poiLocatedCheckFail(poiItem);
                    }

                    void onPoiLocated(ResponseResult result) {
                        NextDaySerAddressPresenter.this.getView().poiLocatedCheckSuccess(poiItem);
                    }
                });
    }

    /**
     * The ids are final so the anonymous subscriber can capture them and return them after the
     * save.
     */
    public void submitDeliveryAddress(final int cityId, final int districtId, final int townId, String provinceName, String cityName, String districtName, String townName, String detailAddress, String mobile, String customerName, String location, String cardNo, String userAlias, String source, String rawAreaCode, String rawElemeId, String rawMeituanId, String houseNumber, String remark, String postcode, double lng, double lat, String buildingNo, int sex, int addressId) {
        // The model gets every other argument in the same order, with lng and lat as doubles after
        // postcode.
        model.submitDeliveryAddress(provinceName, cityName, districtName, townName, detailAddress, mobile, customerName, location, cardNo, userAlias, source, rawAreaCode, rawElemeId, rawMeituanId, houseNumber, remark, postcode, lng, lat, buildingNo, sex, addressId)
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        onDeliverySubmitted((ResponseResult) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed submit is told (a refused one has shown the server's message too).
                    @Override
                    public void onError(Throwable e) {
                        // The text is fixed, whatever the Throwable says.
                        NextDaySerAddressPresenter.this.getView().showToast("地址保存失败");
                    }

                    void onDeliverySubmitted(ResponseResult result) {
                        // The view gets the ids captured at call time, e.g. a save with (12, 34,
                        // 56) ends in submitDeliveryAddDetailSuccess(12, 34, 56).
                        NextDaySerAddressPresenter.this.getView().submitDeliveryAddDetailSuccess(cityId, districtId, townId);
                    }
                });
    }

    @Override
    public void destroy() {
        // Only the model reference is dropped; this method touches nothing else.
        model = null;
    }
}
