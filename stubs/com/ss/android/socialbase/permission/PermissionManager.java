// Stand-in for the maker's permission library (com.ss.android.socialbase.permission.PermissionManager):
// answers from the permissions the app holds now; it shows no request prompt.
package com.ss.android.socialbase.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.ss.android.socialbase.permission.listener.PermissionCallback;

public class PermissionManager {
    private final Activity activity;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public void request(PermissionCallback callback, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionsDenied(permissions);
                return;
            }
        }
        callback.onPermissionsGranted(permissions);
    }
}
