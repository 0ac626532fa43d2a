/*
 * Fetches a product's SKU data and the area list through ApiClient and reports both to one
 * ProSkuContract set after construction. The two requests are independent of each other and can be
 * made in either order.
 */
package app.zalletix.a16010.presenter.productDetail;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.Map;

/**
 * Loads a product's SKU data and the area list for the SKU sheet.
 */
public class ProSkuPresenter2 {
    private final Context mContext;
    /**
     * Set through setProSkuContract before any reply arrives, because every callback here calls it
     * without a null check.
     */
    private ProSkuContract mContract;

    public ProSkuPresenter2(Context context) {
        mContext = context;
    }

    public void setProSkuContract(ProSkuContract contract) {
        mContract = contract;
    }

    /**
     * params: CustomerId, ItemId, StockType, RegionCode, PackageId and, from the product screens,
     * PickStoreId, isRecruit and GroupActivityId.
     */
    public void getSkuInfo(Map<String, Object> params) {
        // params go to the server unchanged; this method adds and checks nothing.
        ApiClient.getInstance().getItemSkuInfo(params, new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                mContract.itemSkuInfo(JsonHelper.getInstance().fromJson(result.getResult(), ProSkuInfoBean.class));
            }
        });
    }

    public void getAreaList() {
        ApiClient.getInstance().getAreaList(new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                // The area list goes on as the reply's raw result string, and parsing it is left
                // to the contract.
                mContract.getAreaListSuccess(result.getResult());
            }

            @Override
            public void onFailure(ResponseResult result) {
                // A refused request and one with no reply both end in the same getAreaListError,
                // with no detail passed on.
                mContract.getAreaListError();
            }

            @Override
            public void onError(int statusCode) {
                mContract.getAreaListError();
            }
        });
    }
}
