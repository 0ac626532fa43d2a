/*
 * Declares the callbacks that the home page presenter delivers to its view: module data loaded or
 * failed, unread coupons found, and guide invite popup data returned.
 */
package app.zalletix.a16010.view.homepage.newmain.multpage;

import app.zalletix.a16010.model.javabean.homepage.HomeInviteGuiderPopup;
import app.zalletix.a16010.model.javabean.homepage.NoReadCouponBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

/**
 * 首页四宫格页面 契约类
 */

public interface MultHomePageContract {

    interface View extends MvpView {

        /**
         * The flag tells whether the result came from a refresh or a further page; the
         * implementing fragment reads "total", "distance" and "homeDataList" from the response.
         */
        void getMultHomeChildModularDataSuccess(boolean pulltorefresh, ResponseResult response);

        void getMultHomeChildModularDataFail(boolean pulltorefresh);

        void getNoReadCouponListSuccess(NoReadCouponBean bean);

        /**
         * 是否需要弹出 邀请导购弹窗 返回参数
         */
        void getCustomerInviteGuiderPopupSuccess(HomeInviteGuiderPopup homeInviteGuiderPopup);
    }
}
