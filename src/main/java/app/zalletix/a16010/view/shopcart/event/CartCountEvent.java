package app.zalletix.a16010.view.shopcart.event;

/**
 * Tells the screens that the cart changed; type 0 is a change of the goods in it, with their count.
 */
public class CartCountEvent {
    private final int type;
    private int count;

    /**
     * With this constructor, count stays 0.
     */
    public CartCountEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public CartCountEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
