package com.evsaria.android.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/** Facts about the device the screens lay themselves out by. */
object DeviceInfoUtil {
    /** A display cutout is reported (API 28+) on the context's window. */
    @JvmStatic
    fun hasNotch(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < 28) return false
        val activity = context as? android.app.Activity ?: return false
        return activity.window?.decorView?.rootWindowInsets?.displayCutout != null
    }

    @JvmStatic
    fun isSmartisanos(): Boolean = "smartisan".equals(Build.MANUFACTURER, ignoreCase = true)

    /** The full width of the display in pixels, system bars included. */
    @JvmStatic
    fun getRealScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return context.resources.displayMetrics.widthPixels
        val size = Point()
        wm.defaultDisplay.getRealSize(size)
        return size.x
    }
}
