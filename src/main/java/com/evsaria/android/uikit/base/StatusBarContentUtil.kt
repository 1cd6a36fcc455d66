package com.evsaria.android.uikit.base

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarContentUtil {
    /** Dark status bar icons and text (for a light background); from API 23 on. */
    @JvmStatic
    fun setStatusBarDarkMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
