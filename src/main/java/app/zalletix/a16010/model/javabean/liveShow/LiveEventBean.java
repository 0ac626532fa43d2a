package app.zalletix.a16010.model.javabean.liveShow;

/**
 * Something the viewer did that the live room's chat tells (0 added to cart, 1 bought, 2 shared
 * the live's details, 3 shared the live).
 */
public class LiveEventBean {
    /**
     * Both fields are final and set only by the constructor, so an event never changes after it is
     * made.
     */
    private final int eventType;
    private final String eventName;

    public LiveEventBean(int eventType, String eventName) {
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public int getEventType() {
        return eventType;
    }
}
