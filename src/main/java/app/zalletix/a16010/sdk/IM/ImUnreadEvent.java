package app.zalletix.a16010.sdk.IM;

/**
 * Tells the screens how many IM messages the customer has not read.
 */
public class ImUnreadEvent {
    private final int unreadCount;

    public ImUnreadEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
