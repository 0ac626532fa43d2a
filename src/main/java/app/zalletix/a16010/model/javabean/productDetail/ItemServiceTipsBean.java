package app.zalletix.a16010.model.javabean.productDetail;

/**
 * A service promise of a product: its title and explanation.
 */
public class ItemServiceTipsBean {
    /**
     * The title and sub-title come from the same promise, so show them together.
     */
    private String itemServiceTtile;
    private String itemServiceSubTtile;

    public String getItemServiceTtile() {
        return itemServiceTtile;
    }

    public String getItemServiceSubTtile() {
        return itemServiceSubTtile;
    }
}
