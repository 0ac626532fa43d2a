package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * The distribution part: the shopkeeper home, the invite-guider page, the guider app's download
 * page, and the app's file itself under /download/{name} (the bytes of a file of downloadFiles).
 */
class DistributionEndpoints implements ShopServer.Endpoints {
    private final String url;
    private final JsonObject data;

    DistributionEndpoints(HttpServer http, JsonObject data) {
        this.url = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
        this.data = data;
        http.createContext("/download/", this::download);
    }

    @Override
    public JsonObject answer(String method, Map<String, String> form, JsonObject data) {
        switch (method) {
            case "getShopkeeperHomeData":
                return shopkeeperHome(form.getOrDefault("customerId", "0"), data.getAsJsonArray("shopkeepers"));
            case "getInviteGuiderData":
                return ShopServer.success(data.get("inviteGuider"));
            case "getDownloadDgPageData":
                JsonObject page = data.getAsJsonObject("downloadDgPage").deepCopy();
                page.addProperty("downloadUrl", url + "/download/" + page.remove("downloadFile").getAsString());
                return ShopServer.success(page);
            default:
                return null;
        }
    }

    /**
     * The customer's shopkeeper record, with the inviter's name and WeChat code and the number of
     * shopkeepers this one invited.
     */
    private static JsonObject shopkeeperHome(String customerId, JsonArray shopkeepers) {
        JsonObject keeper = ShopServer.find(shopkeepers, "customerId", customerId);
        if (keeper == null) {
            return ShopServer.refusal("001", "您还不是店主");
        }
        JsonObject home = keeper.deepCopy();
        JsonObject inviter = home.has("invitGuiderId") ? ShopServer.find(shopkeepers, "guiderId", home.get("invitGuiderId").getAsString()) : null;
        if (inviter != null) {
            home.add("invitGuiderName", inviter.get("guiderNick"));
            home.add("invitWechatQrCodeUrl", inviter.get("wechatQrCodeUrl"));
        }
        int invited = 0;
        for (JsonElement other : shopkeepers) {
            JsonObject o = other.getAsJsonObject();
            invited += o.has("invitGuiderId") && o.get("invitGuiderId").equals(keeper.get("guiderId")) ? 1 : 0;
        }
        home.addProperty("inviteGuiderNum", String.valueOf(invited));
        return ShopServer.success(home);
    }

    private void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/download/".length());
        JsonObject file = ShopServer.find(data.getAsJsonArray("downloadFiles"), "name", name);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = new byte[file.get("size").getAsInt()];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) name.charAt(i % name.length());
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
