/*
 * Groups the view, presenter and data-source interfaces for loading one custom page's content. The
 * refresh flag given to the presenter returns to the view in both the result and the failure
 * callback. The data-source call adds a page size and a page index, and returns an RxJava
 * Observable.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Context;

import app.zalletix.a16010.view.homepage.customadapter.bean.PageDataBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;

public class PageContract {
    public interface View extends MvpView{
        void getCustomerHomeResult(boolean refresh, PageDataBean data);

        void getCustomerHomeFail(boolean refresh);
    }
    public interface Presenter{
        void getCustomerHome(final boolean refresh, String userId, double lng,
                             double lat, String storeId, int templateId);
    }
    public interface Work{
        Observable<PageDataBean> getCustomerHome(Context context,String userId, double lng,
                                                 double lat, String storeId, int pageSize, int pageIndex, int templateId);
    }
}
