package com.ss.android.socialbase.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the maker's runtime-permission check. */
public class g {
    public static boolean c(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
