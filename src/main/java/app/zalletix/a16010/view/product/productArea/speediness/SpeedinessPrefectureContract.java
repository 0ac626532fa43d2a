/*
 * The view callbacks the speediness presenter calls: a page of items with its refresh flag, the
 * address found for a location, delivery statistics, and a failure with an error type.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface SpeedinessPrefectureContract {
    interface View extends MvpView {
        void getSpeedinessItemListSuccess(boolean isRefresh, SpeedinessBean bean);

        /**
         * errorType is 1 for failure code "001", 2 for "002" and 0 for anything else, as the
         * presenter maps it.
         */
        void getSpeedinessDataFail(int errorType);

        void getInDeliveryByLocationAddressSuccess(DeliveryAddressByLocationBean bean);

        void getSpeedinessStatistics(DeliveryStatisticBean bean);
    }
}
