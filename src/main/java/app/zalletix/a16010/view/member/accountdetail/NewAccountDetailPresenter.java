/*
 * Gives the activity its tab titles by asking a model created in the constructor, and holds no
 * other state.
 */
package app.zalletix.a16010.view.member.accountdetail;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;

import java.util.List;

public class NewAccountDetailPresenter extends BasePresenter<NewAccountDetailMainContract.View> {

    private NewAccountDetailModel model;

    NewAccountDetailPresenter(Context context) {
        super(context);
        model = new NewAccountDetailModel();
    }

    List<String> getTabTitles() {
        return model.getTabTitlesFormServer();
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void destroy() {
    }
}
