package com.u1city.androidframe.permission.base;

/**
 * Stand-in for the maker's permission listener.
 */
public interface OnPermissionListener {
    void onPermissionSuccessful();

    void onPermissionFailure();
}
