package app.zalletix.a16010.sdk.umeng.share;

import android.app.Activity;

import app.zalletix.a16010.api.ApiClient;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;

/**
 * The outcome of a share that earns points: a share that went out is reported to the backend, which
 * answers the points it earned.
 */
public class ShareIntegralHandler implements ShareCallback {
    private final Activity activity;
    private int shareType;
    private String itemId;

    public ShareIntegralHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 1 an item, 2 an article.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void onShareComplete(int code, Platform platform) {
        if (code != SUCCESS) {
            return;
        }
        ApiClient.getInstance().shareSendIntegral(shareType, itemId, new ResponseCallback(activity) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                int integral = result.getInt("integral");
                ToastUtil.show(activity, integral > 0 ? "分享成功，获得" + integral + "积分" : "分享成功");
            }
        });
    }
}
