/*
 * Keeps the page index in the base presenter: a refresh resets it before the request, and each
 * successful reply advances it, so the next non-refresh call asks for the following page. Results
 * and failures reach the view with the isRefresh flag, so the view can replace or append its list.
 * Both are dropped when no view is attached.
 */
package app.zalletix.a16010.view.groupOn;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnListBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Loads a campaign's group-buy activities page by page; a refresh starts again from the first
 * page.
 */
public class GroupOnPresenter extends BasePresenter<GroupOnContract.View> {
    public GroupOnPresenter(Context context) {
        super(context);
    }

    public void queryGroupActivityList(final boolean isRefresh, String groupType, String excludeGroupActivityId, String groupStatus) {
        if (isRefresh) {
            // Resets before building the request, so a refresh always asks for the first page
            // whatever was loaded before.
            resetPageIndex();
        }
        ApiClient.getInstance().getGroupActivityList(groupType, excludeGroupActivityId, groupStatus, getPageIndex(), getPageSize(),
                new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult result) {
                        // Advanced only on success, so after a failure the next call asks for the
                        // same page again.
                        increasePageIndex();
                        // The view may be detached by the time the reply arrives; the page index
                        // still advances.
                        if (getView() != null) {
                            getView().getAllGroupActivityListSuccess(isRefresh,
                                    JsonHelper.getInstance().fromJson(result.getResult(), GroupOnListBean.class));
                        }
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        super.onFailure(result);
                        // Server failures pass their message on, while transport errors in onError
                        // pass an empty one.
                        failed(isRefresh, result.getMessage());
                    }

                    @Override
                    public void onError(int statusCode) {
                        failed(isRefresh, "");
                    }
                });
    }

    private void failed(boolean isRefresh, String message) {
        if (getView() != null) {
            getView().getAllGroupActivityListFail(isRefresh, message);
        }
    }

    @Override
    public void destroy() {
    }
}
