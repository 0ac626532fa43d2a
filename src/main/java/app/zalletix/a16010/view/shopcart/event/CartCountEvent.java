package app.zalletix.a16010.view.shopcart.event;

/**
 * Tells the screens that the cart changed; type 0 is a change of the goods in it.
 */
public class CartCountEvent {
    private final int type;

    public CartCountEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
