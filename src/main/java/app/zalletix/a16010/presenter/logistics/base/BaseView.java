package app.zalletix.a16010.presenter.logistics.base;

/**
 * The type of a contract's view, of presenter P (CustomPageContract).
 */
public interface BaseView<P> {
}
