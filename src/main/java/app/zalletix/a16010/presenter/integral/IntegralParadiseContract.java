package app.zalletix.a16010.presenter.integral;

import app.zalletix.a16010.model.javabean.integral.IntegralExchangePageBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface IntegralParadiseContract {
    /**
     * isRefresh comes back as the load was started, also when pageBean is null.
     */
    interface View extends MvpView {
        /**
         * A page of the points paradise, or null when it could not be loaded.
         */
        void showData(boolean isRefresh, IntegralExchangePageBean pageBean);
    }
}
