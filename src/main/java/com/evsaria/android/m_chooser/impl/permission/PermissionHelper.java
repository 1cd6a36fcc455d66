/*
 * Returns true when the app or its caller holds either the write or the read external-storage
 * permission. Either one alone is enough.
 */
package com.evsaria.android.m_chooser.impl.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission checks of the chooser. */
public class PermissionHelper {
    public static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
