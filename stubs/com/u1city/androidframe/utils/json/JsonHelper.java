package com.u1city.androidframe.utils.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the maker's JSON helper, handing on to Gson.
 */
public class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();
    private final Gson mGson = new Gson();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return mGson.fromJson(json, type);
    }

    public <T> List<T> listFromJson(String json, Class<T> type) {
        return mGson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
