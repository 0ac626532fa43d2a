package com.u1city.androidframe.common.file;

import java.util.Locale;

/**
 * Stand-in for the maker's file helper (the app names it ScanEatPresenter in this package): tells
 * image files by their extension.
 */
public class ScanEatPresenter {
    public static boolean isImageFile(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
    }
}
