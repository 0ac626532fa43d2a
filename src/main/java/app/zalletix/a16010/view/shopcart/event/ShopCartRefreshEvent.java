package app.zalletix.a16010.view.shopcart.event;

/**
 * Asks the cart to reload (after the customer's store changed).
 */
public class ShopCartRefreshEvent {
}
