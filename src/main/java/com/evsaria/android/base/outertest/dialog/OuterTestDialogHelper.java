/*
 * Static helper with one routine for an OuterTestGuideDialog. It treats the dialog as an Activity
 * to reach its window's view tree.
 */
package com.evsaria.android.base.outertest.dialog;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OuterTestDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Runs the dialog's original call, then forces a pre-draw dispatch on its window when the optimizer is active.
    public static void callWithPreDrawDispatch(OuterTestGuideDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, 847, new Class[]{OuterTestGuideDialog.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, 847, new Class[]{OuterTestGuideDialog.class},
                    void.class);
            return;
        }
        dialog.callSuperOnStop();
        // The extra pre-draw dispatch runs only when EnterTransitionCrashOptimizer returns a
        // non-null context. Otherwise the method stops after the original call.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // The dialog must be an Activity at runtime for this cast to succeed.
            Activity activity = (Activity) dialog;
            // The dispatch is attempted only on API level 21 and above.
            if (Build.VERSION.SDK_INT >= 21) {
                // Any Throwable from the view-tree dispatch is swallowed, so the stop path always
                // completes.
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver()
                            .dispatchOnPreDraw();
                } catch (Throwable t) {
                }
            }
        }
    }
}
