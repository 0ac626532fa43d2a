package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.AddressEndpoints.text;

/**
 * The home tab and template pages: the customer's layout, template tabs and modules,
 * unread coupons and taking a coupon, the invite-guider popup, the stores to switch to and the
 * default delivery points.
 */
class HomeEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        String customerId = form.getOrDefault("customerId", "0");
        JsonObject store = ShopServer.find(data.getAsJsonArray("stores"), "storeId", text(data.getAsJsonObject("customerStores"), customerId));
        JsonObject result = new JsonObject();
        switch (method) {
            case "getCustomerLayoutType":
                JsonObject layout = store == null ? null : ShopServer.find(data.getAsJsonArray("templateLayouts"), "storeId", text(store, "storeId"));
                return layout == null ? ShopServer.refusal("001", "门店未设置首页") : ShopServer.success(layout);
            case "getTemplateTabList":
                return tabs(ShopServer.find(data.getAsJsonArray("templates"), "templateId", form.get("templateId")), data);
            case "getCustomerHome":
                return modules(form.get("homeType"), number(form, "pageNo"), number(form, "pageSize"), data, result);
            case "getMultHomeChildModularData":
                if (store != null && !form.getOrDefault("latitude", "").isEmpty()) {
                    result.addProperty("distance", String.valueOf(Math.round(distance(form, store))));
                }
                return modules(form.get("templateId"), number(form, "pageIndex"), number(form, "pageSize"), data, result);
            case "getNoReadCouponList":
                JsonArray unread = new JsonArray();
                for (JsonObject coupon : coupons(data, customerId)) {
                    if ("0".equals(text(coupon, "isRead"))) {
                        unread.add(coupon.deepCopy());
                        coupon.addProperty("isRead", "1");
                    }
                }
                result.add("couponList", unread);
                return ShopServer.success(result);
            case "getCustomerCouponList":
                JsonArray all = new JsonArray();
                for (JsonObject coupon : coupons(data, customerId)) {
                    all.add(coupon);
                }
                result.add("couponList", all);
                return ShopServer.success(result);
            case "getCustomerCouponDetail":
                for (JsonObject coupon : coupons(data, customerId)) {
                    if (text(coupon, "recordId").equals(form.get("recordId"))) {
                        return ShopServer.success(coupon);
                    }
                }
                return ShopServer.refusal("001", "优惠券不存在");
            case "receiveCoupon":
                return receiveCoupon(customerId, form.get("couponCode"), data);
            case "getCustomerInviteGuiderPopup":
                JsonArray shown = data.getAsJsonArray("invitePopupShown");
                boolean show = ShopServer.find(data.getAsJsonArray("shopkeepers"), "customerId", customerId) == null
                        && !shown.toString().contains("\"" + customerId + "\"");
                if (show) {
                    shown.add(customerId);
                }
                result = data.getAsJsonObject("guiderInvitePopup").deepCopy();
                result.addProperty("isShowPopup", show ? "1" : "0");
                return ShopServer.success(result);
            case "getEnableSwitchStoreList":
                return switchStores(form, data);
            case "getDefaultDelivery":
                return defaultDelivery(form, data);
            default:
                return null;
        }
    }

    /**
     * The template's title and share texts, and its tabs (the templates tabIds names, or itself).
     */
    private static JsonObject tabs(JsonObject template, JsonObject data) {
        if (template == null) {
            return ShopServer.refusal("001", "模板不存在");
        }
        JsonObject result = new JsonObject();
        for (String key : new String[]{"title", "shareTitle", "shareSubTitle", "shareIconUrl"}) {
            result.addProperty(key, text(template, key));
        }
        JsonArray ids = template.has("tabIds") ? template.getAsJsonArray("tabIds") : new JsonArray();
        if (ids.size() == 0) {
            ids.add(template.get("templateId"));
        }
        JsonArray tabs = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject tabTemplate = ShopServer.find(data.getAsJsonArray("templates"), "templateId", id.getAsString());
            JsonObject tab = new JsonObject();
            tab.add("templateId", id);
            tab.addProperty("tabName", tabTemplate == null ? "" : text(tabTemplate, "tabName"));
            tabs.add(tab);
        }
        result.add("templateTabList", tabs);
        return ShopServer.success(result);
    }

    /**
     * One page (from 1) of the template's modules, with their total and the page's cart settings.
     */
    private static JsonObject modules(String templateId, int page, int pageSize, JsonObject data, JsonObject result) {
        JsonObject template = ShopServer.find(data.getAsJsonArray("templates"), "templateId", templateId);
        if (template == null) {
            return ShopServer.refusal("001", "模板不存在");
        }
        JsonArray modules = template.getAsJsonArray("modules");
        JsonArray pageOf = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * pageSize; i < Math.min(modules.size(), Math.max(page, 1) * pageSize); i++) {
            pageOf.add(modules.get(i));
        }
        result.addProperty("total", modules.size());
        result.addProperty("isShowShoppingCart", template.has("deliveryTypeId") ? 1 : 0);
        result.addProperty("deliveryTypeId", text(template, "deliveryTypeId"));
        result.add("homeDataList", pageOf);
        return ShopServer.success(result);
    }

    /**
     * Takes a coupon of a template's coupon module, once a customer.
     */
    private static JsonObject receiveCoupon(String customerId, String couponCode, JsonObject data) {
        for (JsonObject coupon : coupons(data, customerId)) {
            if (text(coupon, "couponCode").equals(couponCode)) {
                return ShopServer.refusal("002", "您已领取过该券");
            }
        }
        for (JsonElement template : data.getAsJsonArray("templates")) {
            for (JsonElement module : template.getAsJsonObject().getAsJsonArray("modules")) {
                JsonObject offer = module.getAsJsonObject().has("couponList")
                        ? ShopServer.find(module.getAsJsonObject().getAsJsonArray("couponList"), "couponCode", couponCode) : null;
                if (offer != null) {
                    JsonObject coupon = offer.deepCopy();
                    JsonArray records = data.getAsJsonArray("customerCoupons");
                    coupon.addProperty("recordId", String.valueOf(9000 + records.size() + 1));
                    coupon.addProperty("customerId", customerId);
                    coupon.addProperty("isRead", "1");
                    records.add(coupon);
                    return ShopServer.success(coupon);
                }
            }
        }
        return ShopServer.refusal("001", "优惠券不存在");
    }

    /**
     * The stores but the customer's (in the data's order), each with its distance from the
     * position and its regions' names as labels; the customer's store as the serving one.
     */
    private static JsonObject switchStores(Map<String, String> form, JsonObject data) {
        JsonArray others = new JsonArray();
        JsonArray serving = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject().deepCopy();
            if (!form.getOrDefault("latitude", "").isEmpty()) {
                store.addProperty("distance", String.valueOf(Math.round(distance(form, store))));
            }
            JsonArray labels = new JsonArray();
            for (JsonElement region : store.getAsJsonArray("cityDeliveryList")) {
                JsonObject label = new JsonObject();
                label.addProperty("labelName", text(region.getAsJsonObject(), "fastDeliveryAlias"));
                labels.add(label);
            }
            store.add("storeLabelList", labels);
            (text(store, "storeId").equals(form.get("storeId")) ? serving : others).add(store);
        }
        JsonObject result = new JsonObject();
        result.add("storeList", others);
        result.add("serviceStoreList", serving);
        result.addProperty("enableSwitchStoreTips", "切换门店后，商品与价格以所选门店为准");
        return ShopServer.success(result);
    }

    /**
     * A page (pageIndex from 0) of the stores as delivery points, nearest first.
     */
    private static JsonObject defaultDelivery(final Map<String, String> form, JsonObject data) {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement store : data.getAsJsonArray("stores")) {
            stores.add(store.getAsJsonObject());
        }
        stores.sort(Comparator.comparingDouble(store -> distance(form, store)));
        int from = number(form, "pageIndex") * number(form, "pageSize");
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(stores.size(), from + number(form, "pageSize")); i++) {
            JsonObject point = new JsonObject();
            point.add("storeId", stores.get(i).get("storeId"));
            point.add("storeName", stores.get(i).get("storeName"));
            point.addProperty("distance", String.valueOf(Math.round(distance(form, stores.get(i)))));
            page.add(point);
        }
        JsonObject result = new JsonObject();
        result.add("deliveryList", page);
        result.addProperty("total", stores.size());
        return ShopServer.success(result);
    }

    private static List<JsonObject> coupons(JsonObject data, String customerId) {
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonElement coupon : data.getAsJsonArray("customerCoupons")) {
            if (text(coupon.getAsJsonObject(), "customerId").equals(customerId)) {
                coupons.add(coupon.getAsJsonObject());
            }
        }
        return coupons;
    }

    /** Metres between the form's latitude/longitude and the object's (haversine). */
    private static double distance(Map<String, String> form, JsonObject object) {
        return AddressEndpoints.distance(AddressEndpoints.number(form, "latitude"), AddressEndpoints.number(form, "longitude"), object);
    }

    private static int number(Map<String, String> form, String key) {
        String value = form.getOrDefault(key, "");
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
