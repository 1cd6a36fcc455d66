// Stand-in for the maker's permission library callback
// (com.ss.android.socialbase.permission.listener.PermissionCallback).
package com.ss.android.socialbase.permission.listener;

public interface PermissionCallback {
    void onPermissionsGranted(String... permissions);

    void onPermissionsDenied(String... permissions);
}
