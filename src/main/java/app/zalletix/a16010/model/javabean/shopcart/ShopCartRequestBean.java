package app.zalletix.a16010.model.javabean.shopcart;

/**
 * The catering cart list's reply (read by no screen).
 */
public class ShopCartRequestBean {
}
