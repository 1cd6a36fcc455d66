package com.evsaria.android.uikit.base

import android.app.Activity
import android.content.res.TypedArray
import android.os.Build
import android.view.View

/** Status bar and window style checks of a screen. */
object ActivityStyleUtils {
    @JvmStatic
    fun isImmersiveSupported(): Boolean = Build.VERSION.SDK_INT >= 21

    /** Dark status bar icons on a light bar; false where the platform can't (before API 23). */
    @JvmStatic
    fun trySetLightStatusBar(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < 23) return false
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        return true
    }

    /** Whether the screen's theme makes its window translucent. */
    @JvmStatic
    fun isTranslucent(activity: Activity): Boolean {
        val a: TypedArray = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
        try {
            return a.getBoolean(0, false)
        } finally {
            a.recycle()
        }
    }
}
