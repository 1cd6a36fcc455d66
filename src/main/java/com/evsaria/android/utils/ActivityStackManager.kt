package com.evsaria.android.utils

import android.app.Activity

object ActivityStackManager {
    /** The activity on top that is still usable (not finishing or destroyed), or null. */
    @JvmStatic
    fun getValidTopActivity(): Activity? {
        val top = ContextSupplier.getTopActivity() ?: return null
        return if (top.isFinishing || top.isDestroyed) null else top
    }
}
