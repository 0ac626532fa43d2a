/*
 * Asks the server whether the logged-in member already has an IM account and caches the 0/1 answer
 * in preferences. Once 1 is stored, checkIMAccount makes no further requests. The requesting flag
 * lets callers see whether a check is in flight.
 */
package app.zalletix.a16010.sdk.IM;

import android.app.Activity;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;

import com.u1city.androidframe.common.preferences.PreferencesHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import org.json.JSONException;

/**
 *  检查会员IM帐号是否已经创建了
 */

public class IMAccountChecker{
    private Activity activity;
    /**
     * Set before the request and cleared on every outcome: a result, an unparseable result, or an
     * error.
     */
    private boolean requesting = false;

    public IMAccountChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void checkIMAccount(){

        int isExistIMAccount = PreferencesHelper.getInt(activity,"IM_ACCOUNT_HAS_CREATE", 0);//0：不存在，1：存在

        // A stored 0, including a 0 just returned by the server, means the request is sent again
        // on the next call; the requesting flag is not consulted here.
        if(AppSession.isLoggedIn() && isExistIMAccount == 0){
            requesting = true;
            ApiClient.getInstance().checkIMAccountExists(AppSession.getCustomerId(),new ResponseCallback(activity,true) {
                @Override
                public void onResult(ResponseResult response) {
                    try {
                        int flag = response.getInt("isExistIMAccount");
                        saveIMAccountCreated(flag);
                        requesting = false;
                    }catch (JSONException e){
                        requesting = false;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorCode) {
                    requesting = false;
                }
            });
        }
    }

    /**
     * 保存会员IM帐号是否已经创建了
     * @param isExistIMAccount 0 不存在, 1 存在
     */
    public void saveIMAccountCreated(int isExistIMAccount){
        PreferencesHelper.putInt(activity, "IM_ACCOUNT_HAS_CREATE", isExistIMAccount);
    }
}
