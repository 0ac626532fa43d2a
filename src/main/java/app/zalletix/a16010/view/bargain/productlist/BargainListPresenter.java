/*
 * Loads pages of the user's bargain list for the tab at a given position and hands results or
 * errors to the view. A refresh resets the BasePresenter page index, and only a successful
 * response advances it, so a failed load-more asks for the same page again.
 */
package app.zalletix.a16010.view.bargain.productlist;

import android.content.Context;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.bargain.MyBargainListBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;

import rx.functions.Action1;

class BargainListPresenter extends BasePresenter<MyBargainListContract.View> {
    //tabitem
    static final String[] TAB_TITLES = {"全部", "进行中", "砍价成功", "砍价失败"};

    private BargainListModel model;
    private Context context;

    BargainListPresenter(Context context) {
        super(context);
        this.context = context;
        model = new BargainListModel();
    }

    //我的砍价 列表
    void loadBargainList(final boolean isRefresh, int position) {
        if (isRefresh) {
            resetPageIndex();
        }
        // The page index goes into the model's page slot and the tab position into its status
        // slot, as the model's signature orders them.
        model.getMyBarginList(context, getPageIndex(), AppSession.getCustomerId(), String.valueOf(position), String.valueOf(getPageSize()))
                .subscribe(new Action1<MyBargainListBean>() {
                    @Override
                    public void call(MyBargainListBean myBargainListBean) {
                        onSuccess(myBargainListBean);
                    }

                    public void onSuccess(MyBargainListBean myBargainListBean) {
                        increasePageIndex();
                        getView().getMyBarginListSuccess(isRefresh, myBargainListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        // The view hears of the failure before the message is toasted; for a
                        // status-code error the message is just the code.
                        getView().getDataError();
                        getView().showToast(throwable.getMessage());
                    }
                });

    }

    @Override
    public void destroy() {

    }

    String[] getTabTitles() {
        return TAB_TITLES;
    }
}
