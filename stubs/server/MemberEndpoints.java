package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The member part: account consumption and recharge records, system messages, the
 * conversations with guiders, card usage records and the points paradise, each of the customer.
 */
class MemberEndpoints implements ShopServer.Endpoints {

    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        switch (method) {
            case "getAccountConsumptionList":
                return ShopServer.success(page(newestFirst(mine(data, "accountConsumptions", customerId), "time"), form, "acountConsumptionList"));
            case "getRechargeAccountList":
                return ShopServer.success(page(newestFirst(mine(data, "accountRecharges", customerId), "time"), form, "rechargeAccountList"));
            case "getSysMessageList":
                return ShopServer.success(toArray(newestFirst(mine(data, "sysMessages", customerId), "created")));
            case "getMessageDetail":
                return messageDetail(customerId, form.get("messageId"), data);
            case "getGuiderConversationList":
                return ShopServer.success(conversations(customerId, form, data));
            case "getCustomerCardConsumptionList":
                return cardRecords(customerId, form, data);
            case "getNewPointExchaneList":
                return ShopServer.success(pointParadise(customerId, form, data));
            default:
                return null;
        }
    }

    /**
     * The customer's objects of the array under the key.
     */
    private static List<JsonObject> mine(JsonObject data, String key, String customerId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(key)) {
            if (customerId.equals(AddressEndpoints.text(element.getAsJsonObject(), "customerId"))) {
                found.add(element.getAsJsonObject().deepCopy());
            }
        }
        return found;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String timeField) {
        list.sort(Comparator.comparing((JsonObject o) -> AddressEndpoints.text(o, timeField)).reversed());
        return list;
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /**
     * {listKey: the page (pageIndex from 1, pageSize) of the list, total: the list's size}.
     */
    static JsonObject page(List<JsonObject> list, Map<String, String> form, String listKey) {
        int size = Math.max(1, (int) AddressEndpoints.number(form, "pageSize"));
        int first = (Math.max(1, (int) AddressEndpoints.number(form, "pageIndex")) - 1) * size;
        JsonObject page = new JsonObject();
        page.add(listKey, toArray(list.subList(Math.min(first, list.size()), Math.min(first + size, list.size()))));
        page.addProperty("total", list.size());
        return page;
    }

    /**
     * {type, couponType, message: {title, content, adviseWord, created}} of the customer's message.
     */
    private static JsonObject messageDetail(String customerId, String messageId, JsonObject data) {
        for (JsonObject message : mine(data, "sysMessages", customerId)) {
            if (AddressEndpoints.text(message, "messageId").equals(messageId)) {
                JsonObject detail = new JsonObject();
                detail.add("type", message.remove("type"));
                detail.add("couponType", message.remove("couponType"));
                detail.add("message", message);
                return ShopServer.success(detail);
            }
        }
        return ShopServer.refusal("001", "消息不存在");
    }

    /**
     * The customer's conversations, each with its guider's nick and store name and, when a position
     * is given, the distance of the guider's store ("1.2km").
     */
    private static JsonArray conversations(String customerId, Map<String, String> form, JsonObject data) {
        double lat = AddressEndpoints.number(form, "latitude");
        double lng = AddressEndpoints.number(form, "longitude");
        List<JsonObject> list = mine(data, "guiderConversations", customerId);
        for (JsonObject conversation : list) {
            JsonObject guider = ShopServer.find(data.getAsJsonArray("guiders"), "guiderId", AddressEndpoints.text(conversation, "guiderId"));
            conversation.add("guiderNick", guider.get("guiderNick"));
            conversation.add("storeName", guider.get("storeName"));
            JsonObject store = ShopServer.find(data.getAsJsonArray("stores"), "storeId", AddressEndpoints.text(conversation, "guiderStoreId"));
            if (store != null && (lat != 0 || lng != 0)) {
                conversation.addProperty("distance", String.format("%.1fkm", AddressEndpoints.distance(lat, lng, store) / 1000));
            }
        }
        return toArray(list);
    }

    /**
     * A page of the usage records of the customer's card with the code (""/none: of all its cards),
     * newest first, each with its card's name.
     */
    private static JsonObject cardRecords(String customerId, Map<String, String> form, JsonObject data) {
        String code = form.getOrDefault("code", "");
        List<JsonObject> records = new ArrayList<>();
        boolean found = false;
        for (JsonObject card : mine(data, "customerCards", customerId)) {
            if (code.isEmpty() || code.equals(AddressEndpoints.text(card, "code"))) {
                found = true;
                for (JsonElement record : card.getAsJsonArray("records")) {
                    JsonObject row = record.getAsJsonObject();
                    row.add("cardName", card.get("cardName"));
                    records.add(row);
                }
            }
        }
        if (!found && !code.isEmpty()) {
            return ShopServer.refusal("001", "卡不存在");
        }
        return ShopServer.success(page(newestFirst(records, "time"), form, "consumptionList"));
    }

    /**
     * The points paradise's settings with the customer's points and sign-in of pointAccounts
     * (isMaxDownLoad 1 once its invited downloads reach maxDownLoad), and a page of the goods.
     */
    private static JsonObject pointParadise(String customerId, Map<String, String> form, JsonObject data) {
        List<JsonObject> goods = new ArrayList<>();
        data.getAsJsonArray("integralGoods").forEach(item -> goods.add(item.getAsJsonObject()));
        JsonObject paradise = page(goods, form, "availableExchageList");
        JsonObject settings = data.getAsJsonObject("integralParadise");
        settings.entrySet().forEach(entry -> paradise.add(entry.getKey(), entry.getValue()));
        JsonObject account = ShopServer.find(data.getAsJsonArray("pointAccounts"), "customerId", customerId);
        if (account != null) {
            paradise.add("availablePoint", account.get("availablePoint"));
            paradise.add("isSigned", account.get("isSigned"));
            paradise.addProperty("isMaxDownLoad", account.get("downLoadCount").getAsInt() >= settings.get("maxDownLoad").getAsInt() ? 1 : 0);
        }
        return paradise;
    }
}
