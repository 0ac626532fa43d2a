/*
 * Callbacks through which ShopKeeperHomePresenter hands its view either the parsed home bean or an
 * error message.
 */
package app.zalletix.a16010.view.distribution.shopkeeperhome;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface ShopKeeperHomeContract {
    interface View extends MvpView {
        void getShopkeeperHomeDataSuccess(ShopkeeperHomeBean shopkeeperHomeBean);
        void getShopkeeperHomeDataFail(String message);
    }
}
