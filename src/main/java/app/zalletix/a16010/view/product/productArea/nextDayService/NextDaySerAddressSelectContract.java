/*
 * Callbacks the presenter makes on the next-day address screen: the served area list or its
 * failure, the checked place on pass or fail, and the ids of the saved address.
 */
package app.zalletix.a16010.view.product.productArea.nextDayService;

import app.zalletix.a16010.model.javabean.customer.ProvinceBean;

import com.amap.api.services.core.PoiItem;
import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

/**
 * What the next-day address presenter hands back to its screen.
 */
public interface NextDaySerAddressSelectContract {
    interface View extends MvpView {
        void getNextDaySerAreaListSuccess(List<ProvinceBean> cityList);

        void getNextDaySerAreaListFail();

        void poiLocatedCheckSuccess(PoiItem poiItem);

        void poiLocatedCheckFail(PoiItem poiItem);

        void submitDeliveryAddDetailSuccess(int cityId, int districtId, int townId);
    }
}
