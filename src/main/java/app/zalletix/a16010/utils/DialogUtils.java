package app.zalletix.a16010.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading dialog of the tabs' pages: one at a time, shown over their screen.
 */
public class DialogUtils {
    private static ProgressDialog sLoadingDialog;
    private static Activity sOwner;

    public static void showLoadingDialog(Activity activity) {
        if (sLoadingDialog == null && activity != null && !activity.isFinishing()) {
            sOwner = activity;
            sLoadingDialog = ProgressDialog.show(activity, null, null, true, true);
        }
    }

    public static void dismissLoadingDialog() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing() && !sOwner.isDestroyed()) {
            sLoadingDialog.dismiss();
        }
        sLoadingDialog = null;
        sOwner = null;
    }
}
