/*
 * Checks whether a package is installed by looking up its info; a null argument or an unknown name
 * gives false.
 */
package com.evsaria.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether another app is installed on the device. */
public class PackageUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 ask for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
