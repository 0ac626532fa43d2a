/*
 * Pages through the custom home page data by asking PageWork for one page at a time. It keeps the
 * page index inherited from BasePresenter in step with successful loads, and tells the view
 * whether each result or failure came from a head load or a further load.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Context;

import app.zalletix.a16010.view.homepage.customadapter.bean.PageDataBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;

/**
 * 页面逻辑
 */
public class PagePresenter extends BasePresenter<PageContract.View> implements PageContract.Presenter {
    private PageWork pageWork;

    public PagePresenter(Context context) {
        super(context);
        pageWork = new PageWork();
    }

    @Override
    public void destroy() {
        pageWork = null;
    }

    @Override
    public void getCustomerHome(final boolean isHead, String pageId, double longitude, double latitude, final String distributeStoreId, int homeType) {
        // A head load resets paging, so the first page is fetched again and the view can replace
        // its list.
        if (isHead) {
            resetPageIndex();
        }
        pageWork.getCustomerHome(mContext, pageId, longitude, latitude, distributeStoreId, getPageSize(), getPageIndex(), homeType).compose(RxSchedulers.<PageDataBean>applySchedulers((RxAppCompatActivity) mContext)).subscribe(new BaseSubscriber<PageDataBean>(getView()) {
            @Override
            public void onSuccess(PageDataBean pageDataBean) {
                // The index moves forward only after a success, so a failed page is requested
                // again with the same index next time.
                increasePageIndex();
                getView().getCustomerHomeResult(isHead, pageDataBean);
            }

            @Override
            public void onFailure(Throwable e) {
                // The error message is shown first, then the view learns whether the head load or
                // a further load failed.
                getView().showToast(e.getMessage());
                getView().getCustomerHomeFail(isHead);
            }
        });
    }
}
