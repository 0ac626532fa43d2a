package app.zalletix.a16010.presenter.groupon;

import app.zalletix.a16010.model.javabean.groupOn.GroupOnOrderListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * The customer's group-buy orders list and its presenter.
 */
public interface GroupOnListContract {
    /**
     * isRefresh is the flag the load was started with, and it is passed back even when bean is
     * null.
     */
    interface View extends MvpView {
        /**
         * A page of the orders (null when the request failed).
         */
        void showGroupOnListData(boolean isRefresh, GroupOnOrderListBean bean);
    }
}
