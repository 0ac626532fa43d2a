package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.BargainEndpoints.now;
import static server.GoodsClassEndpoints.page;

/**
 * Group-buy campaigns and the customer's group orders. A campaign (groupCampaigns, by
 * groupType) names its activities; an activity's goods are the goods with its groupActivityId,
 * which give its price, size, times and open groups (groupList). The customer's group orders are
 * the orders with a groupActivityId.
 */
class GroupOnEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        switch (method) {
            case "getGroupActivityList":
                return activities(form, data);
            case "getGroupOrderList":
                return orders(form, data);
            default:
                return null;
        }
    }

    /**
     * A page of the campaign's activities in the state asked (1 running, 2 to start; ended ones
     * are left out), with the campaign's title and banner and the open groups of its running
     * activities as the rolling joiners.
     */
    private static JsonObject activities(Map<String, String> form, JsonObject data) {
        JsonObject campaign = ShopServer.find(data.getAsJsonArray("groupCampaigns"), "groupType", form.getOrDefault("groupType", ""));
        if (campaign == null) {
            return ShopServer.refusal("001", "拼团活动不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonArray rolling = new JsonArray();
        for (JsonElement id : campaign.getAsJsonArray("groupActivityIds")) {
            List<JsonObject> goods = goods(data, id.getAsString());
            if (goods.isEmpty() || id.getAsString().equals(form.get("excludeGroupActivityId"))) {
                continue;
            }
            JsonObject first = goods.get(0);
            String state = state(first);
            if ("1".equals(state)) {
                for (JsonElement element : first.getAsJsonArray("groupList")) {
                    JsonObject group = element.getAsJsonObject();
                    if (group.get("surplusNum").getAsInt() > 0 && now().compareTo(group.get("endTime").getAsString()) < 0) {
                        JsonObject line = new JsonObject();
                        line.addProperty("content", group.get("nick").getAsString() + "正在拼" + first.get("title").getAsString()
                                + "，还差" + group.get("surplusNum").getAsInt() + "人");
                        line.add("picUrl", group.get("picUrl"));
                        line.add("groupDetailId", group.get("groupDetailId"));
                        line.add("groupId", id);
                        rolling.add(line);
                    }
                }
            }
            if (state.equals(form.get("groupStatus"))) {
                rows.add(activity(id.getAsString(), goods));
            }
        }
        JsonObject result = new JsonObject();
        result.add("title", campaign.get("title"));
        result.add("picUrlList", campaign.get("picUrlList"));
        result.add("rollCustomerList", rolling);
        result.add("groupActivityList", page(rows, form));
        result.addProperty("total", String.valueOf(rows.size()));
        return ShopServer.success(result);
    }

    private static JsonObject activity(String id, List<JsonObject> goods) {
        JsonObject first = goods.get(0);
        int joined = 0;
        for (JsonElement group : first.getAsJsonArray("groupList")) {
            joined += first.get("groupNum").getAsInt() - group.getAsJsonObject().get("surplusNum").getAsInt();
        }
        JsonObject row = new JsonObject();
        row.addProperty("groupActivityId", id);
        row.addProperty("groupPrice", first.get("groupPrice").getAsDouble());
        row.add("groupNum", first.get("groupNum"));
        row.addProperty("startTime", first.get("groupStartTime").getAsString().substring(0, 16));
        row.addProperty("customerNumLabel", "已有" + joined + "人参团");
        JsonArray items = new JsonArray();
        for (JsonObject item : goods) {
            JsonObject good = new JsonObject();
            good.add("localItemId", item.get("localItemId"));
            good.add("title", item.get("title"));
            good.add("picUrl", item.get("picUrl"));
            good.addProperty("price", item.get("price").getAsDouble());
            good.addProperty("itemStatus", item.get("storeCount").getAsInt() > 0 ? 1 : 2);
            good.add("videoIconUrl", item.get("videoIconUrl"));
            items.add(good);
        }
        row.add("itemList", items);
        return row;
    }

    /**
     * A page of the customer's group orders, latest first, of a state (0 all, 1 waiting for
     * joiners: orderStatus 11, 2 formed: paid on, 3 failed: cancelled; unpaid ones only in all).
     */
    private static JsonObject orders(Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        String status = form.getOrDefault("status", "0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            List<JsonObject> goods = order.has("groupActivityId") ? goods(data, order.get("groupActivityId").getAsString()) : null;
            if (goods == null || goods.isEmpty() || !customerId.equals(order.get("customerId").getAsString())) {
                continue;
            }
            int orderStatus = order.get("orderStatus").getAsInt();
            String groupState = orderStatus == 11 ? "1" : orderStatus == 2 ? "3" : orderStatus == 1 ? "0" : "2";
            if ("0".equals(status) || status.equals(groupState)) {
                rows.add(order(order, groupState, goods.get(0)));
            }
        }
        rows.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
        for (JsonObject row : rows) {
            row.remove("createDate");
        }
        JsonObject result = new JsonObject();
        result.add("groupOrderList", page(rows, form));
        result.addProperty("total", String.valueOf(rows.size()));
        return ShopServer.success(result);
    }

    private static JsonObject order(JsonObject order, String groupState, JsonObject item) {
        String[] labels = {"待付款", "待成团，还差" + (order.has("surplusNum") ? order.get("surplusNum").getAsInt() : 0) + "人", "拼团成功", "拼团失败"};
        JsonObject good = new JsonObject();
        good.add("localItemId", item.get("localItemId"));
        good.add("title", item.get("title"));
        good.add("picUrl", item.get("picUrl"));
        good.addProperty("num", order.has("itemCount") ? order.get("itemCount").getAsString() : "1");
        JsonArray items = new JsonArray();
        items.add(good);
        JsonObject row = new JsonObject();
        row.add("orderId", order.get("tid"));
        row.add("storeName", order.get("tradeStoreName"));
        row.add("tmallShopName", item.get("businessName"));
        row.add("itemList", items);
        row.addProperty("groupStautsLabel", labels[Integer.parseInt(groupState)]);
        row.addProperty("groupDetailId", order.get("groupDetailId").getAsString());
        row.add("groupNum", item.get("groupNum"));
        row.add("groupPrice", item.get("groupPrice"));
        row.addProperty("groupStatus", state(item));
        row.addProperty("groupDetailStatus", groupState);
        row.add("createDate", order.get("createDate"));
        return row;
    }

    /**
     * The goods on the shelf in the group activity.
     */
    private static List<JsonObject> goods(JsonObject data, String groupActivityId) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("groupActivityId") && groupActivityId.equals(item.get("groupActivityId").getAsString())
                    && item.get("isShelf").getAsInt() == 1) {
                goods.add(item);
            }
        }
        return goods;
    }

    /**
     * The activity's state by its goods' times: "2" to start, "1" running, "3" ended.
     */
    private static String state(JsonObject item) {
        String now = now();
        return now.compareTo(item.get("groupStartTime").getAsString()) < 0 ? "2"
                : now.compareTo(item.get("groupEndTime").getAsString()) < 0 ? "1" : "3";
    }
}
