/*
 * Starts the live service, or defers the start until the live plugin is installed when the service
 * is not yet available. initLive calls ILiveService.init directly if ServiceManager returns it.
 * Otherwise it registers a plugin listener that waits for the m_live package, unregisters itself
 * and commits LivePreloadTask, which preloads the plugin and then calls init.
 */
package com.evsaria.android.base.live

import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.m_live.ILiveService
import com.evsaria.android.plugin.BusinessPluginManager
import com.evsaria.android.plugin.BusinessPluginStateListener
import com.evsaria.android.plugin.IPluginStateProxy
import com.evsaria.android.utils.CancelableTaskManager

object LiveInitHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Shared log tag, also used by LivePreloadTask.
     */
    val TAG = LiveInitHelper::class.java.simpleName

    // Waits for the live plugin to be installed, then preloads it and initializes the live service.
    private val pluginStateListener = object : BusinessPluginStateListener() {
        override fun onInstalled(state: IPluginStateProxy?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(state), this, changeQuickRedirect, false, 557, arrayOf<Class<*>>(IPluginStateProxy::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(state), this, changeQuickRedirect, false, 557, arrayOf<Class<*>>(IPluginStateProxy::class.java), Void.TYPE)
                return
            }
            // Install events for other packages are ignored, and the listener stays registered
            // until this package arrives.
            if (state?.packageName == "com.evsaria.android.m_live") {
                // Unregistering before committing the task means later install events from this
                // registration do not queue the preload again.
                BusinessPluginManager.unregisterPluginStateListener(this)
                CancelableTaskManager.inst().commit(LivePreloadTask)
            }
        }
    }

    fun initLive() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 556, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 556, arrayOfNulls(0), Void.TYPE)
            return
        }
        val ls = ServiceManager.getService(ILiveService::class.java)
        if (ls != null) {
            ls.init()
        } else {
            // Init is deferred here; the listener above triggers it once the plugin is installed.
            BusinessPluginManager.registerPluginStateListener(pluginStateListener)
        }
    }
}
