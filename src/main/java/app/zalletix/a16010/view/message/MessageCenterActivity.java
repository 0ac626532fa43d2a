/*
 * Fills two lists on one screen: system messages as inflated rows in a LinearLayout, and guider
 * conversations in a RecyclerView through ConversationListAdapter. onCreate sets up the adapter
 * and then sends both requests, which run independently; each result fills only its own list.
 * Tapping a system message opens MyMsgDetailActivity with that message.
 */
package app.zalletix.a16010.view.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.login.GuideBean;
import app.zalletix.a16010.model.javabean.message.MySysmessageInfoBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * The message centre: the customer's system messages (a tap opens the message) and the
 * conversations with guiders, with their unread badges.
 */
public class MessageCenterActivity extends LdyBaseActivity {
    /**
     * Kept as a field so the conversation callback can reach the adapter created in onCreate.
     */
    ConversationListAdapter mGuiderAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), getString(R.string.message_center_title));
        RecyclerView guiders = (RecyclerView) findViewById(R.id.message_center_guider_rv);
        guiders.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists before the request is sent, so the callback never finds it null.
        mGuiderAdapter = new ConversationListAdapter(this);
        guiders.setAdapter(mGuiderAdapter);
        ApiClient.getInstance().getSysMessageList(new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) {
                showSysMessages(JsonHelper.getInstance().listFromJson(result.getResult(), MySysmessageInfoBean.class));
            }
        });
        // The stored coordinates are passed as they are, with no located check.
        ApiClient.getInstance().getGuiderConversationList(App.getContext().customerLng, App.getContext().customerLat,
                new ResponseCallback(this) {
                    @Override
                    public void onResult(ResponseResult result) {
                        // setNewData replaces the adapter's contents with the parsed GuideBean
                        // list.
                        mGuiderAdapter.setNewData(JsonHelper.getInstance().listFromJson(result.getResult(), GuideBean.class));
                    }
                });
    }

    /**
     * Appends one row per message to the end of the layout and clears nothing first.
     */
    private void showSysMessages(Iterable<MySysmessageInfoBean> messages) {
        LinearLayout list = (LinearLayout) findViewById(R.id.message_center_sys_ll);
        for (final MySysmessageInfoBean message : messages) {
            // The row is inflated against the list for its layout params but not attached, since
            // addView attaches it later. The created time has its 'T' separator replaced by a
            // space before it is shown.
            View row = getLayoutInflater().inflate(R.layout.item_message_center_sys, list, false);
            ((TextView) row.findViewById(R.id.item_message_center_sys_title_tv)).setText(message.getTitle());
            ((TextView) row.findViewById(R.id.item_message_center_sys_date_tv)).setText(message.getCreated().replace("T", " "));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole message bean goes in the extra, and its id goes in as a separate
                    // extra as well.
                    Intent intent = new Intent(mContext, MyMsgDetailActivity.class);
                    intent.putExtra("mySysmessageInfo", message);
                    intent.putExtra("messageId", message.getMessageId());
                    startActivity(intent);
                }
            });
            list.addView(row);
        }
    }
}
