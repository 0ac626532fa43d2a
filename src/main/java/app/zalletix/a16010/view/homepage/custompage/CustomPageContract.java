/*
 * Splits the template page feature into presenter, view and model roles. The presenter asks for
 * tab lists, home or discovery page data, switchable stores, the default delivery point and store
 * switches. The model returns template data as RxJava Observables and does the store calls through
 * ResponseCallback. The view receives results, and SwitchStoreView adds the store-related
 * callbacks on top of the base view.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Context;

import app.zalletix.a16010.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchStoreListBean;
import app.zalletix.a16010.presenter.logistics.base.BasePresenter;
import app.zalletix.a16010.presenter.logistics.base.BaseView;

import com.u1city.androidframe.framework.v1.BaseActivity;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;

public interface CustomPageContract {

    /**
     * Entry points a view calls to start loads; results come back through the View callbacks
     * rather than return values.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取模板数据
         *
         * @param shareId
         * @param templateId
         * @param templateType
         */
        void getTemplateTabData(int shareId, String templateId, int templateType);


        /**
         * 首页数据装修
         *
         * @param shareId
         * @param templateType
         */
        void getHomeData(int shareId, int templateType);

        /**
         * 发现好物页数据装修
         *
         * @param shareId
         * @param templateType
         */
        void getFoundData(int shareId, int templateType);

        /**
         * 获取能切换的门店列表
         * @param businessId
         * @param lcId 经纬度
         * @param storeShopId
         *
         */

        void getEnableSwitchStoreList(String businessId,String lcId,String storeShopId);





        /**
         * 获取默认提货网点
         */
        void getDefaultDelivery();


        /**
         * Requests a switch to the store with this shop id; SwitchStoreView declares
         * switchStoreSuccess for the reply.
         */
        void submitSwitchStore(String storeShopId);
    }

    /**
     * Adds the default delivery point, switchable store list and switch result callbacks to the
     * base view, so only views that handle stores need to implement them.
     */
    interface SwitchStoreView extends View {

        void getDefaultDeliverySuccess(String guideId, String deliveryType, String originPrice, String typeName);

        /**
         * 获取能切换的门店列表
         */
        void getEnableSwitchStoreListSuccess(SwitchStoreListBean bean);

        /**
         * 门店切换成功
         */
        void switchStoreSuccess(ResponseResult httpResponse);
    }

    interface View extends BaseView<CustomPageContract.Presenter> {


        /**
         * Gives the presenter the hosting activity, typed as the framework's BaseActivity.
         */
        BaseActivity getAct();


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


    }

    /**
     * Template and layout data come back as Observables the caller subscribes to, while the three
     * store calls report through the ResponseCallback passed in.
     */
    interface Model {


        /**
         * 模板类表
         *
         * @param context
         * @param tabType
         * @param templateId
         * @param pageType
         * @return
         */
        Observable<TemplateTabListBean> getTemplateTabList(Context context, String tabType, String templateId, int pageType);


        /**
         * 获取灵动页首页装修数据
         *
         * @param mContext
         * @param tabType
         * @param pageType
         * @return
         */
        Observable<CustomerLayoutTypeBean> getCustomerLayoutType(Context mContext, int tabType, int pageType);


        /**
         * 获取提货网点列表
         *
         * @param callback 回掉
         */

        void getEnableSwitchStoreList(String businessId,String lcId,String storeShopId, ResponseCallback callback);
        /**
         * 获取默认提货网点
         * @param callback
         */
        void getDefaultDelivery( ResponseCallback callback);


        /**
         * 提交切换门店申请
         *
         * @param storeShopId
         * @param callback
         */
        void submitSwitchStore(String storeShopId, ResponseCallback callback);

    }



}
