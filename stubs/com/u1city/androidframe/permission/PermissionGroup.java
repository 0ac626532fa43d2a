package com.u1city.androidframe.permission;

import android.Manifest;

/**
 * Stand-in for the maker's runtime-permission helper: the permissions of a group.
 */
public class PermissionGroup {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
