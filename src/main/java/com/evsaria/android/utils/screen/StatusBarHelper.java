/*
 * Gives the screen height in pixels from the default display's metrics, and tells whether an
 * activity's window lacks the full-screen flag.
 */
package com.evsaria.android.utils.screen;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen height and whether a screen shows the status bar. */
public class StatusBarHelper {
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static boolean isStatusBarVisible(Activity activity) {
        // Only FLAG_FULLSCREEN is tested, so a bar hidden by other window settings still counts as
        // visible.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }
}
