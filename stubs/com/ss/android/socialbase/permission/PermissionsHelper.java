// Stand-in for the maker's permission library check (com.ss.android.socialbase.permission.PermissionsHelper).
package com.ss.android.socialbase.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * True when every permission is granted, including none given.
 */
public class PermissionsHelper {
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
