package com.bytedance.ies.outertest;

import java.util.Map;

/** Stand-in for the beta-test SDK: the app's event reporter. */
public interface f {
    void a(String eventName, Map<String, String> params);

    void b(String eventName, Map<String, String> detail);
}
