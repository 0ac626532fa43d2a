package app.zalletix.a16010.utils;

import java.util.HashMap;

/**
 * Named values, set in a chain.
 */
public class Kv extends HashMap<String, Object> {
    public static Kv create(String key, Object value) {
        return new Kv().set(key, value);
    }

    public Kv set(String key, Object value) {
        put(key, value);
        return this;
    }
}
