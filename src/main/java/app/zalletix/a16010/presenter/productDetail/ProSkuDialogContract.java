package app.zalletix.a16010.presenter.productDetail;

import com.u1city.module.common.ResponseResult;

/**
 * What the product presenter hands back after the SKU sheet's add-to-cart or buy.
 */
public interface ProSkuDialogContract {
    /**
     * hasAddCartNum is the add-to-cart reply's num, the count of the goods now in the cart.
     */
    void addCartSuccess(int hasAddCartNum);

    void buyResult(String data);

    /**
     * ProSkuPresenter passes the reply's message, its itemNum as orderType, and its num as
     * hasAddCartNum.
     */
    void takeAwayCartResult(String message, int orderType, int hasAddCartNum);

    /**
     * errorType 1: the buy was refused; error is the server's reply.
     */
    void contractError(int errorType, ResponseResult error, String errorInfo);
}
