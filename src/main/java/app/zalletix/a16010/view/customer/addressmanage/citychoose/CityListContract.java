/*
 * Callbacks the city list presenter uses to give the view the sorted cities, which may be null, or
 * a failure message.
 */
package app.zalletix.a16010.view.customer.addressmanage.citychoose;

import android.support.annotation.Nullable;

import app.zalletix.a16010.model.javabean.address.CityListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

public interface CityListContract {

    interface View extends MvpView {

        void getCityListSuccess(@Nullable List<CityListBean.ProvinceEntity.CityEntity> cities);

        void getCityListFail(String message);
    }
}
