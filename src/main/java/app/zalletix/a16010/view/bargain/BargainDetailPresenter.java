/*
 * Sends the two requests of the bargain detail screen through ApiClient and parses each reply with
 * JsonHelper into a bean for the view. Each reply is delivered only while a view is attached,
 * since it can arrive after the screen has gone. The paging state comes from BasePresenter: a
 * refresh resets the page index, and each successful page advances it.
 */
package app.zalletix.a16010.view.bargain;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.bargain.BargainDetailBean;
import app.zalletix.a16010.model.javabean.bargain.BargainListBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Loads one of the customer's bargains, and the other running bargains of its kind.
 */
public class BargainDetailPresenter extends BasePresenter<BargainDetailContract.View> {
    public BargainDetailPresenter(Context context) {
        super(context);
    }

    public void getCustomerBargainDetail(String bargainDetailId) {
        ApiClient.getInstance().getCustomerBargainDetail(bargainDetailId, new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                // The view may be detached by the time the reply arrives, in which case the reply
                // is dropped.
                if (getView() != null) {
                    getView().getCustomerBargainDetail(JsonHelper.getInstance().fromJson(result.getResult(), BargainDetailBean.class));
                }
            }

            @Override
            public void onFailure(ResponseResult result) {
                // The base handling runs first, then the view is told so that it can show the
                // message.
                super.onFailure(result);
                if (getView() != null) {
                    getView().getCustomerBargainDetailFail(result);
                }
            }
        });
    }

    /**
     * A page of the running bargains of the type (1, 2) without the one shown.
     */
    public void getMoreBargainList(final boolean isRefresh, String bargainType, String excludeBargainId) {
        if (isRefresh) {
            // A refresh starts again from the first page.
            resetPageIndex();
        }
        // The status is always "1"; the excluded id keeps the bargain on screen out of the list.
        ApiClient.getInstance().getBargainActivityList(bargainType, excludeBargainId, "1", getPageIndex(), getPageSize(), new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                // The index advances only on success, so a failed page is requested again on the
                // next call.
                increasePageIndex();
                if (getView() != null) {
                    getView().getBargainList(isRefresh, JsonHelper.getInstance().fromJson(result.getResult(), BargainListBean.class));
                }
            }

            @Override
            public void onFailure(ResponseResult result) {
                // List failures go to the view without the base handling.
                if (getView() != null) {
                    getView().getBargainListFail(result);
                }
            }
        });
    }

    @Override
    public void destroy() {
    }
}
