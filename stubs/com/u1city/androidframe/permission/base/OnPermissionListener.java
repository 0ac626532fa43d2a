package com.u1city.androidframe.permission.base;

/**
 * Stand-in for the maker's permission framework: the answer to a permission request.
 */
public interface OnPermissionListener {
    void onPermissionSuccessful();

    void onPermissionFailure();
}
