package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scan to order in a catering store: the catering stores of a city by region and
 * distance, the regions, the store's cart count, goods by bar code, scanned links and local item
 * ids. Adding to the catering cart and the SKU info are SkuEndpoints' (CateringStoreId).
 */
class ScanEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        JsonArray stores = data.getAsJsonArray("cateringStores");
        switch (method) {
            case "getCateringStoreList":
                return ShopServer.success(storeList(form, stores, data));
            case "getCateringRegionListByCityPhoneCode":
                JsonArray regions = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject store : inCity(stores, form.getOrDefault("cityPhoneCode", ""), "")) {
                    if (!seen.contains(store.get("adCode").getAsString())) {
                        seen.add(store.get("adCode").getAsString());
                        JsonObject region = new JsonObject();
                        region.add("regionName", store.get("regionName"));
                        region.add("adCode", store.get("adCode"));
                        regions.add(region);
                    }
                }
                JsonObject regionList = new JsonObject();
                regionList.add("regionList", regions);
                return ShopServer.success(regionList);
            case "getCateringCartItemNum":
                int num = 0;
                for (JsonElement element : data.getAsJsonArray("carts")) {
                    JsonObject row = element.getAsJsonObject();
                    if (row.get("customerId").getAsString().equals(form.get("customerId")) && row.has("cateringStoreId")
                            && row.get("cateringStoreId").getAsString().equals(form.get("storeId"))) {
                        num += row.get("num").getAsInt();
                    }
                }
                JsonObject count = new JsonObject();
                count.addProperty("num", num);
                return ShopServer.success(count);
            case "getItemListByBarCode":
                JsonObject store = ShopServer.find(stores, "storeId", form.getOrDefault("storeId", ""));
                JsonArray items = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("goods")) {
                    JsonObject item = element.getAsJsonObject();
                    if (store != null && store.getAsJsonArray("itemIds").contains(item.get("localItemId"))
                            && form.getOrDefault("barCode", "").equals(AddressEndpoints.text(item, "barCode"))) {
                        JsonObject row = new JsonObject();
                        for (String field : new String[]{"localItemId", "title", "picUrl", "memberPrice"}) {
                            row.add(field, item.get(field));
                        }
                        items.add(row);
                    }
                }
                JsonObject itemList = new JsonObject();
                itemList.add("itemList", items);
                return ShopServer.success(itemList);
            case "analysisScanUrl":
                return analysis(form, stores, data.getAsJsonArray("goods"));
            case "getLocalItemId":
                for (JsonElement element : data.getAsJsonArray("goods")) {
                    JsonObject item = element.getAsJsonObject();
                    if (item.get("localItemId").getAsString().equals(form.get("itemId"))
                            || !form.getOrDefault("barCode", "").isEmpty() && form.get("barCode").equals(AddressEndpoints.text(item, "barCode"))) {
                        JsonObject local = new JsonObject();
                        local.add("localItemId", item.get("localItemId"));
                        return ShopServer.success(local);
                    }
                }
                return ShopServer.refusal("003", "商品不存在");
            default:
                return null;
        }
    }

    /**
     * The city's stores (all with no city) of the region (any with none), each with its distance
     * in metres from the position, nearest first; the city's name and whether the nearest store's
     * goods are sold by scanning.
     */
    private static JsonObject storeList(Map<String, String> form, JsonArray stores, JsonObject data) {
        String cityPhoneCode = form.getOrDefault("cityPhoneCode", "");
        String lat = form.getOrDefault("latitude", "");
        String lng = form.getOrDefault("longitude", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : inCity(stores, cityPhoneCode, form.getOrDefault("adCode", ""))) {
            JsonObject row = store.deepCopy();
            row.remove("itemIds");
            row.addProperty("distance", lat.isEmpty() || lng.isEmpty() ? ""
                    : String.valueOf(Math.round(AddressEndpoints.distance(Double.parseDouble(lat), Double.parseDouble(lng), store))));
            found.add(row);
        }
        found.sort(Comparator.comparingDouble(row -> row.get("distance").getAsString().isEmpty() ? 0 : row.get("distance").getAsDouble()));
        JsonObject result = new JsonObject();
        JsonArray storeList = new JsonArray();
        found.forEach(storeList::add);
        result.add("storeList", storeList);
        result.addProperty("isCarteringItemSupportScanBuy", found.isEmpty() ? "0" : found.get(0).get("isCarteringItemSupportScanBuy").getAsString());
        String cityName = "";
        for (JsonElement province : data.getAsJsonObject("cityList").getAsJsonArray("provinceList")) {
            JsonObject city = ShopServer.find(province.getAsJsonObject().getAsJsonArray("cityList"), "cityCode", cityPhoneCode);
            cityName = city != null ? city.get("cityName").getAsString() : cityName;
        }
        result.addProperty("cityName", cityName);
        return result;
    }

    private static List<JsonObject> inCity(JsonArray stores, String cityPhoneCode, String adCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : stores) {
            JsonObject store = element.getAsJsonObject();
            if ((cityPhoneCode.isEmpty() || cityPhoneCode.equals(store.get("cityPhoneCode").getAsString()))
                    && (adCode.isEmpty() || adCode.equals(store.get("adCode").getAsString()))) {
                found.add(store);
            }
        }
        return found;
    }

    /**
     * What a scanned link of the shop points at, for the store: /scan/goods?itemId= a goods of the
     * store (resultType 1), /scan/goods?barCode= the store's goods of that bar code (2), /scan/table?
     * tableNo= a table of the store (3, with the table). Anything else: 001.
     */
    private static JsonObject analysis(Map<String, String> form, JsonArray stores, JsonArray goods) {
        URI link;
        try {
            link = URI.create(form.getOrDefault("scanUrl", ""));
        } catch (IllegalArgumentException e) {
            link = URI.create("");
        }
        String path = link.getPath() == null ? "" : link.getPath();
        Map<String, String> query = new HashMap<>();
        for (String pair : (link.getQuery() == null ? "" : link.getQuery()).split("&")) {
            query.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
        }
        JsonObject store = ShopServer.find(stores, "storeId", form.getOrDefault("storeId", ""));
        JsonObject result = new JsonObject();
        if (store != null && path.endsWith("/scan/table") && query.containsKey("tableNo") && "1".equals(store.get("isOpenTableManage").getAsString())) {
            result.addProperty("resultType", 3);
            result.addProperty("tableNo", query.get("tableNo"));
            return ShopServer.success(result);
        }
        for (JsonElement element : store != null && path.endsWith("/scan/goods") ? goods : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            boolean byId = item.get("localItemId").getAsString().equals(query.get("itemId"));
            boolean byBarCode = query.containsKey("barCode") && query.get("barCode").equals(AddressEndpoints.text(item, "barCode"));
            if ((byId || byBarCode) && store.getAsJsonArray("itemIds").contains(item.get("localItemId"))) {
                result.addProperty("resultType", byId ? 1 : 2);
                result.add("localItemId", item.get("localItemId"));
                return ShopServer.success(result);
            }
        }
        return ShopServer.refusal("001", "无法识别的二维码");
    }
}
