package com.u1city.androidframe.common.image;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the maker's image address helper: asks the image service for a square picture of
 * the given side in pixels by adding the size to the address.
 */
public class ImageUrlUtils {
    public static String getResizedUrl(Context context, String url, int size) {
        return getResizedUrl(context, url, size, size, false);
    }

    /**
     * A picture of width x height; with crop the service cuts it to that size.
     */
    public static String getResizedUrl(Context context, String url, int width, int height, boolean crop) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "size=" + width + "x" + height + (crop ? "&crop=1" : "");
    }
}
