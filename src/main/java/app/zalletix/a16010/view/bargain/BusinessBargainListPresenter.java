/*
 * Backs the bargain campaign list with two ApiClient calls: paged loading of the campaign's goods,
 * and a check for the customer's running bargain. Paging state lives in BasePresenter, reset by a
 * refresh and advanced on each success. Server failures and HTTP errors both end in failed, so the
 * view gets one failure callback carrying the request's isRefresh flag. Every callback is dropped
 * when no view is attached.
 */
package app.zalletix.a16010.view.bargain;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.bargain.BargainListBean;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Loads a bargain campaign's goods page by page, and checks whether the customer already bargains
 * for one of them. The campaign's advertisement type (41 zero price, 42 normal) is sent as the
 * bargain type the backend knows (1, 2).
 */
public class BusinessBargainListPresenter extends BasePresenter<BusinessBargainListContract.View> {
    public BusinessBargainListPresenter(Context context) {
        super(context);
    }

    public void queryBargainList(final boolean isRefresh, String bargainType, String excludeBargainId, String status) {
        if (isRefresh) {
            resetPageIndex();
        }
        // The constant comes first in equals, so a null type compares false and is sent as "2", as
        // is any value other than BARGAIN_TYPE_ZERO.
        ApiClient.getInstance().getBargainActivityList(BusinessBargainListActivity.BARGAIN_TYPE_ZERO.equals(bargainType) ? "1" : "2",
                excludeBargainId, status, getPageIndex(), getPageSize(), new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult result) {
                        // Advances only on success, so after a failure the same page is requested
                        // again.
                        increasePageIndex();
                        if (getView() != null) {
                            getView().getBargainList(isRefresh, JsonHelper.getInstance().fromJson(result.getResult(), BargainListBean.class));
                        }
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        super.onFailure(result);
                        // isRefresh lets the view tell a failed refresh from a failed next page.
                        failed(isRefresh, result);
                    }

                    @Override
                    public void onError(int statusCode) {
                        // Wraps the HTTP status as a result holding only a code, so 500 becomes
                        // {"code": "500"} and takes the same path as a server failure.
                        failed(isRefresh, new ResponseResult("{\"code\": \"" + statusCode + "\"}"));
                    }
                });
    }

    private void failed(boolean isRefresh, ResponseResult error) {
        if (getView() != null) {
            getView().getBargainListFail(isRefresh, error);
        }
    }

    /**
     * The reply's bargainDetailId is the customer's running bargain, empty when there is none.
     */
    public void checkHaveBargain(String bargainId) {
        ApiClient.getInstance().checkHaveBargain(bargainId, new ResponseCallback(mContext, true) {
            @Override
            public void onResult(ResponseResult result) {
                // Read before the view check; an empty or missing value means there is no running
                // bargain.
                String detailId = result.getValue("bargainDetailId");
                if (getView() == null) {
                    return;
                }
                // A non-empty id goes to getHaveBargain; otherwise getNoBargain is called.
                if (StringUtils.isEmpty(detailId)) {
                    getView().getNoBargain();
                } else {
                    getView().getHaveBargain(detailId);
                }
            }

            @Override
            public void onFailure(ResponseResult result) {
                super.onFailure(result);
                if (getView() != null) {
                    // Failures reach the view only as a bare getError, after the base handling.
                    getView().getError();
                }
            }
        });
    }

    @Override
    public void destroy() {
    }
}
