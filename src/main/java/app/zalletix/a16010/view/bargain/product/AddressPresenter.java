package app.zalletix.a16010.view.bargain.product;

import android.app.Activity;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.StoreBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.List;

/**
 * Asks the backend where the bargain goods can be picked up, nearest store first.
 */
public class AddressPresenter {
    private final Activity mActivity;
    private final AddressContract.View mView;

    public AddressPresenter(Activity activity, AddressContract.View view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * itemIds is the goods as JSON ({"ItemIds": [{"itemId": ...}]}); the answer's stores that have
     * them, with their count.
     */
    public void loadStorePickList(final boolean enable, String longitude, String latitude, String city, String storeId, String itemIds) {
        // Each answer ends in exactly one view callback: the store list on a result, or onError on
        // a failure or an error.
        ApiClient.getInstance().getStorePickList(longitude, latitude, city, storeId, itemIds, new ResponseCallback(mActivity) {
            @Override
            public void onResult(ResponseResult result) {
                // The count passed on is the list's size, so an answer with no stores gives 0.
                List<StoreBean> stores = JsonHelper.getInstance().listFromJson(result.getValue("storeList"), StoreBean.class);
                mView.getEnableStorePickList(enable, stores, stores.size());
            }

            @Override
            public void onFailure(ResponseResult result) {
                // The base callback handles the failure first, and then the view is told. onError
                // does not call super.
                super.onFailure(result);
                mView.onError();
            }

            @Override
            public void onError(int statusCode) {
                mView.onError();
            }
        });
    }
}
