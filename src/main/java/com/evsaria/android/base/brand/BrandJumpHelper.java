/*
 * Gives BrandJumpActivity a routine that runs the activity's own stop step and then, when
 * EnterTransitionCrashOptimizer holds a context, fires the pre-draw listeners of the decor view by
 * hand.
 */
package com.evsaria.android.base.brand;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrandJumpHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs the activity's own step, then, while the optimizer has a context, dispatches a pre-draw pass manually.
     */
    public static void dispatchPreDraw(BrandJumpActivity brandJumpActivity) {
        if (PatchProxy.isSupport(new Object[]{brandJumpActivity}, null, changeQuickRedirect, true, 388, new Class[]{BrandJumpActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{brandJumpActivity}, null, changeQuickRedirect, true, 388, new Class[]{BrandJumpActivity.class}, Void.TYPE);
            return;
        }

        // This runs before the context check, so it happens even when the pre-draw pass is
        // skipped.
        brandJumpActivity.superOnStop();

        Context appContext = EnterTransitionCrashOptimizer.getContext();
        if (appContext == null) {
            return;
        }

        // The cast sits outside the try, so it needs BrandJumpActivity to be an Activity.
        Activity impl = (Activity)brandJumpActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 nothing is dispatched; on newer versions any Throwable from reaching
            // the window or from the listeners is swallowed, so the method returns normally.
            try {
                ViewTreeObserver vto = impl.getWindow().getDecorView().getViewTreeObserver();
                vto.dispatchOnPreDraw();
            } catch (Throwable r) {
            }
        }
    }

}
