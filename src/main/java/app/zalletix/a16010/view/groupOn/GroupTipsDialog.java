package app.zalletix.a16010.view.groupOn;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.widget.BaseDialog;

/**
 * Tells why the customer cannot buy into a group activity, with the server's message (info) and
 * its refusal's result (JSON): mode 0 the customer's group of it is open ("查看我的团" opens it),
 * 1 the customer's group order is unpaid ("去支付" opens the order), 2 the limit is reached, 3 the
 * activity has ended.
 */
public class GroupTipsDialog extends BaseDialog {
    /**
     * Both arrays are indexed by mode, so mode must be 0 to 3. An empty action hides the confirm
     * button.
     */
    private static final String[] TITLES = {"您已在拼团中", "您有待支付的拼团订单", "已达活动限购数量", "拼团活动已结束"};
    private static final String[] ACTIONS = {"查看我的团", "去支付", "", ""};
    private final Activity mActivity;
    private int mMode;
    private JsonObject mResult;

    public GroupTipsDialog(Activity activity) {
        super(activity, R.layout.dialog_group_tips);
        mActivity = activity;
        findViewById(R.id.tv_group_tips_cancel).setOnClickListener(this);
        findViewById(R.id.tv_group_tips_confirm).setOnClickListener(this);
    }

    public void setProData(ProDetailBean bean, int mode, String info, String result) {
        mMode = mode;
        // A null result becomes an empty object, so text() returns "" instead of failing.
        mResult = result == null ? new JsonObject() : JsonHelper.getInstance().fromJson(result, JsonObject.class);
        ((TextView) findViewById(R.id.tv_group_tips_title)).setText(TITLES[mode]);
        ((TextView) findViewById(R.id.tv_group_tips_content)).setText(bean == null ? info : bean.getTitle() + "\n" + info);
        TextView action = (TextView) findViewById(R.id.tv_group_tips_confirm);
        action.setText(ACTIONS[mode]);
        action.setVisibility(ACTIONS[mode].isEmpty() ? View.GONE : View.VISIBLE);
        show();
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog first.
        dismiss();
        if (v.getId() == R.id.tv_group_tips_confirm) {
            if (mMode == 0) {
                BadgeUtils.openGroupDetail(mActivity, text("groupDetailId"), 1);
            } else {
                BadgeUtils.startOrderDetail(mActivity, text("orderId"));
            }
        }
    }

    private String text(String key) {
        // A missing key or a JSON null gives an empty string.
        JsonElement value = mResult.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
