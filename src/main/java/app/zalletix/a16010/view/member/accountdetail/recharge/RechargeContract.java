/*
 * Declares the callbacks through which the recharge presenter reports either a loaded page,
 * flagged as first page or not, or a failed load.
 */
package app.zalletix.a16010.view.member.accountdetail.recharge;

import app.zalletix.a16010.model.javabean.member.RechargeDetailItemBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface RechargeContract {
    interface View extends MvpView {
        void getDataError();

        void getRechargeAccountListSuccess(boolean homePageRefresh, RechargeDetailItemBean rechargeDetailItemBean);
    }
}
