package app.zalletix.a16010.model.modelWork;

import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.modelWork.customer.CustomerRequestWork;
import app.zalletix.a16010.model.modelWork.customerinfo.CustomerInfoWork;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The customer lists and the customer's info, through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerWorksTest {
    /**
     * The rule's before and after run around each test, giving it its own server started from the
     * data file.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own work object.
     */
    private final CustomerRequestWork work = new CustomerRequestWork();

    /** Waits for the reply: the result, or "refused: <message>". */
    private static class Reply extends ResponseCallback {
        /**
         * Null until a callback sets it; await stops waiting only when it is not null, so a null
         * result would run into waitFor's fifteen-second timeout.
         */
        String value;

        Reply() {
            super(App.getContext());
        }

        @Override
        public void onResult(ResponseResult result) {
            value = result.getResult();
        }

        @Override
        public void onFailure(ResponseResult result) {
            value = "refused: " + result.getMessage();
        }

        String await() throws Exception {
            // waitFor idles the main looper between checks and fails after fifteen seconds.
            waitFor(() -> value != null);
            return value;
        }
    }

    private static List<String> names(String reply) {
        List<String> names = new ArrayList<>();
        // A reply without customerList makes getAsJsonArray return null, and the loop throws
        // NullPointerException.
        JsonArray list = JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("customerList");
        for (JsonElement customer : list) {
            names.add(customer.getAsJsonObject().get("customerName").getAsString());
        }
        return names;
    }

    private List<String> query(String keywords) throws Exception {
        Reply reply = new Reply();
        work.queryCustomerList(keywords, reply);
        return names(reply.await());
    }

    @Test
    public void listsAreTheCustomersOwnOrTheBusinesssFilteredByKeyword() throws Exception {
        // An empty keyword lists both customers; "2222" is in neither name yet selects 赵强, so the
        // search also covers a field other than the name.
        assertEquals(java.util.Arrays.asList("王丽", "赵强"), query(""));
        assertEquals(java.util.Arrays.asList("王丽"), query("王"));
        assertEquals(java.util.Arrays.asList("赵强"), query("2222"));
        Reply business = new Reply();
        // The business-wide query also finds 王芳, who is absent from the list above.
        work.queryCustomerBusiness("王", business);
        assertEquals(java.util.Arrays.asList("王丽", "王芳"), names(business.await()));
        Reply shop = new Reply();
        // Customers are selected by the shop id "12".
        work.queryCustomerByShop("12", shop);
        assertEquals(java.util.Arrays.asList("赵强"), names(shop.await()));
    }

    @Test
    public void savedCustomersAreListedAndRemovedByGuide() throws Exception {
        JsonObject customer = new JsonObject();
        customer.addProperty("customerName", "孙悦");
        customer.addProperty("mobile", "13500005555");
        customer.addProperty("guideId", "303");
        customer.addProperty("businessId", "8");
        customer.addProperty("shopId", "11");
        Reply saved = new Reply();
        work.saveCustomer(customer.toString(), saved);
        // Only that some reply came is waited for; the result itself is not checked.
        saved.await();
        assertEquals(java.util.Arrays.asList("孙悦"), query("孙"));

        Reply incomplete = new Reply();
        // A record with only a mobile number is refused with the server's message.
        work.saveCustomer("{\"mobile\":\"1\"}", incomplete);
        assertEquals("refused: 顾客信息不完整", incomplete.await());

        Reply removed = new Reply();
        // Removal goes by the guide id "303" given to the saved customer, after which the keyword
        // no longer finds her.
        work.removeCustomer("303", removed);
        removed.await();
        assertEquals(java.util.Collections.<String>emptyList(), query("孙"));
        Reply again = new Reply();
        // A second removal for the same guide is refused, since no customer is left to remove.
        work.removeCustomer("303", again);
        assertEquals("refused: 顾客不存在", again.await());
    }

    @Test
    public void customerInfoIsTheSignedInCustomers() throws Exception {
        Reply info = new Reply();
        // No customer is passed in; the reply is expected to be the signed-in customer's.
        new CustomerInfoWork().loadCustomerInfo(info);
        assertEquals("李明", JsonParser.parseString(info.await()).getAsJsonObject().get("customerName").getAsString());
    }
}
