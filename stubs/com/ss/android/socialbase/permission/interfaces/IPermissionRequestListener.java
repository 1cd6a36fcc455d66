// Stand-in for the maker's permission library listener.
package com.ss.android.socialbase.permission.interfaces;

public interface IPermissionRequestListener {
    void onPermissionsGrant(String... permissions);

    void onPermissionDenied(String... permissions);
}
