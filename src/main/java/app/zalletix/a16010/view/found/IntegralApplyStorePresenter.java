/*
 * Requests the stores for one voucher record near a position and reports either the parsed
 * IntegralApplyStoreBean or an error to the view. The callbacks call getView directly, so a view
 * is expected to be attached when the reply comes.
 */
package app.zalletix.a16010.view.found;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.found.IntegralApplyStoreBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Loads the stores where a voucher can be used.
 */
public class IntegralApplyStorePresenter extends BasePresenter<IntegralApplyStoreContract.View> {
    public IntegralApplyStorePresenter(Context context) {
        super(context);
    }

    /**
     * Longitude comes before latitude both in this signature and in the API call.
     */
    public void loadStoreListByCoupon(String recordId, double lng, double lat) {
        ApiClient.getInstance().getStoreListByCoupon(recordId, lng, lat, new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                getView().getStoreListByCouponFinish(JsonHelper.getInstance().fromJson(result.getResult(), IntegralApplyStoreBean.class));
            }

            @Override
            public void onFailure(ResponseResult result) {
                // Lets the base callback handle the failed result first, then tells the view. A
                // server failure and a transport error both reach the same error method.
                super.onFailure(result);
                getView().getStoreListByCouponError();
            }

            @Override
            public void onError(int statusCode) {
                // onError receives only a status code, so the view learns nothing more than that
                // loading failed.
                getView().getStoreListByCouponError();
            }
        });
    }

    @Override
    public void destroy() {
    }
}
