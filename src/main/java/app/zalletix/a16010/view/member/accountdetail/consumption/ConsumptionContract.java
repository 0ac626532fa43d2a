/*
 * Defines the two callbacks the consumption presenter uses to report a page request: one carries
 * the parsed response and whether the request was a refresh, the other signals any failure.
 */
package app.zalletix.a16010.view.member.accountdetail.consumption;

import app.zalletix.a16010.model.javabean.member.ConsumptionDetailItemBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface ConsumptionContract {
    interface View extends MvpView {
        /**
         * 成功获取消费明细
         */
        void getAccountConsumptionListSuccess(boolean inRefresh, ConsumptionDetailItemBean response);

        /**
         * 获取消费明细错误
         */
        void getDataError();
    }
}
