package com.ss.android.socialbase.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the maker's runtime-permission check: true when every permission is granted. */
public class g {
    public static boolean c(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
