package com.u1city.androidframe.Component.imageLoader.gilde;

/**
 * Stand-in for the maker's image loading component: which corners of an image are rounded.
 */
public class RoundedCornersTransformation {
    public enum CornerType {
        ALL
    }
}
