/*
 * Sends a product's SKU-data request and cart updates through ApiClient on behalf of an Activity,
 * and reports back through two contracts set after construction. getSkuInfo hands the parsed
 * ProSkuInfoBean to the SKU contract. updateCart hands the reply's message and counts, or the
 * failure, to the dialog contract.
 */
package app.zalletix.a16010.presenter.productDetail;

import android.app.Activity;
import android.view.View;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The SKU data and the cart changes of the lists with cart controls (take-away, quick delivery):
 * updateCart adds (operation 1) or removes (0) a count of a product and hands back the customer's
 * count of it in the cart.
 */
public class ProSkuPresenter {
    private final Activity mActivity;
    /**
     * Must be set through setSkuContract before a getSkuInfo reply arrives, because the callback
     * calls it with no null check.
     */
    private ProSkuContract mSkuContract;
    /**
     * Must be set before an updateCart reply arrives, because both its success and failure paths
     * call it directly.
     */
    private ProSkuDialogContract mSkuDialogContract;

    public ProSkuPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setSkuContract(ProSkuContract contract) {
        mSkuContract = contract;
    }

    public void setSkuDialogContract(ProSkuDialogContract contract) {
        mSkuDialogContract = contract;
    }

    public void getSkuInfo(String localItemId, String stockType, String deliveryTime, String pickStoreId, View view) {
        // The four values go under the server's parameter names; a null argument is stored as a
        // null value in the map.
        Map<String, Object> params = new HashMap<>();
        params.put("ItemId", localItemId);
        params.put("StockType", stockType);
        params.put("DeliveryTime", deliveryTime);
        params.put("PickStoreId", pickStoreId);
        ApiClient.getInstance().getItemSkuInfo(params, new ResponseCallback(mActivity) {
            @Override
            public void onResult(ResponseResult result) {
                mSkuContract.itemSkuInfo(JsonHelper.getInstance().fromJson(result.getResult(), ProSkuInfoBean.class));
            }
        });
    }

    public void updateCart(String customerId, String localItemId, String count, String skuId, int operationType, String processingId,
                           int stockType, String deliveryTime, View view) {
        ApiClient.getInstance().updateCart(localItemId, count, skuId, operationType, processingId, stockType, deliveryTime,
                new ResponseCallback(mActivity) {
                    @Override
                    public void onResult(ResponseResult result) throws Exception {
                        // Passes the message, then the reply's itemNum and num, as the second and
                        // third arguments in that order.
                        mSkuDialogContract.takeAwayCartResult(result.getMessage(), result.getInt("itemNum"), result.getInt("num"));
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        // errorType 0 marks a cart failure, and the server's code, not its
                        // message, is passed as the error info.
                        mSkuDialogContract.contractError(0, result, result.getCode());
                    }
                });
    }
}
