/*
 * Callbacks a presenter uses to hand template tab results and store-switching results back to a
 * page view.
 */
package app.zalletix.a16010.view.homepage.custompage;

import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchStoreListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * 首页灵动的接口拓展
 */

public interface CustomFragmentContract {

    /**
     * Extends MvpView, so views of this contract plug into the framework's presenter base.
     */
    interface View extends MvpView {

        /**
         * 获取数据成功
         *
         * @param data
         */
        void getDataSuccess(TemplateTabListBean data);


        /**
         * 获取数据失败
         */
        void getDataError();







        /**
         * 获取能切换的门店列表
         *
         */

        void getEnableSwitchStoreListSuccess(SwitchStoreListBean bean);


        /**
         * Hands back the default delivery point as four separate strings rather than a bean.
         */
        void getDefaultDeliverySuccess(String guideId, String deliveryType, String originPrice, String typeName);
        /**
         * 门店切换成功
         */

        void switchStoreSuccess(com.u1city.module.common.ResponseResult httpResponse);
    }

}
