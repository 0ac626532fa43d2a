package app.zalletix.a16010.sdk.IM;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's side of the IM service (com.alibaba.mobileim, a stand-in here): the account signed in,
 * the unread count and the chat with the customer's guider or the customer service.
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();
    private ContactInfo loginInfo;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in to the IM service as the contact.
     */
    public void loginWithInfo(ContactInfo contactInfo) {
        loginInfo = contactInfo;
    }

    /**
     * Tells the screens the count of the customer's unread chat messages.
     */
    public int getTotalUnreadCount() {
        int count = YWConversation.getTotalUnreadCount(String.valueOf(AppSession.getCustomerId()));
        EventBus.getDefault().post(new ImUnreadEvent(count));
        return count;
    }

    /**
     * Shows the badge while there are unread messages, with their count when showNumber.
     */
    public void updateUnreadView(ImUnreadEvent event, IMUnReadView view, boolean showNumber) {
        view.setVisibility(event.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        view.setText(showNumber ? String.valueOf(event.getUnreadCount()) : "");
    }

    /**
     * Opens the IM chat (the IM service's chat screen) of the customer's account (contactInfo) with
     * whom the business's settings name: its customer service, else the customer's guider. The
     * goods the customer came from are offered in it.
     */
    public void openChatByStatus(final Activity activity, final ContactInfo contactInfo) {
        boolean service = CustomerServiceConfig.isContactTypeTwo() || CustomerServiceConfig.isUnionServiceOnly();
        ApiClient.getInstance().getChatContact(service ? 2 : 1, new ResponseCallback(activity) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                Intent intent = new Intent(activity, ChattingActivity.class);
                intent.putExtra(ChattingActivity.EXTRA_USER_ID, contactInfo.getUserId());
                intent.putExtra(ChattingActivity.EXTRA_PEER_ID, result.getString("userId"));
                intent.putExtra(ChattingActivity.EXTRA_PEER_NICK, result.getString("nick"));
                IMMessageModel goods = LastVisitGoodsStore.isFromProduct() ? LastVisitGoodsStore.loadLastVisitGoods() : null;
                if (goods != null) {
                    intent.putExtra(ChattingActivity.EXTRA_GOODS_CARD, goods.getTitle() + "  ¥" + goods.getPrice());
                }
                activity.startActivity(intent);
            }
        });
    }
}
