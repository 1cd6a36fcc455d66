package com.ss.android.excitingvideo.monitor;

import org.json.JSONObject;

/**
 * Host sender of monitor events (error rates and plain events); set through the manager.
 */
public interface MonitorSender {
    void monitorStatusRate(String serviceName, int status, JSONObject category);

    void monitorEvent(String serviceName, JSONObject category);
}
