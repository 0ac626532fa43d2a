package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer's address lists: the list with each address's range and distance, the
 * default, deleting, choosing an address, and saving a place chosen on the home address switch.
 */
class AddressListEndpoints implements ShopServer.Endpoints {

    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        if ("getDeliveryAddressList".equals(method)) {
            return ShopServer.success(list(customerId, form, data));
        }
        if ("modifyDeliveryAddress".equals(method)) {
            return new AddressEndpoints().answer("submitDeliveryAddress", asSubmitted(form), data);
        }
        if (!"setDefaultAddress".equals(method) && !"deleteDeliveryAddress".equals(method)
                && !"selectDeliveryAddress".equals(method)) {
            return null;
        }
        JsonArray addresses = data.getAsJsonArray("deliveryAddresses");
        String deliveryId = form.getOrDefault("customerAddressId", form.get("deliveryId"));
        JsonObject chosen = null;
        for (JsonElement element : addresses) {
            JsonObject address = element.getAsJsonObject();
            if (customerId.equals(AddressEndpoints.text(address, "customerId"))
                    && AddressEndpoints.text(address, "deliveryId").equals(deliveryId)) {
                chosen = address;
            }
        }
        if (chosen == null) {
            return ShopServer.refusal("002", "地址不存在");
        }
        if ("deleteDeliveryAddress".equals(method)) {
            addresses.remove(chosen);
            return ShopServer.success(null);
        }
        boolean isDefault = "setDefaultAddress".equals(method);
        for (JsonElement element : addresses) {
            JsonObject address = element.getAsJsonObject();
            if (customerId.equals(AddressEndpoints.text(address, "customerId"))) {
                if (isDefault) {
                    address.addProperty("isDefault", address == chosen ? "1" : "0");
                } else {
                    address.addProperty("isSelected", address == chosen ? 1 : 0);
                }
            }
        }
        JsonObject result = new JsonObject();
        if ("1".equals(form.get("type"))) {
            AddressEndpoints.addServingStore(result, customerId, chosen, data);
        }
        return ShopServer.success(result);
    }

    /**
     * One page of the customer's addresses: those inside a store's region first (inRange "1", with
     * that store as substituteStoreId), then by distance (metres) from the position given.
     */
    private static JsonArray list(String customerId, Map<String, String> form, JsonObject data) {
        final double lat = AddressEndpoints.number(form, "latitude");
        final double lng = AddressEndpoints.number(form, "longitude");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("deliveryAddresses")) {
            JsonObject address = element.getAsJsonObject().deepCopy();
            if (!customerId.equals(AddressEndpoints.text(address, "customerId"))) {
                continue;
            }
            double addressLat = address.get("latitude").getAsDouble();
            double addressLng = address.get("longitude").getAsDouble();
            address.addProperty("inRange", "0");
            for (JsonElement store : data.getAsJsonArray("stores")) {
                for (JsonElement region : store.getAsJsonObject().getAsJsonArray("cityDeliveryList")) {
                    if (AddressEndpoints.inside(addressLat, addressLng,
                            region.getAsJsonObject().getAsJsonArray("deliveryAreaLocationList"))) {
                        address.addProperty("inRange", "1");
                        address.add("substituteStoreId", store.getAsJsonObject().get("storeId"));
                    }
                }
            }
            address.addProperty("distance", Math.round(AddressEndpoints.distance(lat, lng, address)));
            found.add(address);
        }
        found.sort(Comparator.comparing((JsonObject address) -> !"1".equals(address.get("inRange").getAsString()))
                .thenComparing(address -> address.get("distance").getAsLong()));
        int size = Math.max(1, (int) AddressEndpoints.number(form, "pageSize"));
        int first = (Math.max(1, (int) AddressEndpoints.number(form, "pageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = first; i < Math.min(found.size(), first + size); i++) {
            page.add(found.get(i));
        }
        return page;
    }

    /**
     * The home address switch's form under the names the address form saves (a new address is not
     * the default).
     */
    private static Map<String, String> asSubmitted(Map<String, String> form) {
        Map<String, String> address = new HashMap<>();
        String[] names = {"customerId", "customerId", "deliveryId", "deliveryId", "type", "type", "receiver", "receiverName",
                "mobile", "receiverMobile", "provinceName", "provinceName", "cityName", "cityName", "districtName", "regionName",
                "adcode", "regionCode", "poiName", "locationAdress", "detailAddress", "detailAdress", "lat", "latitude",
                "lng", "longitude"};
        for (int i = 0; i < names.length; i += 2) {
            address.put(names[i + 1], form.getOrDefault(names[i], ""));
        }
        if (address.get("deliveryId").isEmpty() || "0".equals(address.get("deliveryId"))) {
            address.put("isDefault", "0");
        }
        return address;
    }
}
