package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static server.MemberEndpoints.page;

/**
 * The product areas: the take-away goods search (its hot words are the goods tab's),
 * the quick-delivery goods and cart figures, the cart changes of their lists, and the next-day
 * areas and address check. Take-away goods are the catering ones (belongIndustryList "1"), quick-delivery goods those
 * sold by 极速达 (deliveryTypeId 2 of business type 2); a product with storeIds is sold in those
 * stores only.
 */
class ProductAreaEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        switch (method) {
            case "getTakeAwayItemListByKeyword":
                return ShopServer.success(page(goods(data, form, customerId, item -> has(item.get("belongIndustryList"), "1")),
                        form, "takeAwayItemList"));
            case "getSpeedinessItemList":
                return ShopServer.success(speedinessItems(data, form, customerId));
            case "getSpeedinessStatistics":
                int count = 0;
                for (JsonElement line : data.getAsJsonArray("carts")) {
                    JsonObject item = ShopServer.find(data.getAsJsonArray("goods"), "localItemId", line.getAsJsonObject().get("itemId").getAsString());
                    if (customerId.equals(line.getAsJsonObject().get("customerId").getAsString()) && item != null && isQuick(item)) {
                        count += line.getAsJsonObject().get("num").getAsInt();
                    }
                }
                JsonObject statistics = new JsonObject();
                statistics.addProperty("shopCartNum", count);
                return ShopServer.success(statistics);
            case "updateCart":
                return updateCart(data, form, customerId);
            case "getNextDayServiceAreas":
                JsonArray cities = new JsonArray();
                for (JsonElement province : data.getAsJsonArray("areaList")) {
                    cities.addAll(province.getAsJsonObject().getAsJsonArray("childList"));
                }
                JsonObject areas = new JsonObject();
                areas.add("cityList", cities);
                return ShopServer.success(areas);
            case "checkNextDayAddress":
                for (JsonElement city : answer("getNextDayServiceAreas", form, data).getAsJsonObject("result").getAsJsonArray("cityList")) {
                    if (ShopServer.find(city.getAsJsonObject().getAsJsonArray("childList"), "code", form.get("adCode")) != null) {
                        JsonObject region = new JsonObject();
                        region.addProperty("regionCode", form.get("adCode"));
                        return ShopServer.success(region);
                    }
                }
                return ShopServer.refusal("002", "该地址不在次日达配送范围内");
            default:
                return null;
        }
    }

    /**
     * The quick-delivery goods of the store in the first category of categoryInfo ("0" any) whose
     * title holds the keyword: by sales (orderType 1, most first) or price (3; orderDirection 1
     * lowest first), else as listed; with the categories of all the store's quick-delivery goods.
     */
    private static JsonObject speedinessItems(JsonObject data, Map<String, String> form, String customerId) {
        String category = JsonParser.parseString(form.getOrDefault("categoryInfo", "{CategoryInfo:[{FirstCategoryId:'0'}]}")).getAsJsonObject()
                .getAsJsonArray("CategoryInfo").get(0).getAsJsonObject().get("FirstCategoryId").getAsString();
        List<JsonObject> all = goods(data, form, customerId, ProductAreaEndpoints::isQuick);
        List<JsonObject> rows = new ArrayList<>();
        JsonArray categories = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("speedinessCategories")) {
            String id = element.getAsJsonObject().get("firstLevelId").getAsString();
            if (all.stream().anyMatch(row -> id.equals(row.get("firstCategoryId").getAsString()))) {
                categories.add(element);
            }
        }
        for (JsonObject row : all) {
            if ("0".equals(category) || category.equals(row.get("firstCategoryId").getAsString())) {
                rows.add(row);
            }
        }
        String order = form.getOrDefault("orderType", "0");
        if ("1".equals(order)) {
            rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("saleNum").getAsInt()).reversed());
        } else if ("3".equals(order)) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(ProductAreaEndpoints::price);
            rows.sort("1".equals(form.get("orderDirection")) ? byPrice : byPrice.reversed());
        }
        JsonObject page = page(rows, form, "itemList");
        page.add("categoryList", categories);
        return page;
    }

    private static boolean isQuick(JsonObject item) {
        for (JsonElement type : item.has("deliveryTypeList") ? item.getAsJsonArray("deliveryTypeList") : new JsonArray()) {
            if (type.getAsJsonObject().get("deliveryTypeId").getAsInt() == 2 && type.getAsJsonObject().has("deliveryBusinessType")
                    && "2".equals(type.getAsJsonObject().get("deliveryBusinessType").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static double price(JsonObject row) {
        double member = row.get("memberPrice").getAsDouble();
        return member > 0 ? member : row.get("price").getAsDouble();
    }

    private static boolean has(JsonElement array, String value) {
        return array != null && array.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(value));
    }

    /**
     * The goods of the kind sold in the store whose title holds the keyword, as list rows: with
     * itemStatus (0 on sale, 1 off the shelf, 2 sold out), hasSku, the stock (of the SKUs for a
     * product with SKUs) and itemNum, the customer's count of it in the cart.
     */
    private static List<JsonObject> goods(JsonObject data, Map<String, String> form, String customerId, Predicate<JsonObject> kind) {
        List<JsonObject> rows = new ArrayList<>();
        String store = form.getOrDefault("storeId", "");
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject item = element.getAsJsonObject();
            if (!kind.test(item) || item.has("storeIds") && !has(item.get("storeIds"), store)
                    || !item.get("title").getAsString().contains(form.getOrDefault("keyword", ""))) {
                continue;
            }
            JsonObject row = ShopServer.listed(item);
            JsonObject skus = ShopServer.find(data.getAsJsonArray("itemSkus"), "itemId", item.get("localItemId").getAsString());
            int stock = row.get("storeCount").getAsInt();
            if (skus != null && skus.has("skus")) {
                stock = 0;
                for (JsonElement sku : skus.getAsJsonArray("skus")) {
                    stock += sku.getAsJsonObject().get("quantity").getAsInt();
                }
            }
            row.addProperty("storeCount", stock);
            row.addProperty("hasSku", skus != null && skus.has("skus"));
            row.addProperty("itemStatus", item.get("isShelf").getAsInt() == 0 ? 1 : stock == 0 ? 2 : 0);
            row.addProperty("itemNum", SkuEndpoints.cartNum(data, customerId, item.get("localItemId").getAsString()));
            rows.add(row);
        }
        return rows;
    }

    /**
     * Adds (operationType 1) or removes (0) the count of the product's SKU in the customer's cart:
     * not over the SKU's (or product's) stock, not below none. {itemNum, num}: the customer's count
     * of the product, and of all goods, in the cart.
     */
    private static JsonObject updateCart(JsonObject data, Map<String, String> form, String customerId) {
        if ("0".equals(customerId)) {
            return ShopServer.refusal("002", "请先登录");
        }
        String itemId = form.getOrDefault("itemId", "");
        JsonObject item = ShopServer.find(data.getAsJsonArray("goods"), "localItemId", itemId);
        if (item == null) {
            return ShopServer.refusal("003", "商品不存在");
        }
        String skuId = form.getOrDefault("skuId", "0");
        int count = Integer.parseInt(form.getOrDefault("count", "1"));
        JsonObject line = null;
        for (JsonElement element : data.getAsJsonArray("carts")) {
            JsonObject row = element.getAsJsonObject();
            if (customerId.equals(row.get("customerId").getAsString()) && itemId.equals(row.get("itemId").getAsString())
                    && skuId.equals(row.has("skuId") ? row.get("skuId").getAsString() : "0")) {
                line = row;
            }
        }
        int num = (line == null ? 0 : line.get("num").getAsInt()) + ("1".equals(form.get("operationType")) ? count : -count);
        if (num < 0) {
            return ShopServer.refusal("002", "购物车中没有该商品");
        }
        JsonObject skus = ShopServer.find(data.getAsJsonArray("itemSkus"), "itemId", itemId);
        JsonObject sku = skus == null || !skus.has("skus") ? null : ShopServer.find(skus.getAsJsonArray("skus"), "skuId", skuId);
        if (num > (sku != null ? sku : item).get(sku != null ? "quantity" : "storeCount").getAsInt()) {
            return ShopServer.refusal("001", "库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("customerId", customerId);
            line.addProperty("itemId", itemId);
            line.addProperty("businessId", item.get("businessId").getAsString());
            line.addProperty("skuId", skuId);
            data.getAsJsonArray("carts").add(line);
        }
        line.addProperty("num", num);
        if (num == 0) {
            data.getAsJsonArray("carts").remove(line);
        }
        JsonObject result = new JsonObject();
        result.addProperty("itemNum", SkuEndpoints.cartNum(data, customerId, itemId));
        int total = 0;
        for (JsonElement element : data.getAsJsonArray("carts")) {
            total += customerId.equals(element.getAsJsonObject().get("customerId").getAsString()) ? element.getAsJsonObject().get("num").getAsInt() : 0;
        }
        result.addProperty("num", total);
        return ShopServer.success(result);
    }
}
