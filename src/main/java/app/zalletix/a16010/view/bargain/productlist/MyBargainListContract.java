package app.zalletix.a16010.view.bargain.productlist;

import android.content.Context;

import app.zalletix.a16010.model.javabean.bargain.MyBargainListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;

/**
 * The customer's bargains, a tab (0 all, 1 running, 2 succeeded, 3 failed) a page at a time.
 */
public class MyBargainListContract {
    interface Model {
        /**
         * status is a string and page a page number.
         */
        Observable<MyBargainListBean> getMyBarginList(Context context, int page, int customerId, String status, String pageSize);
    }

    interface View extends MvpView {
        /**
         * isRefresh true means the answer replaces the list; false means it is appended.
         */
        void getMyBarginListSuccess(boolean isRefresh, MyBargainListBean bean);

        void getDataError();
    }
}
