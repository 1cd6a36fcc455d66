/*
 * Holds one eagerly created, process-wide instance that forwards events to an SDKMonitor given
 * through setMonitor; until that call, reportEvent drops every event.
 */
package com.ss.android.excitingvideo.monitor;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;

import org.json.JSONObject;

public class MonitorManager{
    /**
     * Null until setMonitor is called; a later call replaces the earlier monitor.
     */
    private SDKMonitor monitor;
    private static MonitorManager INSTANCE = new MonitorManager();

    private MonitorManager() {}

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void setMonitor(SDKMonitor monitor) {
        this.monitor = monitor;
    }

    public void reportEvent(String eventType,
                            JSONObject category,
                            JSONObject metric,
                            JSONObject extra) {

        if (monitor != null) {
            monitor.monitorEvent(eventType, category, metric, extra);
        }
    }
}
