/*
 * An Android Service with no behaviour of its own that forwards its lifecycle to a delegate
 * supplied by the live service through ServiceManager. The delegate is created in onCreate, then
 * receives onCreate, onConfigurationChanged, onBind and onDestroy as the system calls them, and
 * the reference is cleared after onDestroy. If no ILiveService is registered, the delegate stays
 * null, every forward does nothing and onBind returns null. Each override first asks PatchProxy
 * whether a redirect is registered through changeQuickRedirect and, if so, dispatches there and
 * skips its own body.
 */
package com.evsaria.android.base.live

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import com.bytedance.news.common.service.manager.ServiceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.i_live.IBgBroadcastServiceDelegate
import com.evsaria.android.m_live.ILiveService

class BgBroadcastService : Service() {

    /**
     * Null before onCreate, after onDestroy, and whenever ILiveService is unavailable; each
     * forwarding call uses a safe call, so a null delegate makes that call a no-op.
     */
    private var bgBroadcastServiceDelegate: IBgBroadcastServiceDelegate? = null

    override fun onCreate() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 552, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 552, arrayOfNulls(0), Void.TYPE)
            return
        }
        super.onCreate()
        // The delegate is built with this service as its host, so this step comes after
        // super.onCreate.
        bgBroadcastServiceDelegate = ServiceManager.getService(ILiveService::class.java)?.createBgBroadcastServiceDelegate(this)
        bgBroadcastServiceDelegate?.onCreate()
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 553, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 553, arrayOfNulls(0), Void.TYPE)
            return
        }
        super.onDestroy()
        bgBroadcastServiceDelegate?.onDestroy()
        // Cleared so that this instance no longer holds or reuses the destroyed delegate.
        bgBroadcastServiceDelegate = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (PatchProxy.isSupport(arrayOf<Any>(newConfig), this, changeQuickRedirect, false, 554, arrayOf<Class<*>>(Configuration::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(newConfig), this, changeQuickRedirect, false, 554, arrayOf<Class<*>>(Configuration::class.java), Void.TYPE)
            return
        }
        super.onConfigurationChanged(newConfig)
        bgBroadcastServiceDelegate?.onConfigurationChanged(newConfig)
    }

    override fun onBind(intent: Intent): IBinder? {
        if (PatchProxy.isSupport(arrayOf<Any>(intent), this, changeQuickRedirect, false, 555, arrayOf<Class<*>>(Intent::class.java), IBinder::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(intent), this, changeQuickRedirect, false, 555, arrayOf<Class<*>>(Intent::class.java), IBinder::class.java) as IBinder?
        }
        // With no delegate this returns null, so clients binding to the service get no binder.
        return bgBroadcastServiceDelegate?.onBind(intent)
    }

    companion object {

        /**
         * Static hook passed to PatchProxy by every override in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
