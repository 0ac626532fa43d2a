/*
 * Defines the view callbacks for the tab-layout request: success delivers the tab list bean, and
 * error carries no details.
 */
package app.zalletix.a16010.view.homepage.custompage;

import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

public interface FoundFragmentContract {
    interface View extends MvpView {
        void getDataSuccess(TemplateTabListBean templateTabListBean);

        void getDataError();
    }
}
