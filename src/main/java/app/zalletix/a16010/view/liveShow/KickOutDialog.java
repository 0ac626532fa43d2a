package app.zalletix.a16010.view.liveShow;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Tells the viewer that the live room's group put them out; confirming leaves the room.
 */
public class KickOutDialog {
    private final Activity mActivity;
    private final AlertDialog mDialog;

    public KickOutDialog(final Activity activity) {
        mActivity = activity;
        // Not cancelable, so back does not dismiss it; only confirming closes it, and that
        // finishes the room.
        mDialog = new AlertDialog.Builder(activity)
                .setMessage("您已被移出直播间")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
    }

    /**
     * Shows on the room's screen while it is open (the group may put the viewer out after it).
     */
    public void show() {
        // A dialog is not shown on a finishing activity's window, so a notice that comes while the
        // room is closing shows nothing.
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
    }
}
