/*
 * Requests the points paradise's exchange goods for easyAgentId through ApiClient, using the base
 * presenter's page index and size. A refresh resets the index before the request, and each reply
 * moves it on. The parsed page, or null on any failure, goes to the view with the same isRefresh
 * flag.
 */
package app.zalletix.a16010.presenter.integral;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.integral.IntegralExchangePageBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Loads the points paradise a page of goods at a time; a refresh starts again from the first.
 */
public class IntegralParadisePresenter extends BasePresenter<IntegralParadiseContract.View> {

    public IntegralParadisePresenter(Context context) {
        super(context);
    }

    public void getNewPointExchaneList(final boolean isRefresh, String easyAgentId) {
        if (isRefresh) {
            resetPageIndex();
        }
        ApiClient.getInstance().getNewPointExchaneList(easyAgentId, getPageIndex(), getPageSize(), new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                // Moved on only when a reply arrives, so a failed page is requested again by the
                // next load.
                increasePageIndex();
                show(JsonHelper.getInstance().fromJson(result.getResult(), IntegralExchangePageBean.class));
            }

            @Override
            public void onFailure(ResponseResult result) {
                super.onFailure(result);
                show(null);
            }

            @Override
            public void onError(int statusCode) {
                show(null);
            }

            // Declared inside the callback so it can read isRefresh from the enclosing call; it
            // drops the result when no view is attached.
            private void show(IntegralExchangePageBean page) {
                if (getView() != null) {
                    getView().showData(isRefresh, page);
                }
            }
        });
    }

    @Override
    public void destroy() {
    }
}
