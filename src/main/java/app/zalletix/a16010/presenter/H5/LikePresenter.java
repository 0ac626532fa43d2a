/*
 * Sends a like or unlike request for the page shown in the web view activity. On success it flips
 * the bean's stored flag and passes the new state back to the activity.
 */
package app.zalletix.a16010.presenter.H5;


import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;

import com.u1city.androidframe.common.guard.RepeatGuard;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

public class LikePresenter {
    private U1CityWebViewActivity activity;
	private RepeatGuard requestHelper = new RepeatGuard();

	public LikePresenter(U1CityWebViewActivity activity) {
        this.activity = activity;
    }

    public void toggleLike(final WebPageBean bean) {
        // Logged-out users get no request, and neither do calls that the guard flags as repeats.
        if (AppSession.isLoggedIn() && !requestHelper.isRepeated()) {
            int memberId = AppSession.getCustomerId();
            int itemId = NumberUtils.toInt(bean.getId());
            // The request type comes from the current flag: 0 when the page is already stored, 1
            // when it is not. The flag changes only after the server answers.
            int likeType = bean.isStore() ? 0 : 1;
            ApiClient.getInstance().setLike(memberId, itemId, likeType, new ResponseCallback(activity) {
                @Override
                public void onResult(ResponseResult result) throws Exception {
                    bean.setStore(!bean.isStore());
                    activity.updateLike(bean.isStore());
                }

                // A failed request leaves both the bean's flag and the activity untouched.
                @Override
                public void onError(int errorCode) {
                }
            });
        }
    }
}
