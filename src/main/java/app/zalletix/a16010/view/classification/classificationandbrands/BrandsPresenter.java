/*
 * Loads the brand classes for BrandsContract.View one page at a time, and returns each page with
 * the refresh flag so the view can replace or append. A refresh resets the page index first.
 * Failures and errors both call loadBrandsDataFail.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.productList.GoodsBrandResponse;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Loads the brand classes a page at a time (a refresh starts again from the first).
 */
class BrandsPresenter extends BasePresenter<BrandsContract.View> {
    BrandsPresenter(Context context) {
        super(context);
    }

    void loadBrandsData(final boolean isRefresh) {
        if (isRefresh) {
            resetPageIndex();
        }
        ApiClient.getInstance().getBrandClassList(getPageIndex(), getPageSize(), new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                // The index moves on only after a successful page, so after a failure the next
                // call asks for the same page again.
                increasePageIndex();
                getView().loadBrandsDataSuccess(JsonHelper.getInstance().fromJson(result.getResult(), GoodsBrandResponse.class), isRefresh);
            }

            @Override
            public void onFailure(ResponseResult result) {
                super.onFailure(result);
                getView().loadBrandsDataFail();
            }

            @Override
            public void onError(int statusCode) {
                getView().loadBrandsDataFail();
            }
        });
    }

    @Override
    public void destroy() {
    }
}
