// Stand-in for the maker's user-growth SDK logger interface: a(log) logs, a(event, params) reports an event.
package com.bytedance.usergrowth.data.common.intf;

import org.json.JSONObject;

public interface d {
    void a(String log);

    void a(String name, JSONObject params);
}
