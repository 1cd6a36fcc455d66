// Stand-in for the maker's permission library request (com.ss.android.socialbase.permission.PermissionsRequest):
// asks the system for the permissions, then tells the listener which are held now.
package com.ss.android.socialbase.permission;

import android.app.Activity;

import com.ss.android.socialbase.permission.interfaces.IPermissionRequestListener;

public class PermissionsRequest {
    private final Activity activity;

    private PermissionsRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsRequest with(Activity activity) {
        return new PermissionsRequest(activity);
    }

    public void request(IPermissionRequestListener listener, String... permissions) {
        activity.requestPermissions(permissions, 0);
        if (listener == null) {
            return;
        }
        if (PermissionsHelper.hasPermissions(activity, permissions)) {
            listener.onPermissionsGrant(permissions);
        } else {
            listener.onPermissionDenied(permissions);
        }
    }
}
