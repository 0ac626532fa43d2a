package app.zalletix.a16010.center;

/**
 * The cart kept on the device (the cart part completes it).
 */
public class CartManager {
    private static final CartManager INSTANCE = new CartManager();
    private boolean mStale;

    public static CartManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cart changed on the server (its delivery address): it is loaded again when next shown.
     */
    public void refresh() {
        mStale = true;
    }

    /**
     * Forgets the cart kept on the device: it is loaded again when next shown.
     */
    public void clear() {
        mStale = true;
    }

    /**
     * The home list is being dragged (told only while AppSession.scrollNotifyEnabled): the cart
     * part's floating cart makes way.
     */
    public void onHomeListDragged() {
    }
}
