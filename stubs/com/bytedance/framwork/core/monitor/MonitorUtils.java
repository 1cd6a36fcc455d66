// Stand-in for the maker's APM monitor (com.bytedance.framwork.core.monitor.MonitorUtils): keeps
// whether the app is in the background, which the monitor tags its samples with.
package com.bytedance.framwork.core.monitor;

public class MonitorUtils {
    private static volatile boolean background;

    public static void setIsBackGround(boolean isBackground) {
        background = isBackground;
    }
}
