package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.ServicesEndpoints.array;

/**
 * Product detail: the detail of a product, its modules (package deals, live shows,
 * reviews, promotions, coupons, recommendations), the customer's collection and cart, and the
 * nearby store.
 */
class ProductEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        JsonArray goods = array(data, "goods");
        JsonObject item = ShopServer.find(goods, "localItemId", form.getOrDefault("itemId", ""));
        JsonObject result = new JsonObject();
        switch (method) {
            case "getProductDetail":
                return detail(item, customerId, form.getOrDefault("groupActivityId", ""), data);
            case "getPackageItemInfo":
                JsonArray packages = new JsonArray();
                for (JsonObject pack : withItem(array(data, "itemPackages"), form.get("itemId"))) {
                    JsonObject copy = pack.deepCopy();
                    JsonArray titles = new JsonArray();
                    for (JsonElement id : pack.getAsJsonArray("itemIds")) {
                        titles.add(ShopServer.find(goods, "localItemId", id.getAsString()).get("title"));
                    }
                    copy.add("itemTitleList", titles);
                    packages.add(copy);
                }
                result.addProperty("packageNum", packages.size());
                result.add("packageList", packages);
                return ShopServer.success(result);
            case "getItemLiveInfo":
                JsonArray lives = new JsonArray();
                for (JsonElement element : array(data, "liveShows")) {
                    JsonObject live = element.getAsJsonObject();
                    if (ShopServer.find(live.getAsJsonArray("goods"), "itemId", form.get("itemId")) != null) {
                        JsonObject info = new JsonObject();
                        info.add("liveId", live.get("liveId"));
                        info.add("title", live.get("title"));
                        info.add("picUrl", live.get("coverUrl"));
                        info.add("liveStatus", live.get("playType"));
                        lives.add(info);
                    }
                }
                return ShopServer.success(lives);
            case "getEvaluationInfo":
                return ShopServer.success(evaluations(array(data, "evaluations"), form.get("itemId")));
            case "getPromotionTagInfo":
                result.add("promotionTagList", item == null || !item.has("promotions") ? new JsonArray() : item.get("promotions"));
                return ShopServer.success(result);
            case "getCouponList":
                JsonArray couponList = new JsonArray();
                JsonArray platformCouponList = new JsonArray();
                for (JsonElement element : array(data, "coupons")) {
                    JsonObject coupon = element.getAsJsonObject();
                    if (coupon.get("platform").getAsBoolean()) {
                        platformCouponList.add(coupon);
                    } else if (item != null && coupon.get("businessId").getAsInt() == item.get("businessId").getAsInt()) {
                        couponList.add(coupon);
                    }
                }
                result.add("couponList", couponList);
                result.add("platformCouponList", platformCouponList);
                return ShopServer.success(result);
            case "getRecommendList":
                JsonArray recommends = new JsonArray();
                for (JsonElement element : goods) {
                    JsonObject other = element.getAsJsonObject();
                    if (item != null && other != item && other.get("isShelf").getAsInt() == 1 && recommends.size() < 6
                            && other.get("businessId").getAsInt() == item.get("businessId").getAsInt()) {
                        recommends.add(other);
                    }
                }
                return ShopServer.success(recommends);
            case "collectItem":
                if (item == null) {
                    return ShopServer.refusal("003", "商品不存在");
                }
                JsonArray collections = array(data, "collections");
                JsonObject collected = collection(collections, customerId, form.get("itemId"));
                if ("1".equals(form.get("collect")) && collected == null) {
                    JsonObject added = new JsonObject();
                    added.addProperty("customerId", customerId);
                    added.addProperty("itemId", form.get("itemId"));
                    collections.add(added);
                } else if ("0".equals(form.get("collect")) && collected != null) {
                    collections.remove(collected);
                }
                result.addProperty("hasLike", Integer.parseInt(form.get("collect")));
                return ShopServer.success(result);
            case "getCartItemCount":
                int num = 0;
                for (JsonObject row : cart(data, customerId, form.getOrDefault("businessId", ""))) {
                    num += row.get("num").getAsInt();
                }
                result.addProperty("num", num);
                return ShopServer.success(result);
            case "getShopCartList":
                JsonArray rows = new JsonArray();
                for (JsonObject row : cart(data, customerId, form.getOrDefault("businessId", ""))) {
                    JsonObject goodsRow = ShopServer.find(goods, "localItemId", row.get("itemId").getAsString()).deepCopy();
                    goodsRow.add("num", row.get("num"));
                    rows.add(goodsRow);
                }
                result.add("cartItemList", rows);
                return ShopServer.success(result);
            case "switchNearbyStore":
                return nearestStore(array(data, "stores"), form.getOrDefault("lng", ""), form.getOrDefault("lat", ""));
            default:
                return null;
        }
    }

    /**
     * The product with the customer's collection state, the server's time and the customer's part
     * in its group buy. An unknown product is refused with 003; a group buy the product is not in
     * with 009; a product off the shelf with 002, which carries the product.
     */
    private static JsonObject detail(JsonObject item, String customerId, String groupActivityId, JsonObject data) {
        if (item == null) {
            return ShopServer.refusal("003", "商品不存在");
        }
        if (!groupActivityId.isEmpty() && !groupActivityId.equals(item.has("groupActivityId") ? item.get("groupActivityId").getAsString() : "")) {
            return ShopServer.refusal("009", "获取商品拼团信息失败");
        }
        JsonObject detail = item.deepCopy();
        detail.addProperty("hasLike", collection(array(data, "collections"), customerId, item.get("localItemId").getAsString()) == null ? 0 : 1);
        detail.addProperty("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        GroupBuyEndpoints.addGroupInfo(detail, customerId, data);
        BargainEndpoints.addBargainInfo(detail, customerId, data);
        if (item.get("isShelf").getAsInt() == 1) {
            return ShopServer.success(detail);
        }
        JsonObject offShelf = ShopServer.refusal("002", "商品已下架");
        offShelf.add("result", detail);
        return offShelf;
    }

    /**
     * The count, the share of reviews of 4 or 5 stars, and the reviews, the latest first.
     */
    private static JsonObject evaluations(JsonArray all, String itemId) {
        JsonArray list = new JsonArray();
        int good = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject evaluation = all.get(i).getAsJsonObject();
            if (evaluation.get("itemId").getAsString().equals(itemId)) {
                list.add(evaluation);
                good += evaluation.get("score").getAsInt() >= 4 ? 1 : 0;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", list.size());
        result.addProperty("goodRate", list.size() == 0 ? "" : good * 100 / list.size() + "%");
        result.add("evaluationList", list);
        return result;
    }

    /**
     * The store nearest to the position.
     */
    private static JsonObject nearestStore(JsonArray stores, String lng, String lat) {
        if (lng.isEmpty() || lat.isEmpty()) {
            return ShopServer.refusal("001", "定位失败，无法切换门店");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : stores) {
            JsonObject store = element.getAsJsonObject();
            double dLng = store.get("longitude").getAsDouble() - Double.parseDouble(lng);
            double dLat = store.get("latitude").getAsDouble() - Double.parseDouble(lat);
            if (dLng * dLng + dLat * dLat < best) {
                best = dLng * dLng + dLat * dLat;
                nearest = store;
            }
        }
        return nearest == null ? ShopServer.refusal("001", "附近没有门店") : ShopServer.success(nearest);
    }

    private static Iterable<JsonObject> withItem(JsonArray array, String itemId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array) {
            for (JsonElement id : element.getAsJsonObject().getAsJsonArray("itemIds")) {
                if (id.getAsString().equals(itemId)) {
                    found.add(element.getAsJsonObject());
                }
            }
        }
        return found;
    }

    private static JsonObject collection(JsonArray collections, String customerId, String itemId) {
        for (JsonElement element : collections) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("customerId").getAsString().equals(customerId) && row.get("itemId").getAsString().equals(itemId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The customer's cart rows, of the business when one is given.
     */
    private static Iterable<JsonObject> cart(JsonObject data, String customerId, String businessId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : array(data, "carts")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("customerId").getAsString().equals(customerId)
                    && (businessId.isEmpty() || row.get("businessId").getAsString().equals(businessId))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
