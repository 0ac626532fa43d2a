package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Map;

import static server.AddressEndpoints.text;

/**
 * The backend stand-in's order detail and review methods, over "orders", "orderDelivery",
 * "refundAccounts", "orderEvaluates" and "evaluatePoints" of the data. An order's endPayTime or
 * groupEndTime written "+N" means N seconds after the order is first read. Paying is a stand-in:
 * pay continue marks the order paid.
 */
class OrderEndpoints implements ShopServer.Endpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.get("customerId");
        JsonObject order = null;
        if (form.containsKey("orderId")) {
            order = order(data, customerId, "tid", form.get("orderId"));
        } else if (form.containsKey("orderCode")) {
            order = order(data, customerId, "taobaoTradeId", form.get("orderCode"));
        }
        switch (method) {
            case "getOrderDetailByOrderId":
                if (order == null) {
                    return ShopServer.refusal("001", "订单不存在");
                }
                JsonObject detail = order.deepCopy();
                detail.addProperty("serverTime", LocalDateTime.now().format(TIME));
                JsonObject list = new JsonObject();
                list.add("orderList", array(detail));
                return ShopServer.success(list);
            case "getScanPurchaseCodeByOrderId":
                if (order == null) {
                    return ShopServer.refusal("001", "订单不存在");
                }
                JsonObject code = new JsonObject();
                code.addProperty("scanPurchaseCode", text(order, "scanPurchaseCode"));
                return ShopServer.success(code);
            case "getGuiderInfoByGuiderId":
                JsonObject guider = ShopServer.find(data.getAsJsonArray("guiders"), "guiderId", form.get("guideId"));
                return guider == null ? ShopServer.refusal("001", "导购不存在") : ShopServer.success(guider);
            case "getNewCustomerRefundAccount":
                return saveRefundAccount(form, data);
            case "submitCancelOrder":
                if (order == null || (status(order) != 1 && status(order) != 11)) {
                    return ShopServer.refusal("002", "该订单不能取消");
                }
                order.addProperty("orderStatus", 2);
                order.addProperty("cancleRemark", form.get("reason"));
                return ShopServer.success(new JsonPrimitive(""));
            case "submitOrderConfirmReceipt":
                if (order == null || status(order) != 5) {
                    return ShopServer.refusal("002", "该订单不能确认收货");
                }
                order.addProperty("orderStatus", 6);
                order.addProperty("reciveOrderTime", "收货时间：" + LocalDateTime.now().format(TIME));
                return ShopServer.success(new JsonPrimitive(""));
            case "submitOrderPayCheck":
                if (order == null || status(order) != 1) {
                    return ShopServer.refusal("002", "订单已不能支付");
                }
                JsonArray invalid = invalidGifts(order, false);
                if (invalid.size() == 0) {
                    return ShopServer.success(new JsonPrimitive(""));
                }
                JsonObject check = new JsonObject();
                check.addProperty("giftTips", "以下赠品已失效，继续支付将不再赠送");
                check.add("giftItemList", invalid);
                return ShopServer.success(check);
            case "submitOrderPayContinue":
                if (order == null || status(order) != 1) {
                    return ShopServer.refusal("002", "订单已不能支付");
                }
                invalidGifts(order, true);
                order.addProperty("orderStatus", 3);
                return ShopServer.success(new JsonPrimitive(""));
            case "getCustomerOrderModifyDateList":
            case "getCustomerOrderModifyTimeList":
            case "submitCustomerOrderModifyTime":
                return modifyTime(method, form, data, order);
            case "getOrderEvaluateList":
                JsonArray rows = new JsonArray();
                boolean evaluated = "1".equals(form.get("evaluateType"));
                for (JsonElement element : data.getAsJsonArray("orderEvaluates")) {
                    JsonObject row = element.getAsJsonObject();
                    if (text(row, "customerId").equals(customerId) && row.get("evaluated").getAsBoolean() == evaluated) {
                        rows.add(row);
                    }
                }
                JsonObject evaluates = new JsonObject();
                evaluates.add("evaluateList", rows);
                return ShopServer.success(evaluates);
            case "submitOrderEvaluate":
                return submitEvaluate(form, data, customerId);
            default:
                return null;
        }
    }

    /**
     * The customer's order whose field has the value, with its deadlines applied: an unpaid order
     * past its pay time is cancelled, a group order past its group time has failed.
     */
    private static JsonObject order(JsonObject data, String customerId, String field, String value) {
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (text(order, field).equals(value) && text(order, "customerId").equals(customerId)) {
                boolean payOver = passed(order, "endPayTime");
                boolean groupOver = passed(order, "groupEndTime");
                if (status(order) == 1 && payOver || status(order) == 11 && groupOver) {
                    order.addProperty("cancleRemark", status(order) == 1 ? "超时未支付，订单已自动取消" : "拼团失败");
                    order.addProperty("orderStatus", 2);
                }
                return order;
            }
        }
        return null;
    }

    private static boolean passed(JsonObject order, String field) {
        String time = text(order, field);
        if (time.startsWith("+")) {
            time = LocalDateTime.now().plusSeconds(Long.parseLong(time.substring(1))).format(TIME);
            order.addProperty(field, time);
        }
        return !time.isEmpty() && !LocalDateTime.parse(time, TIME).isAfter(LocalDateTime.now());
    }

    /**
     * The order's gifts that became invalid; with remove, they are taken off the order.
     */
    private static JsonArray invalidGifts(JsonObject order, boolean remove) {
        JsonArray invalid = new JsonArray();
        if (order.has("giftItemList")) {
            Iterator<JsonElement> gifts = order.getAsJsonArray("giftItemList").iterator();
            while (gifts.hasNext()) {
                JsonObject gift = gifts.next().getAsJsonObject();
                if (!text(gift, "giftInvalidTips").isEmpty()) {
                    invalid.add(gift);
                    if (remove) {
                        gifts.remove();
                    }
                }
            }
        }
        return invalid;
    }

    /**
     * The delivery dates are the next "days" days from today, each with the "slots" of the data's
     * orderDelivery; the chosen time ("yyyy-MM-dd HH:mm", a slot's start) becomes the order's
     * expected arrival.
     */
    private static JsonObject modifyTime(String method, Map<String, String> form, JsonObject data, JsonObject order) {
        if (order == null || !order.has("enableModifyDeliveryTime") || !order.get("enableModifyDeliveryTime").getAsBoolean()) {
            return ShopServer.refusal("002", "该订单不能修改配送时间");
        }
        JsonObject delivery = data.getAsJsonObject("orderDelivery");
        JsonArray dates = new JsonArray();
        JsonArray times = new JsonArray();
        String date = form.containsKey("expectTime") ? form.get("expectTime").split(" ")[0] : form.get("hideDate");
        for (int i = 0; i < delivery.get("days").getAsInt(); i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            JsonObject dateBean = new JsonObject();
            dateBean.addProperty("hideDate", day.toString());
            dateBean.addProperty("showDate", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
            dates.add(dateBean);
            if (!day.toString().equals(date)) {
                continue;
            }
            for (JsonElement slot : delivery.getAsJsonArray("slots")) {
                JsonObject time = new JsonObject();
                time.addProperty("showTime", slot.getAsString());
                time.addProperty("showInfoTime", date + " " + slot.getAsString());
                time.addProperty("hideTime", slot.getAsString().substring(0, 5));
                time.addProperty("expectReciveOrderTimeTips", "预计送达时间：" + dateBean.get("showDate").getAsString() + " " + slot.getAsString());
                times.add(time);
            }
        }
        JsonObject answer = new JsonObject();
        if (method.equals("getCustomerOrderModifyDateList")) {
            answer.add("dateList", dates);
            return ShopServer.success(answer);
        }
        if (method.equals("getCustomerOrderModifyTimeList")) {
            answer.add("timeList", times);
            return times.size() == 0 ? ShopServer.refusal("002", "该日期不可选") : ShopServer.success(answer);
        }
        for (JsonElement element : times) {
            JsonObject time = element.getAsJsonObject();
            if ((date + " " + time.get("hideTime").getAsString()).equals(form.get("expectTime"))) {
                order.add("expectReciveOrderTimeTips", time.get("expectReciveOrderTimeTips"));
                return ShopServer.success(new JsonPrimitive(""));
            }
        }
        return ShopServer.refusal("002", "该时间不可选");
    }

    private static JsonObject saveRefundAccount(Map<String, String> form, JsonObject data) {
        if (form.getOrDefault("accountNo", "").trim().isEmpty() || form.getOrDefault("userName", "").trim().isEmpty()) {
            return ShopServer.refusal("001", "请填写退款账号和姓名");
        }
        JsonArray accounts = data.getAsJsonArray("refundAccounts");
        JsonObject old = ShopServer.find(accounts, "customerId", form.get("customerId"));
        if (old != null) {
            accounts.remove(old);
        }
        JsonObject account = new JsonObject();
        account.addProperty("customerId", form.get("customerId"));
        account.addProperty("accountType", Integer.parseInt(form.get("accountType")));
        account.addProperty("accountNo", form.get("accountNo").trim());
        account.addProperty("userName", form.get("userName").trim());
        accounts.add(account);
        return ShopServer.success(account);
    }

    /**
     * A review of a goods line not yet evaluated; it earns the data's evaluatePoints.
     */
    private static JsonObject submitEvaluate(Map<String, String> form, JsonObject data, String customerId) {
        JsonObject row = ShopServer.find(data.getAsJsonArray("orderEvaluates"), "orderItemId", form.get("orderItemId"));
        if (row == null || !text(row, "customerId").equals(customerId) || row.get("evaluated").getAsBoolean()) {
            return ShopServer.refusal("001", "评价的商品不存在或已评价");
        }
        if (form.getOrDefault("content", "").trim().isEmpty()) {
            return ShopServer.refusal("002", "请填写评价内容");
        }
        String pics = form.getOrDefault("pics", "");
        row.addProperty("evaluated", true);
        row.addProperty("content", form.get("content").trim());
        row.addProperty("picCount", pics.isEmpty() ? 0 : pics.split(",").length);
        row.add("pointNum", data.get("evaluatePoints"));
        return ShopServer.success(row);
    }

    private static int status(JsonObject order) {
        return order.get("orderStatus").getAsInt();
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}
