/*
 * Two static helpers for GameCenterActivity. One runs its onStopTwin and then forces a pre-draw
 * dispatch on its decor view, under the same conditions FissionDialogHelper uses. The other keeps
 * the result of GameCenterActivity.getStatusBarHeight in the shared field ShellCache.gameVersion.
 */
package com.evsaria.android.base.game;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.shell.cache.ShellCache;

public class GameCenterHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void onActivityStop(GameCenterActivity gameCenterActivity) {
        if (PatchProxy.isSupport(new Object[]{gameCenterActivity}, null, changeQuickRedirect, true, 539, new Class[]{GameCenterActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gameCenterActivity}, null, changeQuickRedirect, true, 539, new Class[]{GameCenterActivity.class}, Void.TYPE);
            return;
        }
        gameCenterActivity.onStopTwin();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity) gameCenterActivity;
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    // Only reached when EnterTransitionCrashOptimizer has a context and the API
                    // level is at least 21. Errors here are swallowed, so this step never throws.
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }

    static int getCachedGameVersion(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 538, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 538, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        // Only positive values count as cached; a computed 0 or negative value is stored but
        // computed again on every call. For example, if the first call stores 72 and returns it,
        // later calls return 72 without calling getStatusBarHeight.
        if (ShellCache.gameVersion > 0) {
            return ShellCache.gameVersion;
        }
        try {
            ShellCache.gameVersion = GameCenterActivity.getStatusBarHeight(context);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback is returned but not cached
            return 96;
        }
        return ShellCache.gameVersion;
    }
}
