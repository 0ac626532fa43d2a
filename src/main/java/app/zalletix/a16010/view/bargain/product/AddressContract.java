package app.zalletix.a16010.view.bargain.product;

import app.zalletix.a16010.model.javabean.StoreBean;

import com.u1city.module.common.ResponseResult;

import java.util.List;

/**
 * The answers the bargain goods screen gets about delivering the goods: the customer's addresses
 * and areas, and the stores the goods can be picked up at.
 */
public class AddressContract {
    public interface View {
        void getDeliveryDetailList(ResponseResult httpResponse);

        /**
         * enable is handed back as loadStorePickList received it. enableItemCount is the length of
         * storeBeanData.
         */
        void getEnableStorePickList(boolean enable, List<StoreBean> storeBeanData, int enableItemCount);

        void onError();
    }
}
