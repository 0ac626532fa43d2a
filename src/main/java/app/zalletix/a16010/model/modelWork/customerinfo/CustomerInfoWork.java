/*
 * Requests the signed-in customer's details by sending the session customer id, as a string,
 * through the shared API client.
 */
package app.zalletix.a16010.model.modelWork.customerinfo;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;

import com.u1city.module.common.ResponseCallback;

public class CustomerInfoWork {
    public void loadCustomerInfo(ResponseCallback requestHandler) {
        String customerID = String.valueOf(AppSession.getCustomerId());
        ApiClient.getInstance().getCustomerInfo(customerID, requestHandler);
    }
}
