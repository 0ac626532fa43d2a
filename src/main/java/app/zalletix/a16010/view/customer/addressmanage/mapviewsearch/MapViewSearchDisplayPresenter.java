/*
 * Sends the map search screen's requests through ApiClient and reports each answer to the view.
 * saveAddress submits the picked address as a new one, switchStore moves the customer to the store
 * in a SwitchAddressBean, and loadSubstituteStores asks what delivers at a point. The first two
 * hand the bean they were called with back to the view along with the response, so the view needs
 * no state of its own to match them up.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchAddressBean;
import app.zalletix.a16010.view.product.productArea.speediness.DeliveryAddressByLocationBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Presenter of the map search screen: saves the picked address, switches the store, and loads the
 * delivery around the map's centre.
 */
class MapViewSearchDisplayPresenter extends BasePresenter<MapViewSearchDisplayContract.View> {

    MapViewSearchDisplayPresenter(Context context) {
        super(context);
    }

    /**
     * Saves the address as a new one of the customer; type 1 (from the home address switch) also
     * answers the store that serves it.
     */
    void saveAddress(final AddressBean bean, int type, int editType) {
        // The customer id is sent as text and the two "0" arguments are fixed; every other field
        // comes from the bean.
        ApiClient.getInstance().submitDeliveryAddress(AppSession.getCustomerId() + "", bean.getProvinceName(), bean.getCityName(),
                bean.getRegionName(), bean.getProvinceCode(), bean.getCityCode(), bean.getRegionCode(), bean.getDetailAdress(),
                bean.getIsDefault(), "0", bean.getReceiverName(), bean.getReceiverMobile(), bean.getRealName(), bean.getCardNo(),
                bean.getCardPositivePic(), bean.getCardNativePic(), bean.getLocationAdress(), bean.getLongitude(), bean.getLatitude(),
                "0", type, editType, new ResponseCallback(mContext, true) {
                    @Override
                    public void onResult(ResponseResult result) {
                        // Only onResult is overridden, so only a success reaches the view from
                        // here.
                        getView().submitAddressCompleted(result, bean);
                    }
                });
    }

    void switchStore(final SwitchAddressBean bean) {
        ApiClient.getInstance().switchStore(bean.getStoreId(), "", new ResponseCallback(mContext, true) {
            @Override
            public void onResult(ResponseResult result) {
                // The bean goes back with the response, so the view has the new store's city and
                // position.
                getView().submitSwitchStoreBizSuccess(result, bean);
            }

            @Override
            public void onFailure(ResponseResult result) {
                getView().submitSwitchStoreBizFail(result.getMessage());
            }

            @Override
            public void onError(int statusCode) {
                // A fixed message is shown instead of the status code, unlike in
                // loadSubstituteStores.
                getView().submitSwitchStoreBizFail("服务器开小差了");
            }
        });
    }

    void loadSubstituteStores(double longitude, double latitude) {
        ApiClient.getInstance().getDeliveryAddressByLocation(longitude, latitude, 0, new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                // The result JSON is parsed here, so the view receives a
                // DeliveryAddressByLocationBean.
                getView().getInDeliveryByLocationAddressSuccess(
                        JsonHelper.getInstance().fromJson(result.getResult(), DeliveryAddressByLocationBean.class));
            }

            @Override
            public void onFailure(ResponseResult result) {
                getView().getInDeliveryByLocationAddressFail(result.getMessage());
            }

            @Override
            public void onError(int statusCode) {
                // The status code becomes the message as text; for example, 500 gives "500".
                getView().getInDeliveryByLocationAddressFail(String.valueOf(statusCode));
            }
        });
    }

    /**
     * Nothing is held here that needs releasing.
     */
    @Override
    public void destroy() {
    }
}
