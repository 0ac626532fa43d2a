package app.zalletix.a16010.presenter.logistics.base;

/**
 * The type of a contract's presenter (CustomPageContract).
 */
public interface BasePresenter {
}
