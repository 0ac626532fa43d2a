package app.zalletix.a16010.view.homepage.newmain.multpage;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.homepage.HomeInviteGuiderPopup;
import app.zalletix.a16010.model.javabean.homepage.NoReadCouponBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

public class MultHomePagePresenter extends BasePresenter<MultHomePageContract.View> {

    private Context context;

    public MultHomePagePresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 获取首页子模块数据
     *
     * @param isPullToRefresh true 下拉刷新，否则 上拉加载
     */
    public void requestChildModularData(final boolean isPullToRefresh, String templateId, double longitude, double latitude) {
        if (isPullToRefresh) {
            // A refresh starts again from the first page, so results replace the list and never
            // append to it.
            resetPageIndex();
        }
        ApiClient.getInstance().getMultHomeChildModularData(String.valueOf(AppSession.getCustomerId()), templateId, String.valueOf(longitude), String.valueOf(latitude), AppSession.userInfo.getStoreId(), getPageIndex(), getPageSize(), new ResponseCallback(context) {
            @Override
            public void onResult(ResponseResult response) throws Exception {
                // The page index advances only on success, so a failed page is requested again on
                // the next load-more.
                increasePageIndex();
                getView().getMultHomeChildModularDataSuccess(isPullToRefresh, response);
            }

            @Override
            public void onError(int errorCode) {
                getView().getMultHomeChildModularDataFail(isPullToRefresh);
            }

            @Override
            public void onFailure(ResponseResult response) {
                super.onFailure(response);
                getView().getMultHomeChildModularDataFail(isPullToRefresh);
            }
        });
    }

    public void requestNoReadCouponList() {
        ApiClient.getInstance().getNoReadCouponList(String.valueOf(AppSession.getCustomerId()), new ResponseCallback(context) {
            @Override
            public void onResult(ResponseResult response) throws Exception {
                // The Gson result may be null, and the view must check for it.
                NoReadCouponBean resultList = JsonHelper.getInstance().fromJson(response.getResult(), NoReadCouponBean.class);
                getView().getNoReadCouponListSuccess(resultList);
            }

            @Override
            public void onError(int errorCode) {

            }

        });
    }

    /**
     * 获取邀请导购弹窗数据
     */
    public void requestCustomerInviteGuiderPopup() {
        ApiClient.getInstance().getCustomerInviteGuiderPopup(new ResponseCallback(context) {
            @Override
            public void onResult(ResponseResult response) throws Exception {
                HomeInviteGuiderPopup processGuiderPopup = JsonHelper.getInstance().fromJson(response.getResult(), HomeInviteGuiderPopup.class);
                getView().getCustomerInviteGuiderPopupSuccess(processGuiderPopup);
            }

            @Override
            public void onError(int errorCode) {

            }

        });
    }

    @Override
    public void destroy() {

    }
}
