package com.ss.android.socialbase.permission;

import android.app.Activity;

import com.ss.android.socialbase.permission.callback.PermissionCallback;

/**
 * Stand-in for the maker's permission manager: asks the system for the permissions that are not
 * granted and answers the callback at once with what is granted now.
 */
public class PermissionManager {
    private final Activity activity;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public void request(PermissionCallback callback, String... permissions) {
        for (String permission : permissions) {
            if (!g.c(activity, permission)) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(permissions, 0);
                }
                callback.onDenied(permissions);
                return;
            }
        }
        callback.onGranted(permissions);
    }

    /** The same request, answered through the listener form of the callback. */
    public void request(com.ss.android.socialbase.permission.listener.PermissionCallback callback, String[] permissions) {
        request(new PermissionCallback() {
            @Override
            public void onGranted(String... granted) {
                callback.onPermissionsGranted(granted);
            }

            @Override
            public void onDenied(String... denied) {
                callback.onPermissionsDenied(denied);
            }
        }, permissions);
    }
}
