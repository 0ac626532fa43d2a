package com.u1city.module.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the maker's framework: one reply of the shop's backend,
 * {"code": "000", "message": "...", "result": ...}. Code "000" is success; any other code is the
 * server's refusal, with its message. The result is handed on as JSON text (a plain string as
 * itself) for Gson to read.
 */
public class ResponseResult {
    public static final String SUCCESS_CODE = "000";

    private final String code;
    private final String message;
    private final String result;

    public ResponseResult(String json) {
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        code = text(reply.get("code"));
        message = text(reply.get("message"));
        result = text(reply.get("result"));
    }

    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    /**
     * The field of the result object as JSON text (a plain string as itself), or null.
     */
    public String getValue(String key) {
        JsonElement value = result == null ? null : JsonParser.parseString(result);
        return value != null && value.isJsonObject() ? text(value.getAsJsonObject().get(key)) : null;
    }

    /**
     * The refusal: its code and message.
     */
    public String getError() {
        return code + " " + message;
    }
}
