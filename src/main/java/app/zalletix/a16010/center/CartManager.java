package app.zalletix.a16010.center;

/**
 * The cart kept on the device: the number of goods in it (the cart part completes it).
 */
public class CartManager {
    private static final CartManager INSTANCE = new CartManager();
    private int mCartCount;

    public static CartManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the cart kept on the device; it is loaded again when next shown.
     */
    public void clear() {
        mCartCount = 0;
    }
}
