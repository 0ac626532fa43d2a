package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The found tab's endpoints of the backend stand-in (see stubs/README.md): the stores near a
 * position, a page at a time, and the stores where a customer's voucher can be used (its record's
 * storeIds; every store without them), each with its distance from the position.
 */
class FoundEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        List<JsonObject> stores = new ArrayList<>();
        switch (method) {
            case "getStoreListByLocation":
                String city = form.getOrDefault("city", "");
                for (JsonElement store : data.getAsJsonArray("stores")) {
                    if (city.isEmpty() || city.equals(AddressEndpoints.text(store.getAsJsonObject(), "city"))) {
                        stores.add(store.getAsJsonObject());
                    }
                }
                int size = Integer.parseInt(form.get("pageSize"));
                int from = (Integer.parseInt(form.get("pageIndex")) - 1) * size;
                List<JsonObject> sorted = nearestFirst(stores, form);
                return list(sorted.subList(Math.min(Math.max(from, 0), sorted.size()), Math.min(from + size, sorted.size())), sorted.size());
            case "getStoreListByCoupon":
                JsonObject record = ShopServer.find(data.getAsJsonArray("customerCoupons"), "recordId", form.get("recordId"));
                if (record == null || !record.get("customerId").getAsString().equals(form.get("customerId"))) {
                    return ShopServer.refusal("001", "券不存在");
                }
                for (JsonElement store : data.getAsJsonArray("stores")) {
                    if (!record.has("storeIds") || record.getAsJsonArray("storeIds").contains(store.getAsJsonObject().get("storeId"))) {
                        stores.add(store.getAsJsonObject());
                    }
                }
                return list(nearestFirst(stores, form), stores.size());
            default:
                return null;
        }
    }

    /**
     * Copies of the stores with their distance (metres) from the position, nearest first; without
     * a position (0, 0) as listed, with distance "".
     */
    private static List<JsonObject> nearestFirst(List<JsonObject> stores, Map<String, String> form) {
        final double lat = AddressEndpoints.number(form, "latitude");
        final double lng = AddressEndpoints.number(form, "longitude");
        boolean located = lat != 0 || lng != 0;
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject store : stores) {
            JsonObject copy = store.deepCopy();
            copy.remove("cityDeliveryList");
            copy.addProperty("distance", located ? String.valueOf(Math.round(AddressEndpoints.distance(lat, lng, store))) : "");
            copies.add(copy);
        }
        if (located) {
            copies.sort(Comparator.comparingDouble(store -> AddressEndpoints.distance(lat, lng, store)));
        }
        return copies;
    }

    private static JsonObject list(List<JsonObject> stores, int total) {
        JsonArray storeList = new JsonArray();
        stores.forEach(storeList::add);
        JsonObject result = new JsonObject();
        result.add("storeList", storeList);
        result.addProperty("total", total);
        return ShopServer.success(result);
    }
}
