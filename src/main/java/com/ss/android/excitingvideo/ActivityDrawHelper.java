/*
 * Finishes a stop for ExcitingVideoActivity. It runs the real onStop first. Then, if the crash
 * optimizer holds a context, it forces one pre-draw pass on the activity's decor view.
 */
package com.ss.android.excitingvideo;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class ActivityDrawHelper {

    public static void triggerPreDraw(ExcitingVideoActivity activity) {

        // This is the only place the real onStop runs, because the activity's onStop override
        // skips super.
        activity.superStop();
        // stop 之后主动分发一次 onPreDraw

        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activityPtr = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activityPtr.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }

    }

}
