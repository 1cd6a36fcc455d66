package com.evsaria.android.mi.mp

import com.bytedance.news.common.service.manager.ServiceManager

/** Whether the media plugin is there: its service is registered only when the plugin is loaded. */
object MPStatusHelper {
    @JvmStatic
    fun available(): Boolean = ServiceManager.getService(IMPService::class.java) != null
}
