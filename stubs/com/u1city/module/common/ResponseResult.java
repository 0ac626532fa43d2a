package com.u1city.module.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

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
    private final JsonObject raw;

    public ResponseResult(String json) {
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        raw = reply;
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
     * A field of the result object as text, "" when the field is absent.
     */
    public String getString(String key) throws JSONException {
        return new JSONObject(result).optString(key, "");
    }

    /**
     * A whole-number field of the result object, 0 when absent or empty; a field that is no number
     * throws.
     */
    public int getInt(String key) throws JSONException {
        String value = getString(key);
        try {
            return value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new JSONException(key + " is not a number: " + value);
        }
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

    /**
     * The whole reply as JSON ({"code", "message", "result"}).
     */
    public JsonObject getRawJson() {
        return raw;
    }

    /**
     * The result object.
     */
    public JSONObject getResultJson() throws JSONException {
        return new JSONObject(result);
    }
}
