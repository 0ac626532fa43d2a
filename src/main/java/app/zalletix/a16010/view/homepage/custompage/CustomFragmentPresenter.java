/*
 * Presenter for the custom home page fragment. It chains a layout-type lookup into a template-tab
 * request, can fetch template tabs directly, and loads and submits store switches. The two Rx
 * methods pass their result to the view through getDataSuccess or getDataError after
 * applySchedulers. applySchedulers casts the context to RxAppCompatActivity, so the presenter has
 * to be built with such an activity. The store-switching methods use ResponseCallback instead and
 * only forward successful results. destroy clears the shared model, so any load call made after it
 * fails on a null model.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Context;

import app.zalletix.a16010.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchStoreListBean;
import app.zalletix.a16010.model.modelWork.custompage.CustomPageModel;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.functions.Func1;

public class CustomFragmentPresenter extends BasePresenter<CustomFragmentContract.View> {


    /**
     * Shared by every load method and set to null in destroy.
     */
    CustomPageModel model = new CustomPageModel();

    public CustomFragmentPresenter(Context context) {
        super(context);
    }

    /**
     * Runs in two steps: fetch the layout type for this tab and page, then request the tab list
     * using that layout's home template id. tabType is sent as text in the second request, e.g. 3
     * becomes "3".
     */
    public void loadLayoutType(final int tabType, final int pageType) {
        model.getCustomerLayoutType(mContext, tabType, pageType).flatMap(new Func1<CustomerLayoutTypeBean, Observable<TemplateTabListBean>>() {
            @Override
            public Observable<TemplateTabListBean> call(CustomerLayoutTypeBean typeBean) {
                if (typeBean != null)
                    return model.getTemplateTabList(mContext, String.valueOf(tabType), typeBean.getHomeTemplateId(), pageType);
                // A null layout bean becomes an error here, so the subscriber's onFailure calls
                // getDataError instead of handing null to getDataSuccess.
                return Observable.error(new Throwable("no layout type"));
            }
        }).compose(RxSchedulers.<TemplateTabListBean>applySchedulers((RxAppCompatActivity) mContext)).subscribe(new BaseSubscriber<TemplateTabListBean>(getView()) {
            @Override
            public void onSuccess(TemplateTabListBean listBean) {
                getView().getDataSuccess(listBean);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().getDataError();
            }
        });
    }

    /**
     * Same result path as loadLayoutType, but it skips the layout lookup because the caller
     * already supplies homeTemplateId.
     */
    public void loadTemplateTabs(final int tabType, String homeTemplateId, int pageType) {
        model.getTemplateTabList(mContext, String.valueOf(tabType), homeTemplateId, pageType).compose(RxSchedulers.<TemplateTabListBean>applySchedulers((RxAppCompatActivity) mContext)).subscribe(new BaseSubscriber<TemplateTabListBean>(getView()) {
            @Override
            public void onSuccess(TemplateTabListBean listBean) {
                getView().getDataSuccess(listBean);
            }

            @Override
            public void onFailure(Throwable t) {
                getView().getDataError();
            }
        });
    }

    /**
     * Parses the JSON result into a SwitchStoreListBean and passes it to the view. The coordinates
     * are forwarded as strings without any checks.
     */
    public void loadSwitchStoreList(String storeId, String longitude, String latitude) {
        model.getEnableSwitchStoreList(storeId, longitude, latitude, new ResponseCallback(mContext, true) {
            @Override
            public void onResult(ResponseResult taskResult) throws Exception {
                // A result that is not a success reaches the view in no form, and onError below
                // does nothing either.
                if (taskResult.isSuccess()) {
                    SwitchStoreListBean listBean = JsonHelper.getInstance().fromJson(taskResult.getResult(), SwitchStoreListBean.class);
                    getView().getEnableSwitchStoreListSuccess(listBean);
                }
            }

            @Override
            public void onError(int failureStatus) {

            }
        });
    }

    /**
     * On success the view gets the raw ResponseResult rather than a parsed bean.
     */
    public void submitSwitchStore(String distributeStoreId) {
        model.submitSwitchStore(distributeStoreId, new ResponseCallback(mContext, true) {
            @Override
            public void onResult(ResponseResult taskResult) throws Exception {
                if (taskResult.isSuccess()) {
                    getView().switchStoreSuccess(taskResult);
                }
            }

            @Override
            public void onError(int failureStatus) {

            }
        });
    }

    @Override
    public void destroy() {
        model = null;
    }
}
