package com.u1city.androidframe.common.util;

import java.util.Collection;

/**
 * Stand-in for the maker's collection helper.
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
