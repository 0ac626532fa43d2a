/*
 * Callbacks the store-list presenter uses to report a finished load with its data, or a failed
 * load, to the screen.
 */
package app.zalletix.a16010.view.found;

import app.zalletix.a16010.model.javabean.found.IntegralApplyStoreBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface IntegralApplyStoreContract {
    interface View extends MvpView {
        // 1、可提门店加载完成
        void getStoreListByCouponFinish(IntegralApplyStoreBean data);

        // 1、可提门店加载失败
        void getStoreListByCouponError();

    }
}
