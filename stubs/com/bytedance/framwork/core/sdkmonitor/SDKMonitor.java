/* Stand-in for the maker's SDKMonitor (com.bytedance.framwork.core.sdkmonitor, not served by any registry): the monitor sink the host hands to the reward-video module. */
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

public interface SDKMonitor {
    void monitorEvent(String eventType, JSONObject category, JSONObject metric, JSONObject extra);
}
