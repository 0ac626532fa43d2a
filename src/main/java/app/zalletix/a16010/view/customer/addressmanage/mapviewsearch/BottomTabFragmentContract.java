/*
 * View contract for the bottom tab fragment, with one callback reporting whether the tab data
 * loaded.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import com.u1city.androidframe.framework.v1.support.MvpView;

interface BottomTabFragmentContract {

    interface View extends MvpView {

        void loadTabDataSuccess(boolean isOk);
    }
}
