package app.zalletix.a16010.view;

import android.app.Activity;
import android.app.AlertDialog;

import app.zalletix.a16010.view.bargain.BargainDetailActivity;

/**
 * The poster of a shared product (picture, title, best and original price, the page's address);
 * the share part completes it. Saving reports to the callback.
 */
public class ShareWithPosterDialog {
    private final Activity mActivity;
    private BargainDetailActivity.Save2AlbumCallback mCallback;
    private AlertDialog mDialog;

    public ShareWithPosterDialog(Activity activity) {
        mActivity = activity;
    }

    public void setSave2AlbumCallback(BargainDetailActivity.Save2AlbumCallback callback) {
        mCallback = callback;
    }

    public void showDialog(int type, String picUrl, String title, double bestPrice, double originalPrice, String url, int promotionType, String promotionTag) {
        mDialog = new AlertDialog.Builder(mActivity).setTitle(title)
                .setMessage(String.format("¥%.2f  原价¥%.2f\n%s", bestPrice, originalPrice, url)).show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
