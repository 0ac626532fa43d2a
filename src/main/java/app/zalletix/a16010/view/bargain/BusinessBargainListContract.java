/*
 * Declares the callbacks that a bargain-list view implements: list results or failures by page and
 * refresh state, an existing bargain record id, a no-bargain case and a general error.
 */
package app.zalletix.a16010.view.bargain;

import app.zalletix.a16010.model.javabean.bargain.BargainListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

public class BusinessBargainListContract {
    interface View extends MvpView {

        void getBargainListFail(boolean isRefresh, ResponseResult error);

        void getBargainList(Boolean isTheFirstPager, BargainListBean bargainListBean);

        void getHaveBargain(String bargainRecordId);

        void getNoBargain();

        void getError();


    }
}
