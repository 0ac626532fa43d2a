package com.u1city.androidframe.common.click;

/**
 * Stand-in for the maker's repeated-click guard; the app only creates one (CustomerCameraActivity).
 */
public class FastClickAvoider {
}
