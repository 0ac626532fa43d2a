/*
 * Loads a customer card's consumption records page by page for the view. Each call fetches one
 * page through ApiClient and parses the JSON result into a UsageRecordBean. It then hands the
 * bean, or a failure, to the view along with the caller's refresh flag. The page index lives in
 * BasePresenter: a refresh resets it, and only a successful response advances it.
 */
package app.zalletix.a16010.view.storeService.myCard.myoncecard;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.storeService.UsageRecordBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * 使用记录presenter
 */

public class UsageRecordPresenter extends BasePresenter<UsageRecordContract.View> {

    public UsageRecordPresenter(Context context) {
        super(context);
    }

    /**
     * 客人卡使用记录
     */
    public void loadUsageRecords(final boolean isRefresh, String code) {
        if (isRefresh) {
            resetPageIndex();
        }
        // Page index and size are sent as strings. On refresh, resetPageIndex has already run, so the
        // first page is requested again.
        ApiClient.getInstance().getCustomerCardConsumptionList(code, "" + getPageIndex(), "" + getPageSize(), new ResponseCallback(mContext, true) {
            @Override
            public void onResult(ResponseResult t) throws Exception {
                // The index advances only on success, so after a failure the next non-refresh call
                // asks for the same page again.
                UsageRecordPresenter.this.increasePageIndex();
                UsageRecordBean bean = com.u1city.androidframe.utils.json.JsonHelper.getInstance().fromJson(t.getResult(), UsageRecordBean.class);
                UsageRecordPresenter.this.getView().getCustomerCardConsumptionListSuccess(isRefresh, bean);
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(ResponseResult t) {
                // The base failure handling runs first, and only then is the view told of the
                // failure.
                super.onFailure(t);
                UsageRecordPresenter.this.getView().getCustomerCardConsumptionListFail(isRefresh);
            }
        });
    }

    @Override
    public void destroy() {

    }


}
