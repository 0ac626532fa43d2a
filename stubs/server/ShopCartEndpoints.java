package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The cart's delivery: the cart's delivery answer and the pick-up stores.
 */
class ShopCartEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        switch (method) {
            case "getShopCartDeliveryType":
                return ShopServer.success(delivery(form.getOrDefault("customerId", "0"), form, data));
            case "getSelfPickupStoreList":
                List<JsonObject> stores = new ArrayList<>();
                boolean located = !form.getOrDefault("latitude", "").isEmpty();
                for (JsonElement element : data.getAsJsonArray("stores")) {
                    JsonObject store = new JsonObject();
                    store.add("storeId", element.getAsJsonObject().get("storeId"));
                    store.add("storeName", element.getAsJsonObject().get("storeName"));
                    if (located) {
                        store.addProperty("distance", Math.round(AddressEndpoints.distance(AddressEndpoints.number(form, "latitude"),
                                AddressEndpoints.number(form, "longitude"), element.getAsJsonObject())));
                    }
                    stores.add(store);
                }
                if (located) {
                    stores.sort(Comparator.comparingDouble(store -> store.get("distance").getAsDouble()));
                }
                JsonArray list = new JsonArray();
                stores.forEach(list::add);
                return ShopServer.success(list);
            default:
                return null;
        }
    }

    /**
     * The business's modes and tips (none for an unknown business), the regions of the store (the
     * customer's when none is given) and the other stores', the customer's default address, the
     * address chosen for quick delivery (deliveryId; none given: the one chosen on the address
     * list), with whether a next-day district (areaList) serves it, and the next-day district chosen.
     */
    private static JsonObject delivery(String customerId, Map<String, String> form, JsonObject data) {
        JsonArray configs = data.getAsJsonArray("cartDelivery");
        String businessId = form.getOrDefault("businessId", "");
        JsonObject config = businessId.isEmpty() ? configs.get(0).getAsJsonObject() : ShopServer.find(configs, "businessId", businessId);
        JsonObject result = config == null ? new JsonObject() : config.deepCopy();
        String storeId = form.getOrDefault("storeId", "");
        JsonArray others = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (store.get("storeId").getAsString().equals(storeId.isEmpty() ? AddressEndpoints.text(data.getAsJsonObject("customerStores"), customerId) : storeId)) {
                result.add("storeId", store.get("storeId"));
                result.add("storeName", store.get("storeName"));
                result.add("cityDeliveryList", store.get("cityDeliveryList"));
            } else {
                others.add(store);
            }
        }
        result.add("storeList", others);
        String deliveryId = form.getOrDefault("deliveryId", "");
        List<JsonObject> areas = areas(data.getAsJsonArray("areaList"));
        for (JsonElement element : data.getAsJsonArray("deliveryAddresses")) {
            JsonObject address = element.getAsJsonObject();
            if (!customerId.equals(AddressEndpoints.text(address, "customerId"))) {
                continue;
            }
            if ("1".equals(AddressEndpoints.text(address, "isDefault"))) {
                result.addProperty("isSetDefaultAddress", "1");
                result.add("deliveryId", address.get("deliveryId"));
                result.add("locationAddress", address.get("locationAdress"));
                result.add("latitude", address.get("latitude"));
                result.add("longitude", address.get("longitude"));
                JsonObject area = null;
                for (JsonObject candidate : areas) {
                    if (AddressEndpoints.text(candidate, "cityName").equals(AddressEndpoints.text(address, "cityName"))
                            && AddressEndpoints.text(candidate, "regionName").equals(AddressEndpoints.text(address, "regionName"))) {
                        area = candidate;
                    }
                }
                result.addProperty("nextDayIsSetDefaultAddress", "1");
                result.add("nextDayDeliveryId", address.get("deliveryId"));
                result.addProperty("nextDayRegionCode", area == null ? "" : area.get("regionCode").getAsString());
                result.addProperty("nextDayIsRange", area == null ? "0" : "1");
                result.add("nextDayProvinceName", address.get("provinceName"));
                result.add("nextDayCityName", address.get("cityName"));
                result.add("nextDayRegionName", address.get("regionName"));
            }
            if (deliveryId.isEmpty() ? "1".equals(AddressEndpoints.text(address, "isSelected")) : deliveryId.equals(AddressEndpoints.text(address, "deliveryId"))) {
                result.addProperty("isSetLocationAddress", "1");
                result.add("customerDeliveryId", address.get("deliveryId"));
                result.add("customerLocationAddress", address.get("locationAdress"));
                result.add("customerLatitude", address.get("latitude"));
                result.add("customerLongitude", address.get("longitude"));
            }
        }
        for (JsonObject chosenArea : areas) {
            if (!chosenArea.get("regionCode").getAsString().equals(form.getOrDefault("nextDayRegionCode", ""))) {
                continue;
            }
            result.addProperty("nextDayIsSetCustomerAddress", "1");
            result.addProperty("nextDayIsCustomerRange", "1");
            result.add("nextDayCustomerRegionCode", chosenArea.get("regionCode"));
            result.add("nextDayCustomerProvinceName", chosenArea.get("provinceName"));
            result.add("nextDayCustomerCityName", chosenArea.get("cityName"));
            result.add("nextDayCustomerRegionName", chosenArea.get("regionName"));
        }
        return result;
    }

    /**
     * The districts of the next-day regions (areaList: province, city, district), with their names.
     */
    private static List<JsonObject> areas(JsonArray provinces) {
        List<JsonObject> districts = new ArrayList<>();
        for (JsonElement province : provinces) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("childList")) {
                for (JsonElement region : city.getAsJsonObject().getAsJsonArray("childList")) {
                    JsonObject district = new JsonObject();
                    district.add("provinceName", province.getAsJsonObject().get("name"));
                    district.add("cityName", city.getAsJsonObject().get("name"));
                    district.add("regionName", region.getAsJsonObject().get("name"));
                    district.add("regionCode", region.getAsJsonObject().get("code"));
                    districts.add(district);
                }
            }
        }
        return districts;
    }
}
