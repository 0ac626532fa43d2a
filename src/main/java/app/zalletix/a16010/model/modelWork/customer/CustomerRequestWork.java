package app.zalletix.a16010.model.modelWork.customer;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;

import com.u1city.module.common.ResponseCallback;

/**
 * Customer list requests. Each one sends the current session customer id, converted to a string,
 * as the first argument.
 */
public class CustomerRequestWork {
    /**
     * @功能 获取顾客列表
     */
    public void queryCustomerList(String keywords, ResponseCallback requestHandler) {
        // Sends both the session customer id and the business id from userInfo, so userInfo must
        // be present.
        ApiClient.getInstance().queryCustomerList(String.valueOf(AppSession.getCustomerId()), AppSession.userInfo.getBusinessId(), keywords, requestHandler);
    }

    /**
     * @功能 获取当前商家顾客列表
     */
    public void queryCustomerBusiness(String keywords, ResponseCallback requestHandler) {
        ApiClient.getInstance().queryCustomerBusiness(String.valueOf(AppSession.getCustomerId()), AppSession.userInfo.getBusinessId(), keywords, requestHandler);
    }


    /**
     * @param shopId         商家id
     * @功能 获取顾客列表
     */
    public void queryCustomerByShop(String shopId, ResponseCallback requestHandler) {
        // Unlike the two calls above, shopId comes from the caller instead of userInfo.
        ApiClient.getInstance().queryCustomerByShop(String.valueOf(AppSession.getCustomerId()), shopId, requestHandler);
    }

    /**
     * @功能 添加顾客
     */
    public void saveCustomer(String content, ResponseCallback requestHandler) {
        ApiClient.getInstance().saveCustomer(String.valueOf(AppSession.getCustomerId()), content, requestHandler);
    }

    /**
     * @param guideId        业务员id
     * @功能 删除顾客
     */
    public void removeCustomer(String guideId, ResponseCallback requestHandler) {
        // The id sent along with the session customer id is the guideId argument.
        ApiClient.getInstance().removeCustomer(String.valueOf(AppSession.getCustomerId()), guideId, requestHandler);
    }

}
