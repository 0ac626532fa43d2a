package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's backend server: one process on loopback over the data file it loads at
 * start (stubs/server/data.json). The app POSTs a form to /api/{method}; each method computes its
 * reply from the form and the data: {"code": "000", "message": "", "result": ...} on success, or
 * another code with the refusal's message. An unknown method answers HTTP 404. See
 * stubs/README.md.
 */
public class ShopServer {
    public static final String DATA_FILE = "stubs/server/data.json";

    /**
     * The endpoints of one part of the app, in a file of their own beside this one.
     */
    interface Endpoints {
        /**
         * The reply to one call over the data (which it may change), or null if the method is not
         * one of this part's.
         */
        JsonObject answer(String method, Map<String, String> form, JsonObject data);
    }

    private final List<Endpoints> parts = new ArrayList<>();
    private final HttpServer http;
    private final JsonObject data;

    private ShopServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        // One line a part (see Endpoints).
        parts.add(new ServicesEndpoints());
        parts.add(new OrderEndpoints());
        parts.add(new DistributionEndpoints(http, data));
        parts.add(new AddressEndpoints());
        parts.add(new LiveEndpoints());
        parts.add(new AddressListEndpoints());
        parts.add(new ProductEndpoints());
        parts.add(new SkuEndpoints());
        parts.add(new ScanEndpoints());
        parts.add(new HomeEndpoints());
        parts.add(new FoundEndpoints());
        parts.add(new ShopCartEndpoints());
        parts.add(new GroupBuyEndpoints());
        parts.add(new GoodsClassEndpoints());
        parts.add(new GroupOnEndpoints());
        parts.add(new MemberEndpoints());
        parts.add(new ProductAreaEndpoints());
        parts.add(new BargainEndpoints());
    }

    /**
     * Starts the server on the port (0 picks a free one) over the data file.
     */
    public static ShopServer start(int port, String dataFile) throws IOException {
        ShopServer server = new ShopServer(port, dataFile);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("shop server on " + server.getUrl());
    }

    public String getUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> form = parseForm(read(exchange.getRequestBody()));
        JsonObject reply;
        synchronized (this) {
            reply = answer(method, form);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The reply to one call, or null for an unknown method.
     */
    private JsonObject answer(String method, Map<String, String> form) {
        switch (method) {
            case "getRecommWechatNum":
                return success(data.get("recommWechatNum"));
            case "getGuiderInfo":
                JsonObject guider = find(data.getAsJsonArray("guiders"), "guiderCode", form.get("inviteCode"));
                return guider == null ? refusal("001", "邀请码不存在") : success(guider);
            default:
                for (Endpoints part : parts) {
                    JsonObject reply = part.answer(method, form, data);
                    if (reply != null) {
                        return reply;
                    }
                }
                return null;
        }
    }

    /**
     * The first object of the array whose field equals the value, ignoring case; null if none.
     */
    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equalsIgnoreCase(value)) {
                return object;
            }
        }
        return null;
    }

    /**
     * A product as the goods lists give it: memberPrice a number, a SKU range ("199.00~259.00")
     * as its lowest, as the home tab's goods modules give it.
     */
    static JsonObject listed(JsonObject item) {
        JsonObject row = item.deepCopy();
        row.addProperty("memberPrice", item.get("memberPrice").getAsString().split("~")[0]);
        return row;
    }

    static JsonObject success(JsonElement result) {
        JsonObject reply = refusal("000", "");
        reply.add("result", result);
        return reply;
    }

    static JsonObject refusal(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The data as the endpoints have left it (tests read what the app saved).
     */
    public synchronized JsonObject getData() {
        return data;
    }
}
