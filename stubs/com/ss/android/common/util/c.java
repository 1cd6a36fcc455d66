package com.ss.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Stand-in for the maker's process utility (not served by any registry). */
public class c {
    /** Whether the calling process is the app's main process (its name is the package name). */
    public static boolean b(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }
}
