package com.ss.android.socialbase.permission.callback;

/** Stand-in for the maker's permission result callback. */
public interface PermissionCallback {
    void onGranted(String... permissions);

    void onDenied(String... permissions);
}
