package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The live show's endpoints of the backend stand-in (see stubs/README.md): a live room, a page
 * of its goods, and the viewers' heartbeats. Online are the asking
 * customer and the others whose last heartbeat is within two intervals.
 */
class LiveEndpoints implements ShopServer.Endpoints {
    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        switch (method) {
            case "getLiveInfo":
            case "getLiveGoods":
            case "sendLiveHeartBeat":
                String liveId = "sendLiveHeartBeat".equals(method) ? form.get("activeId") : form.get("liveId");
                JsonObject live = ShopServer.find(data.getAsJsonArray("liveShows"), "liveId", liveId);
                if (live == null) {
                    return ShopServer.refusal("001", "直播不存在");
                }
                if ("getLiveGoods".equals(method)) {
                    return ShopServer.success(page(live.getAsJsonArray("goods"), form));
                }
                if ("sendLiveHeartBeat".equals(method)) {
                    if (!live.has("heartBeats")) {
                        live.add("heartBeats", new JsonObject());
                    }
                    live.getAsJsonObject("heartBeats").addProperty(form.get("customerId"), System.currentTimeMillis());
                }
                JsonObject info = live.deepCopy();
                info.remove("goods");
                info.remove("heartBeats");
                info.addProperty("onlineCount", onlineCount(live, form.get("customerId")));
                return ShopServer.success(info);
            default:
                return null;
        }
    }

    private static int onlineCount(JsonObject live, String customerId) {
        int count = 1;
        if (!live.has("heartBeats")) {
            return count;
        }
        long since = System.currentTimeMillis() - 2000L * live.get("heartBeatInterval").getAsInt();
        for (Map.Entry<String, JsonElement> beat : live.getAsJsonObject("heartBeats").entrySet()) {
            if (!beat.getKey().equals(customerId) && beat.getValue().getAsLong() >= since) {
                count++;
            }
        }
        return count;
    }

    /**
     * Page pageIndex (from 1) of pageSize rows.
     */
    private static JsonArray page(JsonArray rows, Map<String, String> form) {
        int size = Integer.parseInt(form.get("pageSize"));
        int from = (Integer.parseInt(form.get("pageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
