// Stand-in for the maker's APM activity tracing (com.bytedance.apm.agent.v2.instrumentation.ActivityAgent):
// tracing is not rebuilt; the calls do nothing.
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    public static void onTrace(String activityName, String method, boolean begin) {
    }
}
