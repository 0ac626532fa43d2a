/*
 * Loads the found tab a page at a time, either as a template's modules through ApiClient or as
 * nearby stores through the TempFoundModel work object, and passes each page to the view. Both
 * loaders share mCurrentPage: a refresh asks for page 1, a load-more asks for mCurrentPage + 1,
 * and each success records the page it got. A failed request goes to the view's matching error
 * callback and leaves the page count unchanged.
 */
package app.zalletix.a16010.presenter.found;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a16010.model.modelWork.found.TempFoundModel;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataPresenter;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * The found tab's page, a page at a time: the template's modules, or the stores near the customer.
 * getCurrentPage() is the last page loaded; 0 after a first page of a template without modules.
 */
public class FoundPresenter extends BasePresenter<TempFoundContract.View> {
    private final TempFoundContract.Work mWork = new TempFoundModel();
    /**
     * Shared by both loaders, so switching from modules to stores without a refresh continues the
     * other list's numbering.
     */
    private int mCurrentPage;

    public FoundPresenter(Context context) {
        super(context);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * The modules reach the view as the reply (its total and homeDataList), which it parses.
     */
    public void getCustomFoundData(final boolean refresh, int customerId, double lng, double lat, String storeId,
                                   String templateId, CustomDataPresenter customDataPresenter) {
        // Example: after page 2 has loaded, a load-more asks for page 3; a refresh always asks for
        // page 1.
        final int page = refresh ? 1 : mCurrentPage + 1;
        // The numeric arguments go to the server as strings, so customerId 42 is sent as "42" and
        // lng 120.5 as "120.5".
        ApiClient.getInstance().getMultHomeChildModularData(String.valueOf(customerId), templateId, String.valueOf(lng),
                String.valueOf(lat), storeId, page, getPageSize(), new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult result) throws Exception {
                        // A reply with total 0 resets the count to 0, so the next load-more asks
                        // for page 1 again rather than page 2.
                        mCurrentPage = result.getInt("total") > 0 ? page : 0;
                        getView().getModularDataSuccess(refresh, result);
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        super.onFailure(result);
                        getView().getCustomFoundDataError();
                    }

                    @Override
                    public void onError(int statusCode) {
                        getView().getCustomFoundDataError();
                    }
                });
    }

    public void getStoreListByLocation(final boolean refresh, double lng, double lat, String city) {
        final int page = refresh ? 1 : mCurrentPage + 1;
        // mContext must be the RxAppCompatActivity given to the constructor, or the cast throws
        // ClassCastException.
        mWork.getStoreListByLocation(mContext, lng, lat, city, page, getPageSize())
                .compose(RxSchedulers.<ResponseResult>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        // Set before the reply is parsed, so a JSONException below still counts
                        // this page as loaded.
                        mCurrentPage = page;
                        try {
                            getView().getStoreListByLocationSuccess(refresh, JsonHelper.getInstance().listFromJson(
                                    result.getValue("storeList"), SubbranchInfoBean.class), result.getInt("total"));
                        } catch (org.json.JSONException e) {
                            getView().getStoreListByLocationError();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().getStoreListByLocationError();
                    }
                });
    }

    @Override
    public void destroy() {
    }
}
