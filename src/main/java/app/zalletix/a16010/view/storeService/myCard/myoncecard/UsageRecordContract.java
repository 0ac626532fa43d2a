/*
 * The screen's two answers to a page request, success with the records or failure, each flagged as
 * first load or not.
 */
package app.zalletix.a16010.view.storeService.myCard.myoncecard;

import app.zalletix.a16010.model.javabean.storeService.UsageRecordBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface UsageRecordContract {
    interface View extends MvpView {
        void getCustomerCardConsumptionListSuccess(boolean isRefresh, UsageRecordBean bean);

        void getCustomerCardConsumptionListFail(boolean isRefresh);
    }
}
