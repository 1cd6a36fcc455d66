package com.evsaria.android.utils

import android.app.Activity
import android.view.WindowManager

object StatusBarHelper {
    /** Whether the screen's window hides the status bar. */
    @JvmStatic
    fun isFullScreen(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
}
