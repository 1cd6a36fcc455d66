package com.evsaria.android.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.evsaria.android.business_utils.config.AppConfig

/** What the build's channel allows: debug switches on developer channels and debuggable builds. */
object ChannelUtil {
    @JvmStatic
    fun isLocalTest(): Boolean = "local_test" == AppConfig.getChannel()

    @JvmStatic
    fun isDebugEnable(context: Context?): Boolean {
        if (isLocalTest()) return true
        val info = context?.applicationInfo ?: return false
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
