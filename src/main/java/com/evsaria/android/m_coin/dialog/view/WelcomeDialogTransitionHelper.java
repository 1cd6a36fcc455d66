/*
 * Stops the welcome dialog activity and then, when EnterTransitionCrashOptimizer holds a context
 * and the API level is 21 or later, forces a pre-draw pass on the activity's decor view.
 */
package com.evsaria.android.m_coin.dialog.view;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WelcomeDialogTransitionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void forcePreDraw(WelcomeDialogActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 7682, new Class[]{WelcomeDialogActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 7682, new Class[]{WelcomeDialogActivity.class}, Void.TYPE);
            return;
        }
        activity.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= 21) {
            // Any Throwable from the pre-draw pass is swallowed, so a failure there does not reach
            // the caller.
            try {
                ((Activity) activity).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {

            }
        }
    }
}
