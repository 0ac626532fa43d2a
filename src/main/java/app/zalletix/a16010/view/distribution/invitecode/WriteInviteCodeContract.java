/*
 * Declares the four callbacks through which WriteInviteCodePresenter reports the WeChat-number
 * query and the invite-code check back to the activity.
 */
package app.zalletix.a16010.view.distribution.invitecode;

import app.zalletix.a16010.model.javabean.distribution.RecommWechatNum;

import com.u1city.androidframe.framework.v1.support.MvpView;

public class WriteInviteCodeContract {

    interface View extends MvpView {
        void getGuiderInfoFail();

        void getGuiderInfoSuccess();

        void getWechatNumSuccess(RecommWechatNum wechatNum);

        void getWechatNumFail();
    }
}
