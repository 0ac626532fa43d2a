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
 * Bargains. A campaign (bargainCampaigns, by bargainType: 1 zero price, 2 normal) has
 * the bargains of its type (bargains: goods, lowest price, start and end); a bargain's state comes
 * from its times. The customers' bargains are bargainRecords: running until their end time,
 * succeeded once the helpers' cuts reach the lowest price, else failed.
 */
class BargainEndpoints implements ShopServer.Endpoints {
    private static final String[] STATES = {"", "进行中", "砍价成功", "砍价失败"};

    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        switch (method) {
            case "getBargainActivityList":
                return campaign(form, data);
            case "checkHaveBargain":
                JsonObject running = running(data, customerId, form.get("bargainId"));
                JsonObject check = new JsonObject();
                check.addProperty("bargainDetailId", running == null ? "" : running.get("bargainDetailId").getAsString());
                return ShopServer.success(check);
            case "submitBargain":
            case "submitBargainOrder":
                return start(method, form, customerId, data);
            case "getCustomerBargainDetail":
                JsonObject record = ShopServer.find(data.getAsJsonArray("bargainRecords"), "bargainDetailId", form.get("bargainDetailId"));
                return record == null ? ShopServer.refusal("001", "砍价不存在") : ShopServer.success(detail(record, data));
            case "getMyBargainList":
                return mine(form, customerId, data);
            case "getStorePickList":
                return stores(form, data);
            default:
                return null;
        }
    }

    /**
     * Adds the goods' bargain to a product detail: its prices, times, what is left of it and the
     * customer's running bargain of it.
     */
    static void addBargainInfo(JsonObject detail, String customerId, JsonObject data) {
        JsonObject bargain = detail.has("bargainId") ? ShopServer.find(data.getAsJsonArray("bargains"), "bargainId", detail.get("bargainId").getAsString()) : null;
        if (bargain == null) {
            return;
        }
        int started = 0;
        for (JsonElement record : data.getAsJsonArray("bargainRecords")) {
            started += bargain.get("bargainId").equals(record.getAsJsonObject().get("bargainId")) ? 1 : 0;
        }
        detail.add("bargainType", bargain.get("bargainType"));
        detail.add("bargainPrice", bargain.get("bargainPrice"));
        detail.add("bargainStartTime", bargain.get("startTime"));
        detail.add("bargainEndTime", bargain.get("endTime"));
        detail.addProperty("surplusBagainActivityNum", String.valueOf(Math.max(0, bargain.get("activityNum").getAsInt() - started)));
        JsonObject running = running(data, customerId, bargain.get("bargainId").getAsString());
        detail.addProperty("bargainDetailId", running == null ? "" : running.get("bargainDetailId").getAsString());
    }

    /**
     * A page of a campaign's bargains in a state (1 running, 2 to start), with its title, banner
     * and share texts.
     */
    private static JsonObject campaign(Map<String, String> form, JsonObject data) {
        JsonObject campaign = ShopServer.find(data.getAsJsonArray("bargainCampaigns"), "bargainType", form.getOrDefault("bargainType", ""));
        if (campaign == null) {
            return ShopServer.refusal("001", "砍价活动不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("bargains")) {
            JsonObject bargain = element.getAsJsonObject();
            if (bargain.get("bargainType").equals(campaign.get("bargainType")) && state(bargain).equals(form.get("status"))
                    && !bargain.get("bargainId").getAsString().equals(form.get("excludeBargainId"))) {
                rows.add(row(bargain, data));
            }
        }
        JsonObject result = campaign.deepCopy();
        int size = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "10")));
        int from = (Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(rows.get(i));
        }
        result.add("bargainList", page);
        result.addProperty("total", String.valueOf(rows.size()));
        return ShopServer.success(result);
    }

    private static JsonObject row(JsonObject bargain, JsonObject data) {
        JsonObject item = ShopServer.find(data.getAsJsonArray("goods"), "localItemId", bargain.get("localItemId").getAsString());
        JsonObject row = new JsonObject();
        for (String field : new String[]{"localItemId", "title", "picUrl", "videoIconUrl"}) {
            row.add(field, item.get(field));
        }
        row.add("bargainId", bargain.get("bargainId"));
        row.addProperty("status", item.get("isShelf").getAsInt() == 0 ? 1 : item.get("storeCount").getAsInt() == 0 ? 2 : 0);
        row.addProperty("startTime", bargain.get("startTime").getAsString().substring(0, 16));
        row.addProperty("price", item.get("price").getAsDouble());
        row.addProperty("bottomPrice", bargain.get("bargainPrice").getAsDouble());
        row.addProperty("buttonText", "2".equals(state(bargain)) ? "即将开始" : "1".equals(bargain.get("bargainType").getAsString()) ? "免费拿" : "去砍价");
        JsonArray customers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("bargainRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("bargainId").equals(bargain.get("bargainId"))) {
                JsonObject customer = new JsonObject();
                customer.add("picUrl", record.get("picUrl"));
                customers.add(customer);
            }
        }
        row.add("customerList", customers);
        row.addProperty("customerNum", customers.size());
        row.addProperty("customerNumTips", customers.size() + "人正在砍价");
        return row;
    }

    /**
     * Starts the customer's bargain of the goods (one at a time, while the bargain runs); a free one
     * answers its order, a normal one the bargain.
     */
    private static JsonObject start(String method, Map<String, String> form, String customerId, JsonObject data) {
        JsonObject bargain = ShopServer.find(data.getAsJsonArray("bargains"), "bargainId", form.getOrDefault("BargainId", ""));
        if (bargain == null || !"1".equals(state(bargain))) {
            return ShopServer.refusal("002", "砍价活动已结束");
        }
        if (running(data, customerId, bargain.get("bargainId").getAsString()) != null) {
            return ShopServer.refusal("009", "该商品正在砍价中");
        }
        JsonArray records = data.getAsJsonArray("bargainRecords");
        JsonObject record = new JsonObject();
        record.addProperty("bargainDetailId", String.valueOf(7001 + records.size()));
        record.add("bargainId", bargain.get("bargainId"));
        record.addProperty("customerId", customerId);
        record.addProperty("picUrl", "");
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        record.addProperty("endTime", end.compareTo(bargain.get("endTime").getAsString()) < 0 ? end : bargain.get("endTime").getAsString());
        record.add("customerList", new JsonArray());
        records.add(record);
        JsonObject result = new JsonObject();
        result.add("bargainDetailId", record.get("bargainDetailId"));
        if ("submitBargain".equals(method)) {
            result.add("itemId", bargain.get("localItemId"));
            int count = Integer.parseInt(form.getOrDefault("ItemCount", "1"));
            result.addProperty("itemCount", count);
            result.addProperty("payment", new BigDecimal(bargain.get("bargainPrice").getAsString()).multiply(new BigDecimal(count)).toPlainString());
        }
        return ShopServer.success(result);
    }

    /**
     * A bargain of a customer: its goods and prices, the helpers' cuts, the price now, its end and
     * the server's time, and its state (1 running, 2 succeeded, 3 failed).
     */
    private static JsonObject detail(JsonObject record, JsonObject data) {
        JsonObject bargain = ShopServer.find(data.getAsJsonArray("bargains"), "bargainId", record.get("bargainId").getAsString());
        JsonObject item = ShopServer.find(data.getAsJsonArray("goods"), "localItemId", bargain.get("localItemId").getAsString());
        double price = item.get("price").getAsDouble();
        double cut = 0;
        for (JsonElement helper : record.getAsJsonArray("customerList")) {
            cut += helper.getAsJsonObject().get("bargainAmount").getAsDouble();
        }
        double now = Math.max(bargain.get("bargainPrice").getAsDouble(), price - cut);
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"localItemId", "title", "picUrl"}) {
            detail.add(field, item.get(field));
        }
        for (String field : new String[]{"bargainDetailId", "bargainId", "customerList", "skuChanged"}) {
            detail.add(field, record.get(field));
        }
        detail.add("bargainType", bargain.get("bargainType"));
        detail.addProperty("price", String.format(Locale.US, "%.2f", price));
        detail.addProperty("bargainPrice", bargain.get("bargainPrice").getAsString());
        detail.addProperty("currentPrice", String.format(Locale.US, "%.2f", now));
        detail.addProperty("bargainAmount", String.format(Locale.US, "%.2f", price - now));
        detail.add("bargainEndTime", record.get("endTime"));
        detail.addProperty("serverTime", now());
        detail.addProperty("bargainStatus", state(record, data));
        return detail;
    }

    /**
     * The customer's bargains of a tab (0 all, then as the states), latest first.
     */
    private static JsonObject mine(Map<String, String> form, String customerId, JsonObject data) {
        String status = form.getOrDefault("status", "0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("bargainRecords")) {
            JsonObject record = element.getAsJsonObject();
            int state = state(record, data);
            if (record.get("customerId").getAsString().equals(customerId) && ("0".equals(status) || status.equals(String.valueOf(state)))) {
                JsonObject row = detail(record, data);
                row.addProperty("statusText", STATES[state]);
                rows.add(0, row);
            }
        }
        int size = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "10")));
        int from = (Math.max(1, Integer.parseInt(form.getOrDefault("pageIndex", "1"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("bargainList", page);
        result.addProperty("total", String.valueOf(rows.size()));
        return ShopServer.success(result);
    }

    /**
     * The stores, nearest first (the nearest recommended), with their distance in km.
     */
    private static JsonObject stores(Map<String, String> form, JsonObject data) {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String field : new String[]{"storeId", "storeName", "address"}) {
                row.add(field, store.get(field));
            }
            row.add("telephone", store.get("phone"));
            double km = AddressEndpoints.distance(AddressEndpoints.number(form, "latitude"), AddressEndpoints.number(form, "longitude"), store) / 1000;
            row.addProperty("distance", String.format(Locale.US, "%.1fkm", km));
            row.addProperty("km", km);
            stores.add(row);
        }
        stores.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject store : stores) {
            store.remove("km");
            store.addProperty("isRecomm", list.size() == 0 ? "1" : "0");
            list.add(store);
        }
        JsonObject result = new JsonObject();
        result.add("storeList", list);
        return ShopServer.success(result);
    }

    /**
     * The customer's running bargain of a bargain, or null.
     */
    private static JsonObject running(JsonObject data, String customerId, String bargainId) {
        for (JsonElement element : data.getAsJsonArray("bargainRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("customerId").getAsString().equals(customerId) && record.get("bargainId").getAsString().equals(bargainId)
                    && state(record, data) == 1) {
                return record;
            }
        }
        return null;
    }

    private static int state(JsonObject record, JsonObject data) {
        JsonObject bargain = ShopServer.find(data.getAsJsonArray("bargains"), "bargainId", record.get("bargainId").getAsString());
        JsonObject item = ShopServer.find(data.getAsJsonArray("goods"), "localItemId", bargain.get("localItemId").getAsString());
        double cut = 0;
        for (JsonElement helper : record.getAsJsonArray("customerList")) {
            cut += helper.getAsJsonObject().get("bargainAmount").getAsDouble();
        }
        if (item.get("price").getAsDouble() - cut <= bargain.get("bargainPrice").getAsDouble() + 0.001) {
            return 2;
        }
        return now().compareTo(record.get("endTime").getAsString()) < 0 ? 1 : 3;
    }

    /**
     * "2" to start, "1" running, "3" ended.
     */
    private static String state(JsonObject bargain) {
        String now = now();
        return now.compareTo(bargain.get("startTime").getAsString()) < 0 ? "2" : now.compareTo(bargain.get("endTime").getAsString()) < 0 ? "1" : "3";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
