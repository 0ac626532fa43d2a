package com.u1city.androidframe.common.convert;

/**
 * Stand-in for the maker's value helper: a value as text for an extra ("" for null).
 */
public class ValueConverter {
    public static String convert(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
