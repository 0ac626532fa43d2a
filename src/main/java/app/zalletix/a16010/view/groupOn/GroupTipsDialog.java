package app.zalletix.a16010.view.groupOn;

import android.app.Activity;
import android.app.AlertDialog;

import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;

/**
 * Tells why a group buy was refused (mode 0: a group of the customer is open, 1: the group is
 * full, 2: the limit is reached, 3: the activity ended), with the server's message.
 */
public class GroupTipsDialog {
    private static final String[] TITLES = {"您已有进行中的团", "该团已满", "已达限购数量", "活动已结束"};
    private final Activity mActivity;

    public GroupTipsDialog(Activity activity) {
        mActivity = activity;
    }

    public void setProData(ProDetailBean bean, int mode, String info, String result) {
        new AlertDialog.Builder(mActivity).setTitle(TITLES[mode]).setMessage(info).setPositiveButton("我知道了", null).show();
    }
}
