package app.zalletix.a16010.model.javabean.productDetail;

/**
 * Asks the open product detail screens to close.
 */
public class CloseProductDetailEvent {
}
