/*
 * Declares the callbacks a bargain detail screen implements under the MVP framework: a success and
 * a failure callback for the customer's bargain detail and for a bargain list, plus a general
 * error callback.
 */
package app.zalletix.a16010.view.bargain;

import app.zalletix.a16010.model.javabean.bargain.BargainDetailBean;
import app.zalletix.a16010.model.javabean.bargain.BargainListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

public class BargainDetailContract {
    interface View extends MvpView {
        void getCustomerBargainDetail(BargainDetailBean bargainDetailBean);

        void getCustomerBargainDetailFail(ResponseResult error);

        void getBargainList(Boolean isRefresh, BargainListBean bargainListBean);

        void getBargainListFail(ResponseResult error);

        void getError();
    }
}
