// Stand-in for the maker's AppLog id accessor (com.ss.android.common.applog.s): a() the device id,
// c() the install id.
package com.ss.android.common.applog;

public class s {
    public static String a() {
        return AppLog.getServerDeviceId();
    }

    public static String c() {
        return AppLog.getInstallId();
    }
}
