package app.zalletix.a16010.sdk.IM;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's side of the IM service (com.alibaba.mobileim, a stand-in here): the account signed in.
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
     * Tells the screens the count of the customer's unread messages: the IM stand-in keeps group
     * chats only, none of them unread here.
     */
    public int getTotalUnreadCount() {
        EventBus.getDefault().post(new ImUnreadEvent(0));
        return 0;
    }

    /**
     * Shows the badge while there are unread messages, with their count when showNumber.
     */
    public void updateUnreadView(ImUnreadEvent event, IMUnReadView view, boolean showNumber) {
        view.setVisibility(event.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        view.setText(showNumber ? String.valueOf(event.getUnreadCount()) : "");
    }

    /**
     * Opens the chat with the contact; the IM service's chat screen is another program, so this
     * tells that the chat is opening.
     */
    public void openChatByStatus(Activity activity, ContactInfo contactInfo) {
        Toast.makeText(activity, contactInfo == null ? "暂无可联系的客服" : "正在打开与" + contactInfo.getUserId() + "的会话", Toast.LENGTH_SHORT).show();
    }
}
