/* Stand-in for the maker's system optimizer (com.bytedance.sysoptimizer, not served by any registry): not installed, so it holds no context. */
package com.bytedance.sysoptimizer;

import android.content.Context;

public class EnterTransitionCrashOptimizer {
    public static Context getContext() {
        return null;
    }
}
