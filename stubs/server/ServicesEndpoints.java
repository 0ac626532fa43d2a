package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

/**
 * The app's services: auth token, likes, share points, business settings, IM account,
 * customer lists and customer info.
 */
class ServicesEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        JsonObject result = new JsonObject();
        switch (method) {
            case "getAuthToken":
                if ("0".equals(customerId)) {
                    return ShopServer.refusal("001", "请先登录");
                }
                JsonObject tokens = object(data, "authTokens");
                if (!tokens.has(customerId)) {
                    tokens.addProperty(customerId, UUID.randomUUID().toString().replace("-", ""));
                }
                result.add("authToken", tokens.get(customerId));
                return ShopServer.success(result);
            case "setLike":
                return setLike(form, array(data, "likes"));
            case "shareSendIntegral":
                return shareSendIntegral(customerId, form, data);
            case "getBusinessConfig":
                return ShopServer.success(data.get("businessConfig"));
            case "checkIMAccountExists":
                result.addProperty("isExistIMAccount", ShopServer.find(array(data, "imAccounts"), "customerId", customerId) == null ? 0 : 1);
                return ShopServer.success(result);
            case "queryCustomerList":
            case "queryCustomerBusiness":
            case "queryCustomerByShop":
                return ShopServer.success(customerList(method, customerId, form, array(data, "customerRecords")));
            case "saveCustomer":
                JsonObject record = JsonParser.parseString(form.get("content")).getAsJsonObject();
                if (!record.has("customerName") || !record.has("guideId")) {
                    return ShopServer.refusal("001", "顾客信息不完整");
                }
                record.addProperty("ownerId", customerId);
                array(data, "customerRecords").add(record);
                return ShopServer.success(record);
            case "removeCustomer":
                JsonArray records = array(data, "customerRecords");
                int removed = 0;
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject r = records.get(i).getAsJsonObject();
                    if (customerId.equals(r.get("ownerId").getAsString()) && form.get("guideId").equals(r.get("guideId").getAsString())) {
                        records.remove(i);
                        removed++;
                    }
                }
                if (removed == 0) {
                    return ShopServer.refusal("001", "顾客不存在");
                }
                result.addProperty("removed", removed);
                return ShopServer.success(result);
            case "getCustomerInfo":
                JsonObject info = ShopServer.find(array(data, "customerInfos"), "customerId", customerId);
                return info == null ? ShopServer.refusal("001", "顾客不存在") : ShopServer.success(info);
            default:
                return null;
        }
    }

    /**
     * likeType 1 likes the item, 0 takes the like back.
     */
    private static JsonObject setLike(Map<String, String> form, JsonArray likes) {
        String memberId = form.get("memberId");
        String itemId = form.get("itemId");
        if ("0".equals(memberId) || "0".equals(itemId)) {
            return ShopServer.refusal("001", "0".equals(memberId) ? "请先登录" : "商品不存在");
        }
        JsonObject like = null;
        for (JsonElement element : likes) {
            JsonObject l = element.getAsJsonObject();
            if (memberId.equals(l.get("memberId").getAsString()) && itemId.equals(l.get("itemId").getAsString())) {
                like = l;
            }
        }
        boolean isLike = "1".equals(form.get("likeType"));
        if (isLike && like == null) {
            like = new JsonObject();
            like.addProperty("memberId", memberId);
            like.addProperty("itemId", itemId);
            likes.add(like);
        } else if (!isLike && like != null) {
            likes.remove(like);
        }
        JsonObject result = new JsonObject();
        result.addProperty("isLike", isLike);
        return ShopServer.success(result);
    }

    /**
     * A share earns the business's points for its kind (1 item, 2 article) while the customer's
     * points for that kind stay within the most.
     */
    private static JsonObject shareSendIntegral(String customerId, Map<String, String> form, JsonObject data) {
        JsonObject config = data.getAsJsonObject("businessConfig").getAsJsonObject("shareBusinessConfig");
        boolean article = "2".equals(form.get("shareType"));
        boolean open = config.get(article ? "openShareArticleSendIntegral" : "openShareItemSendIntegral").getAsBoolean();
        int num = config.get(article ? "shareArticleIntegralNum" : "shareItemIntegralNum").getAsInt();
        int max = config.get(article ? "maxArticleIntegralNum" : "maxItemIntegralNum").getAsInt();
        JsonArray shares = array(data, "shareRecords");
        int earned = 0;
        for (JsonElement element : shares) {
            JsonObject share = element.getAsJsonObject();
            if (customerId.equals(share.get("customerId").getAsString()) && form.get("shareType").equals(share.get("shareType").getAsString())) {
                earned += share.get("integral").getAsInt();
            }
        }
        int integral = open && earned + num <= max ? num : 0;
        JsonObject share = new JsonObject();
        share.addProperty("customerId", customerId);
        share.addProperty("shareType", form.get("shareType"));
        share.addProperty("itemId", form.get("itemId"));
        share.addProperty("integral", integral);
        shares.add(share);
        JsonObject result = new JsonObject();
        result.addProperty("integral", integral);
        return ShopServer.success(result);
    }

    /**
     * The customer's own records of a business (queryCustomerList), all of the business's
     * (queryCustomerBusiness), both with a name or mobile holding the keywords; or the customer's own
     * of a shop (queryCustomerByShop).
     */
    private static JsonObject customerList(String method, String customerId, Map<String, String> form, JsonArray records) {
        JsonArray list = new JsonArray();
        String keywords = form.getOrDefault("keywords", "");
        for (JsonElement element : records) {
            JsonObject r = element.getAsJsonObject();
            boolean own = customerId.equals(r.get("ownerId").getAsString());
            boolean matches;
            if ("queryCustomerByShop".equals(method)) {
                matches = own && form.get("shopId").equals(r.get("shopId").getAsString());
            } else {
                matches = ("queryCustomerBusiness".equals(method) || own)
                        && form.get("businessId").equals(r.get("businessId").getAsString())
                        && (r.get("customerName").getAsString().contains(keywords) || r.get("mobile").getAsString().contains(keywords));
            }
            if (matches) {
                list.add(r);
            }
        }
        JsonObject result = new JsonObject();
        result.add("customerList", list);
        result.addProperty("total", list.size());
        return result;
    }

    static JsonArray array(JsonObject data, String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private static JsonObject object(JsonObject data, String key) {
        if (!data.has(key)) {
            data.add(key, new JsonObject());
        }
        return data.getAsJsonObject(key);
    }
}
