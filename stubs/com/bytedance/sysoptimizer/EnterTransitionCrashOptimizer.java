// Stand-in for the maker's enter-transition crash guard (com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer):
// the guard is not installed, so no context is kept.
package com.bytedance.sysoptimizer;

import android.content.Context;

public class EnterTransitionCrashOptimizer {
    public static Context getContext() {
        return null;
    }
}
