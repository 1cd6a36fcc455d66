/*
 * Runs a FissionDialogActivity's stop logic through onStopInternal. Then, when
 * EnterTransitionCrashOptimizer holds a context and the device runs API 21 or later, it forces an
 * immediate pre-draw dispatch on the activity's decor view.
 */
package com.evsaria.android.base.fission;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FissionDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void dispatchPreDraw(FissionDialogActivity fissionDialogActivity) {
        if (PatchProxy.isSupport(new Object[]{fissionDialogActivity}, null, changeQuickRedirect, true, 488, new Class[]{FissionDialogActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fissionDialogActivity}, null, changeQuickRedirect, true, 488, new Class[]{FissionDialogActivity.class}, Void.TYPE);
            return;
        }
        fissionDialogActivity.onStopInternal();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity) fissionDialogActivity;
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    // dispatchOnPreDraw calls the registered OnPreDrawListeners now instead of
                    // waiting for the next frame. Any Throwable on this path is swallowed.
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
