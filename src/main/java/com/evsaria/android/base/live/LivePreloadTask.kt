/*
 * A Runnable that LiveInitHelper commits after the live plugin installs. It preloads that plugin,
 * logs how long the preload took, and then initializes ILiveService if ServiceManager can now
 * supply it.
 */
package com.evsaria.android.base.live

import com.bytedance.frameworks.plugin.pm.PluginPackageManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_live.ILiveService
import com.evsaria.android.utils.log.Logger

object LivePreloadTask : Runnable {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 558, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 558, arrayOfNulls(0), Void.TYPE)
            return
        }
        val startTime = System.nanoTime()
        PluginPackageManager.preLoad("com.evsaria.android.m_live")
        // The nanoTime difference is divided by 1,000,000.0 to give milliseconds; for example,
        // 12,500,000 ns is logged as 12.5ms.
        Logger.i(LiveInitHelper.TAG, "live plugin installed. preLoad time: " + (System.nanoTime() - startTime) / 1000000.0 + "ms")
        // Runs after preLoad, so the service lookup happens with the plugin already loaded; a null
        // result skips init without logging.
        ServiceManager.getService(ILiveService::class.java)?.init()
    }
}
