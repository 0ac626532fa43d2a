/*
 * Presenter for the bottom tab fragment with no requests and no state; destroy() does nothing.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.content.Context;

class BottomTabFragmentPresenter extends com.u1city.androidframe.framework.v1.support.presenter.BasePresenter<BottomTabFragmentContract.View> {
    BottomTabFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {

    }
}
