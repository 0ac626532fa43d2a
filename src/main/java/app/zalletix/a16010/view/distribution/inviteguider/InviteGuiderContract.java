/*
 * Declares the callbacks the presenter uses to hand page data, or an error message, back to the
 * page.
 */
package app.zalletix.a16010.view.distribution.inviteguider;

import android.support.annotation.NonNull;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface InviteGuiderContract {

    public interface  View extends MvpView{

        void getPageDataSuccess(InviteGuiderBean inviteGuiderBean);
        void getPageDateFail(@NonNull String errorMsg);
    }
}
