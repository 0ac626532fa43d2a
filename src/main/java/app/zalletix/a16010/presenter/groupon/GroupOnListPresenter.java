/*
 * Requests the customer's group-buy orders through ApiClient, taking the page index and size from
 * the base presenter. A refresh resets the index first, and each reply advances it. The parsed
 * page, or null on failure, goes to the view through show.
 */
package app.zalletix.a16010.presenter.groupon;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnOrderListBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Loads the customer's group-buy orders of a state (0 all, 1 waiting for joiners, 2 formed, 3
 * failed) page by page; a failed request gives the view null.
 */
public class GroupOnListPresenter extends BasePresenter<GroupOnListContract.View> {
    public GroupOnListPresenter(Context context) {
        super(context);
    }

    public void queryGroupOnOrderList(final boolean isRefresh, String status) {
        // Reset before the request is built, so getPageIndex below already gives the first page.
        if (isRefresh) {
            resetPageIndex();
        }
        ApiClient.getInstance().getGroupOrderList(status, getPageIndex(), getPageSize(), new ResponseCallback(mContext) {
            @Override
            public void onResult(ResponseResult result) {
                // Advanced only when a reply arrives, so after a failure the next load-more asks
                // for the same page again.
                increasePageIndex();
                show(isRefresh, JsonHelper.getInstance().fromJson(result.getResult(), GroupOnOrderListBean.class));
            }

            @Override
            public void onFailure(ResponseResult result) {
                super.onFailure(result);
                show(isRefresh, null);
            }

            @Override
            public void onError(int statusCode) {
                show(isRefresh, null);
            }
        });
    }

    private void show(boolean isRefresh, GroupOnOrderListBean bean) {
        // When the view is already detached, nothing is called and the result is dropped.
        if (getView() != null) {
            getView().showGroupOnListData(isRefresh, bean);
        }
    }

    @Override
    public void destroy() {
    }
}
