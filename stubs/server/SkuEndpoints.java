package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The SKU sheet of the product screens: a product's SKUs with the customer's cart and
 * the stock of a next-day region, the region list, adding to the cart and the buy-now check.
 */
class SkuEndpoints implements ShopServer.Endpoints {
    private static final String[] ITEM_FIELDS = {"title", "picUrl", "price", "memberPrice", "levelName", "svipLabel",
            "groupPrice", "groupActivityId", "groupLimitQuantity", "deliveryTypeList", "storeCount"};

    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        if ("getAreaList".equals(method)) {
            return ShopServer.success(data.get("areaList"));
        }
        if (!"getItemSkuInfo".equals(method) && !"addToCart".equals(method) && !"submitBuy".equals(method)
                && !"addCateringCartItem".equals(method)) {
            return null;
        }
        String customerId = form.getOrDefault("customerId", "0");
        String itemId = form.getOrDefault("ItemId", "");
        JsonObject item = ShopServer.find(data.getAsJsonArray("goods"), "localItemId", itemId);
        if (item == null) {
            return ShopServer.refusal("003", "商品不存在");
        }
        JsonObject info = skuInfo(item, customerId, form, data);
        if ("getItemSkuInfo".equals(method)) {
            return ShopServer.success(info);
        }
        if ("0".equals(customerId)) {
            return ShopServer.refusal("002", "请先登录");
        }
        if (item.get("isShelf").getAsInt() == 0) {
            return ShopServer.refusal("002", "商品已下架");
        }
        JsonObject recruitRefusal = "submitBuy".equals(method) ? GroupBuyEndpoints.recruitRefusal(form, customerId, data) : null;
        if (recruitRefusal != null) {
            return recruitRefusal;
        }
        String skuId = form.getOrDefault("SkuId", "0");
        JsonObject chosen = info;
        for (JsonElement sku : info.getAsJsonArray("itemInfoList")) {
            chosen = skuId.equals(sku.getAsJsonObject().get("skuId").getAsString()) ? sku.getAsJsonObject() : chosen;
        }
        if (chosen == info && info.getAsJsonArray("itemInfoList").size() > 0) {
            return ShopServer.refusal("002", "请选择商品规格");
        }
        int count = number(form.get("ItemCount"));
        if (count < 1 || count > number(chosen.get(chosen == info ? "storeCount" : "quantity"))) {
            return ShopServer.refusal("001", "库存不足");
        }
        int limit = number(chosen.get("limitQuantity"));
        // A catering store's cart (addCateringCartItem, CateringStoreId) is a line of the cart with the store.
        String store = form.getOrDefault("CateringStoreId", "");
        boolean toCart = "addToCart".equals(method) || "addCateringCartItem".equals(method);
        int inCart = toCart ? info.get("shoppingCartNum").getAsInt() : 0;
        if (limit > 0 && inCart + count > limit) {
            return ShopServer.refusal("004", "该商品限购" + limit + "件");
        }
        JsonObject result = new JsonObject();
        if (toCart) {
            JsonObject row = cartRow(data, customerId, itemId, skuId, store);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("customerId", customerId);
                row.addProperty("itemId", itemId);
                row.addProperty("businessId", item.get("businessId").getAsString());
                row.addProperty("num", 0);
                row.addProperty("skuId", skuId);
                if (!store.isEmpty()) {
                    row.addProperty("cateringStoreId", store);
                }
                data.getAsJsonArray("carts").add(row);
            }
            row.addProperty("num", row.get("num").getAsInt() + count);
            result.addProperty("num", cartNum(data, customerId, null));
            for (String field : new String[]{"title", "picUrl", "memberPrice"}) {
                result.add(field, item.get(field));
            }
            return ShopServer.success(result);
        }
        String groupActivityId = form.getOrDefault("GroupActivityId", "");
        JsonObject refusal = groupRefusal(item, groupActivityId, "1".equals(form.get("IsVerifyExistGroupOrder")), count, customerId, data);
        if (refusal != null) {
            return refusal;
        }
        String price = groupActivityId.isEmpty() ? chosen.get("memberPrice").getAsString() : item.get("groupPrice").getAsString();
        result.addProperty("itemId", itemId);
        result.addProperty("skuId", skuId);
        result.addProperty("title", item.get("title").getAsString());
        result.addProperty("itemCount", count);
        result.addProperty("price", price);
        result.addProperty("totalPrice", new BigDecimal(price.split("~")[0]).multiply(new BigDecimal(count)).toPlainString());
        result.addProperty("groupActivityId", groupActivityId);
        result.addProperty("regionCode", form.getOrDefault("RegionCode", ""));
        return ShopServer.success(result);
    }

    /**
     * The product's SKU data: its props, each SKU with its stock, the customer's count in the cart,
     * and with a region the region's stock and name.
     */
    private static JsonObject skuInfo(JsonObject item, String customerId, Map<String, String> form, JsonObject data) {
        JsonObject info = new JsonObject();
        for (String field : ITEM_FIELDS) {
            if (item.has(field)) {
                info.add(field, item.get(field));
            }
        }
        String itemId = item.get("localItemId").getAsString();
        String region = form.getOrDefault("RegionCode", "");
        int inCart = cartNum(data, customerId, itemId);
        info.addProperty("shoppingCartNum", inCart);
        info.addProperty("stockType", number(form.get("StockType")));
        info.addProperty("regionCode", region);
        JsonArray itemInfoList = new JsonArray();
        JsonArray ppathIdMap = new JsonArray();
        JsonObject skus = data.has("itemSkus") ? ShopServer.find(data.getAsJsonArray("itemSkus"), "itemId", itemId) : null;
        for (Map.Entry<String, JsonElement> entry : skus == null ? new JsonObject().entrySet() : skus.entrySet()) {
            if (entry.getKey().equals("skus")) {
                int total = 0;
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    JsonObject sku = element.getAsJsonObject().deepCopy();
                    if (skus.has("limitQuantity") && !sku.has("limitQuantity")) {
                        sku.add("limitQuantity", skus.get("limitQuantity"));
                    }
                    sku.addProperty("shoppingCartNum", inCart);
                    itemInfoList.add(sku);
                    JsonObject path = new JsonObject();
                    path.add("skuId", sku.get("skuId"));
                    path.add("skuPropsGroup", sku.remove("skuPropsGroup"));
                    ppathIdMap.add(path);
                    total += sku.get("quantity").getAsInt();
                }
                info.addProperty("storeCount", total);
            } else if (entry.getKey().equals("regionStocks")) {
                if (!region.isEmpty()) {
                    JsonObject stocks = entry.getValue().getAsJsonObject();
                    info.addProperty("storeCount", stocks.has(region) ? stocks.get(region).getAsInt() : 0);
                    info.addProperty("nextDayAddress", areaName(data.getAsJsonArray("areaList"), region));
                }
            } else if (!entry.getKey().equals("itemId")) {
                info.add(entry.getKey(), entry.getValue());
            }
        }
        info.add("itemInfoList", itemInfoList);
        info.add("ppathIdMap", ppathIdMap);
        return info;
    }

    /**
     * Why the customer cannot buy into the group activity, or null: it has ended (008), the
     * customer's group of it is open (005) or unpaid (007), or the count is over its limit (006).
     */
    private static JsonObject groupRefusal(JsonObject item, String groupActivityId, boolean verifyOrder, int count, String customerId,
                                           JsonObject data) {
        if (groupActivityId.isEmpty()) {
            return null;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (!item.has("groupActivityId") || !groupActivityId.equals(item.get("groupActivityId").getAsString())
                || item.has("groupEndTime") && now.compareTo(item.get("groupEndTime").getAsString()) > 0) {
            return ShopServer.refusal("008", "拼团活动已结束");
        }
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (verifyOrder && customerId.equals(order.get("customerId").getAsString()) && order.has("groupActivityId")
                    && groupActivityId.equals(order.get("groupActivityId").getAsString())) {
                int status = order.get("orderStatus").getAsInt();
                JsonObject result = new JsonObject();
                result.add("groupDetailId", order.get("groupDetailId"));
                result.add("orderId", order.get("tid"));
                result.add("orderNo", order.get("taobaoTradeId"));
                JsonObject refusal = status == 11 ? ShopServer.refusal("005", "您已参与该活动的拼团，请等待成团")
                        : status == 1 ? ShopServer.refusal("007", "您有该活动待支付的拼团订单") : null;
                if (refusal != null) {
                    refusal.add("result", result);
                    return refusal;
                }
            }
        }
        int limit = number(item.get("groupLimitQuantity"));
        return limit > 0 && count > limit ? ShopServer.refusal("006", "该活动每人限购" + limit + "件") : null;
    }

    /**
     * "Province city district" of the region code in the area list, or "".
     */
    private static String areaName(JsonArray areas, String code) {
        for (JsonElement element : areas == null ? new JsonArray() : areas) {
            JsonObject area = element.getAsJsonObject();
            String name = area.get("name").getAsString();
            if (code.equals(area.get("code").getAsString())) {
                return name;
            }
            String below = areaName(area.getAsJsonArray("childList"), code);
            if (!below.isEmpty()) {
                return name + " " + below;
            }
        }
        return "";
    }

    /**
     * The customer's cart line of the item's SKU (a line without a SKU is SKU "0") at the catering
     * store ("" none).
     */
    private static JsonObject cartRow(JsonObject data, String customerId, String itemId, String skuId, String store) {
        for (JsonElement element : data.getAsJsonArray("carts")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("customerId").getAsString().equals(customerId) && row.get("itemId").getAsString().equals(itemId)
                    && skuId.equals(row.has("skuId") ? row.get("skuId").getAsString() : "0")
                    && store.equals(row.has("cateringStoreId") ? row.get("cateringStoreId").getAsString() : "")) {
                return row;
            }
        }
        return null;
    }

    /**
     * The count of the customer's goods in the cart, of the item when one is given.
     */
    static int cartNum(JsonObject data, String customerId, String itemId) {
        int num = 0;
        for (JsonElement element : data.getAsJsonArray("carts")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("customerId").getAsString().equals(customerId) && (itemId == null || row.get("itemId").getAsString().equals(itemId))) {
                num += row.get("num").getAsInt();
            }
        }
        return num;
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(value instanceof JsonElement ? ((JsonElement) value).getAsString() : String.valueOf(value));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
