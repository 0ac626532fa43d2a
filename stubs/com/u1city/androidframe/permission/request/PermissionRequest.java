package com.u1city.androidframe.permission.request;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.u1city.androidframe.permission.base.OnPermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's permission framework: asks the system for the permissions the screen
 * lacks (through a fragment without views that receives the answer) and tells the listener
 * whether all of them are granted.
 */
public class PermissionRequest {
    private final FragmentActivity mActivity;
    private OnPermissionListener mListener;

    public PermissionRequest(FragmentActivity activity) {
        mActivity = activity;
    }

    public PermissionRequest setListener(OnPermissionListener listener) {
        mListener = listener;
        return this;
    }

    public PermissionRequest build() {
        return this;
    }

    public void request(String[]... groups) {
        List<String> missing = new ArrayList<>();
        for (String[] group : groups) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            mListener.onPermissionSuccessful();
            return;
        }
        Asker asker = new Asker();
        asker.mListener = mListener;
        asker.mPermissions = missing.toArray(new String[0]);
        mActivity.getSupportFragmentManager().beginTransaction().add(asker, "PermissionRequest").commitAllowingStateLoss();
    }

    public static class Asker extends Fragment {
        OnPermissionListener mListener;
        String[] mPermissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions != null) {
                requestPermissions(mPermissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (mListener != null) {
                if (granted) {
                    mListener.onPermissionSuccessful();
                } else {
                    mListener.onPermissionFailure();
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
