/*
 * Declares the view and model roles for the account detail screen; the view adds no callbacks
 * beyond the base MvpView.
 */
package app.zalletix.a16010.view.member.accountdetail;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

public interface NewAccountDetailMainContract {
    interface View extends MvpView {
    }

    interface Model {
        List<String> getTabTitlesFormServer();

        void getDataError();
    }
}
