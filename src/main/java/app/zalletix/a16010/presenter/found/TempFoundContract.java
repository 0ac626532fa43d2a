/*
 * Pairs the found tab's view callbacks with a work object that fetches its data as Observables;
 * FoundPresenter drives both, calling the work and then reporting to the view.
 */
package app.zalletix.a16010.presenter.found;

import android.content.Context;

import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

import java.util.List;

import rx.Observable;

/**
 * The found tab's page: a template's modules, or else the stores near the customer.
 */
public interface TempFoundContract {
    interface View extends MvpView {
        void getModularDataSuccess(boolean isLoadRefresh, ResponseResult result);

        void getCustomFoundDataError();

        /**
         * total is the reply's total as given. isLoadRefresh is true when page 1 was requested as
         * a refresh.
         */
        void getStoreListByLocationSuccess(boolean isLoadRefresh, List<SubbranchInfoBean> storeList, int total);

        void getStoreListByLocationError();
    }

    interface Work {
        Observable<ResponseResult> getCustomFoundData(Context context, int page, double lng, double lat, int isDelivery, int sort,
                                                      String distance, String storeCode);

        /**
         * FoundPresenter passes the city as longName and its own page size as pageSize.
         */
        Observable<ResponseResult> getStoreListByLocation(Context context, double lng, double lat, String longName, int page,
                                                          int pageSize);
    }
}
