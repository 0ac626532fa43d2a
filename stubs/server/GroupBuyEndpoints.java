package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Group buys, contacts and the gift pack of the product screens: the customer's part in
 * a product's group buy (added to its detail), joining an open group, the IM contact a customer
 * chats with, and the gift pack, which only a customer who is no guider yet may buy.
 */
class GroupBuyEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        switch (method) {
            case "joinGroup":
                return joinGroup(form, customerId, data);
            case "getChatContact":
                return contact(form.getOrDefault("contactType", ""), customerId, data);
            default:
                return null;
        }
    }

    /**
     * The customer's part in the product's group buy: groupStauts 1 with its group (groupDetailId,
     * surplusNum) while an order of the customer waits for its group (orderStatus 11), and
     * groupBuyItemNum, the goods the customer bought in the activity (cancelled orders left out).
     */
    static void addGroupInfo(JsonObject detail, String customerId, JsonObject data) {
        if (!detail.has("groupActivityId")) {
            return;
        }
        int bought = 0;
        for (JsonObject order : groupOrders(customerId, detail.get("groupActivityId").getAsString(), data)) {
            bought += count(order);
            if (order.get("orderStatus").getAsInt() == 11) {
                detail.addProperty("groupStauts", 1);
                detail.addProperty("groupDetailId", order.get("groupDetailId").getAsString());
                detail.add("surplusNum", order.get("surplusNum"));
            }
        }
        detail.addProperty("groupBuyItemNum", String.valueOf(bought));
    }

    /**
     * The gift pack (isRecruit 1) makes its buyer a guider: a customer who is one already (a
     * record of shopkeepers) is refused, else null.
     */
    static JsonObject recruitRefusal(Map<String, String> form, String customerId, JsonObject data) {
        if (!"1".equals(form.get("isRecruit")) || ShopServer.find(array(data, "shopkeepers"), "customerId", customerId) == null) {
            return null;
        }
        return ShopServer.refusal("010", "您已是" + data.getAsJsonObject("inviteGuider").get("guiderAlias").getAsString() + "，无需再购买开店礼包");
    }

    /**
     * Joins the product's open group GroupDetailId: status 2 when the activity has ended, 4 (with
     * the order) when the customer has an unpaid order of it, 3 when the customer is in that group
     * already and 5 when in another that waits to complete, 1 when that group is gone, ended or
     * full; over the activity's limit it is refused (006); else 0. orderParams is the order to
     * confirm: the goods at the group price in that group.
     */
    private static JsonObject joinGroup(Map<String, String> form, String customerId, JsonObject data) {
        JsonObject item = ShopServer.find(data.getAsJsonArray("goods"), "localItemId", form.getOrDefault("ItemId", ""));
        String activityId = form.getOrDefault("GroupActivityId", "");
        String groupId = form.getOrDefault("GroupDetailId", "");
        if (item == null || !item.has("groupActivityId") || !activityId.equals(item.get("groupActivityId").getAsString())) {
            return ShopServer.refusal("008", "拼团活动已结束");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        int count = Math.max(1, Integer.parseInt(form.getOrDefault("ItemCount", "1")));
        JsonObject result = new JsonObject();
        JsonObject unpaid = null;
        JsonObject waiting = null;
        int bought = 0;
        for (JsonObject order : groupOrders(customerId, activityId, data)) {
            int status = order.get("orderStatus").getAsInt();
            unpaid = status == 1 ? order : unpaid;
            waiting = status == 11 ? order : waiting;
            bought += count(order);
        }
        JsonObject group = ShopServer.find(array(item, "groupList"), "groupDetailId", groupId);
        int limit = item.has("groupLimitQuantity") ? item.get("groupLimitQuantity").getAsInt() : 0;
        int status;
        if (now.compareTo(item.get("groupEndTime").getAsString()) > 0) {
            status = 2;
        } else if (unpaid != null) {
            status = 4;
            result.add("orderId", unpaid.get("tid"));
            result.add("orderNo", unpaid.get("taobaoTradeId"));
        } else if (waiting != null) {
            status = groupId.equals(waiting.get("groupDetailId").getAsString()) ? 3 : 5;
        } else if (group == null || group.get("surplusNum").getAsInt() <= 0 || now.compareTo(group.get("endTime").getAsString()) > 0) {
            status = 1;
        } else if (limit > 0 && bought + count > limit) {
            return ShopServer.refusal("006", "该活动每人限购" + limit + "件");
        } else {
            status = 0;
        }
        String price = item.get("groupPrice").getAsString();
        JsonObject order = new JsonObject();
        order.add("itemId", item.get("localItemId"));
        order.addProperty("skuId", form.getOrDefault("SkuId", "0"));
        order.add("title", item.get("title"));
        order.addProperty("itemCount", count);
        order.addProperty("price", price);
        order.addProperty("totalPrice", new BigDecimal(price).multiply(new BigDecimal(count)).toPlainString());
        order.addProperty("groupActivityId", activityId);
        order.addProperty("groupDetailId", groupId);
        result.addProperty("status", status);
        result.addProperty("orderParams", order.toString());
        result.add("proType", item.get("itemType"));
        return ShopServer.success(result);
    }

    /**
     * The IM account the customer chats with: contactType 2 the business's customer service, else
     * the customer's guider (customerGuiders); 001 when the customer has none.
     */
    private static JsonObject contact(String contactType, String customerId, JsonObject data) {
        JsonObject contact = new JsonObject();
        if ("2".equals(contactType)) {
            contact.addProperty("userId", "service");
            contact.add("nick", data.getAsJsonObject("businessConfig").get("customerServiceNick"));
            return ShopServer.success(contact);
        }
        JsonObject link = ShopServer.find(array(data, "customerGuiders"), "customerId", customerId);
        JsonObject guider = link == null ? null : ShopServer.find(array(data, "guiders"), "guiderId", link.get("guiderId").getAsString());
        if (guider == null) {
            return ShopServer.refusal("001", "暂无可联系的" + data.getAsJsonObject("inviteGuider").get("guiderAlias").getAsString());
        }
        contact.addProperty("userId", "guider" + guider.get("guiderId").getAsString());
        contact.add("nick", guider.get("guiderNick"));
        return ShopServer.success(contact);
    }

    /**
     * The customer's orders of the group activity.
     */
    private static List<JsonObject> groupOrders(String customerId, String activityId, JsonObject data) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : array(data, "orders")) {
            JsonObject order = element.getAsJsonObject();
            if (customerId.equals(order.get("customerId").getAsString()) && order.has("groupActivityId")
                    && activityId.equals(order.get("groupActivityId").getAsString())) {
                orders.add(order);
            }
        }
        return orders;
    }

    /**
     * The goods an order bought (itemCount, 1 when not given; none when cancelled).
     */
    private static int count(JsonObject order) {
        return order.get("orderStatus").getAsInt() == 2 ? 0 : order.has("itemCount") ? order.get("itemCount").getAsInt() : 1;
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }
}
