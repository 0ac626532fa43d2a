package com.u1city.androidframe.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.u1city.androidframe.permission.base.OnPermissionListener;

/**
 * Stand-in for the maker's runtime-permission helper: a request succeeds when the app holds every
 * permission of the groups, and fails otherwise (no system dialog is shown: the device is the host).
 */
public class PermissionManager {
    private final Context mContext;
    private final OnPermissionListener mListener;

    private PermissionManager(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
    }

    public void request(String[][] permissionGroups) {
        for (String[] group : permissionGroups) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    mListener.onPermissionFailure();
                    return;
                }
            }
        }
        mListener.onPermissionSuccessful();
    }

    public static class Builder {
        private final Context context;
        private OnPermissionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnPermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public PermissionManager build() {
            return new PermissionManager(this);
        }
    }
}
