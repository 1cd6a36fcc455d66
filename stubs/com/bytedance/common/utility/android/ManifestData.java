package com.bytedance.common.utility.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for the maker's utility: an int meta-data value of the app's manifest (0 when absent). */
public class ManifestData {
    public static int getInt(Context context, String name) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData == null ? 0 : info.metaData.getInt(name);
    }
}
