/*
 * Runs the two network requests behind the invite-code screen and turns each callback into a View
 * call. requestWechatNum parses the result into RecommWechatNum for the activity. submitInviteCode
 * reports only whether the code check succeeded or failed, and passes no result data on.
 */
package app.zalletix.a16010.view.distribution.invitecode;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.distribution.RecommWechatNum;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

public class WriteInviteCodePresenter extends BasePresenter<WriteInviteCodeContract.View> {

    public WriteInviteCodePresenter(Context context) {
        super(context);
    }

    public void requestWechatNum() {
        ApiClient.getInstance().getRecommWechatNum(new ResponseCallback(mContext, true) {
            @Override
            public void onError(int statusCode) {
                // A transport error here makes the activity fall back to the optional-code layout
                // through getWechatNumFail.
                WriteInviteCodePresenter.this.getView().getWechatNumFail();
            }

            @Override
            public void onResult(ResponseResult result) throws Exception {
                RecommWechatNum wechatNum = JsonHelper.getInstance().fromJson(result.getResult(), RecommWechatNum.class);
                WriteInviteCodePresenter.this.getView().getWechatNumSuccess(wechatNum);
            }
        });
    }

    public void submitInviteCode(String inviteCode) {
        ApiClient.getInstance().getGuiderInfo(inviteCode, new ResponseCallback(mContext, false) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                // The response body is not read; reaching onResult alone counts as a valid code.
                WriteInviteCodePresenter.this.getView().getGuiderInfoSuccess();
            }

            // onError has an empty body, so a transport error produces no view callback and the
            // screen stays as it was.
            @Override
            public void onError(int statusCode) {
            }

            @Override
            public void onFailure(ResponseResult result) {
                // A server-side rejection reaches the activity as getGuiderInfoFail, which shows
                // the invalid-code toast.
                WriteInviteCodePresenter.this.getView().getGuiderInfoFail();
            }
        });
    }

    @Override
    public void destroy() {

    }
}
