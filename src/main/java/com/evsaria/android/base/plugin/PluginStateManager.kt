/*
 * Relays plugin state changes to the listeners held in BusinessPluginManager.pluginStateListeners.
 * Each callback on morpheusListener receives a nullable state object and wraps it through
 * createProxy in a PluginStateProxy, whose getters delegate to that object. It then hands the one
 * proxy to the listener method of the same name. Nothing is relayed until registerListener passes
 * morpheusListener to PatchManager.addPatchCallback. The listener list is read afresh on every
 * event, so listeners added later still receive the next one.
 */
package com.evsaria.android.base.plugin

import android.app.PendingIntent
import com.bytedance.morpheus.a.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.plugin.BusinessPluginManager
import com.evsaria.android.plugin.BusinessPluginStateListener
import com.evsaria.android.plugin.IPluginStateProxy

object PluginStateManager {
    /**
     * Passed to every PatchProxy check in this object's own methods. Because the anonymous
     * morpheusListener declares no field of its own, its methods use this one too;
     * PluginStateProxy passes its companion's field instead.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Keeps only the wrapped object and answers each getter by calling that object again, so
     * values are read at call time rather than copied when the proxy is built.
     */
    private class PluginStateProxy(private val morpheusState: a) : IPluginStateProxy {
        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun getDownloadTime(): Long {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 890, arrayOf(), Long::class.javaPrimitiveType)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 890, arrayOf(), Long::class.javaPrimitiveType) as Long
            }
            return morpheusState.a()
        }

        /**
         * Whatever the wrapped object gives, null included, is returned unchanged.
         */
        override fun getPackageName(): String? {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 891, arrayOf(), String::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 891, arrayOf(), String::class.java) as String?
            }
            return morpheusState.b()
        }

        override fun getStatus(): Int {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 892, arrayOf(), Int::class.javaPrimitiveType)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 892, arrayOf(), Int::class.javaPrimitiveType) as Int
            }
            return morpheusState.c()
        }

        override fun getVersionCode(): Int {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 893, arrayOf(), Int::class.javaPrimitiveType)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 893, arrayOf(), Int::class.javaPrimitiveType) as Int
            }
            return morpheusState.d()
        }

        override fun getTotalBytesToDownload(): Long {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 894, arrayOf(), Long::class.javaPrimitiveType)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 894, arrayOf(), Long::class.javaPrimitiveType) as Long
            }
            // No progress is computed here. A listener wanting a ratio divides getBytesDownloaded
            // by this value, so 250 of 1000 gives 25%, and it has to handle a total of 0 itself.
            return morpheusState.e()
        }

        override fun getBytesDownloaded(): Long {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 895, arrayOf(), Long::class.javaPrimitiveType)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 895, arrayOf(), Long::class.javaPrimitiveType) as Long
            }
            return morpheusState.f()
        }

        override fun getErrorCode(): Int {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 896, arrayOf(), Int::class.javaPrimitiveType)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 896, arrayOf(), Int::class.javaPrimitiveType) as Int
            }
            return morpheusState.g()
        }

        /**
         * Passed through unchanged, null included; the proxy never creates an intent itself.
         */
        override fun getResolutionIntent(): PendingIntent? {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 897, arrayOf(), PendingIntent::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 897, arrayOf(), PendingIntent::class.java) as PendingIntent?
            }
            return morpheusState.h()
        }

        /**
         * The exception is handed over, not thrown, so each listener decides whether to rethrow
         * it.
         */
        override fun getException(): Exception? {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 898, arrayOf(), Exception::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 898, arrayOf(), Exception::class.java) as Exception?
            }
            return morpheusState.i()
        }

    }
    /**
     * Built once with the singleton, so every registration hands over this same instance.
     */
    private val morpheusListener = object : MorpheusStateCallback {
        // A null state yields a null proxy, which listeners receive as is, so their methods must
        // accept null. Otherwise each call builds a new wrapper.
        private fun createProxy(morpheusState: a?): IPluginStateProxy? {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 899, arrayOf(a::class.java), IPluginStateProxy::class.java)) {
                return PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 899, arrayOf(a::class.java), IPluginStateProxy::class.java) as IPluginStateProxy?
            }
            morpheusState?.let {
                return PluginStateProxy(it)
            }
            return null
        }

        override fun onUnknownState(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 900, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 900, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // The emptiness check means no proxy is created when nobody is listening. Otherwise
            // one proxy is created per event and shared by all listeners, so no listener should
            // treat it as its own.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                // Listeners run synchronously in the collection's iteration order. If one throws,
                // the loop stops and the later listeners miss this event.
                listeners.forEach { listener ->
                    listener.onUnknownState(proxy)
                }
            }
        }

        override fun onPending(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 901, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 901, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Same relay as onUnknownState, ending in each listener's onPending.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onPending(proxy)
                }
            }
        }

        override fun onUserConfirmRequired(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 902, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 902, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Same relay, ending in onUserConfirmRequired. Any resolution intent is reached
            // through the proxy's getResolutionIntent rather than passed as a separate argument.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onUserConfirmRequired(proxy)
                }
            }
        }

        override fun onDownloading(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 903, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 903, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Relays to onDownloading. Because the proxy asks the wrapped object on every getter
            // call, a listener that keeps the proxy gets whatever that object reports when it asks
            // later, not a snapshot from this event.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onDownloading(proxy)
                }
            }
        }

        override fun onDownloaded(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 904, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 904, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Relays to onDownloaded with a fresh proxy; proxies from earlier events are not
            // reused.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onDownloaded(proxy)
                }
            }
        }

        override fun onInstalling(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 905, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 905, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Relays to onInstalling. The event kind comes only from which method runs, not from
            // getStatus.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onInstalling(proxy)
                }
            }
        }

        override fun onInstalled(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 906, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 906, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Relays to onInstalled in the same way.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onInstalled(proxy)
                }
            }
        }

        override fun onFail(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 907, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 907, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Relays to onFail. Details such as getErrorCode and getException are read from the
            // proxy, not passed as arguments.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onFail(proxy)
                }
            }
        }

        override fun onCanceling(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 908, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 908, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Relays to onCanceling, with the same empty-list shortcut.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onCanceling(proxy)
                }
            }
        }

        override fun onCanceled(morpheusState: a?) {
            if (PatchProxy.isSupport(arrayOf(morpheusState), this, changeQuickRedirect, false, 909, arrayOf(a::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(morpheusState), this, changeQuickRedirect, false, 909, arrayOf(a::class.java), Void.TYPE)
                return
            }
            // Relays to onCanceled, the last callback here; like the others, it does nothing when
            // the list is empty.
            BusinessPluginManager.pluginStateListeners.takeIf { listeners ->
                listeners.isNotEmpty()
            }?.let { listeners ->
                val proxy = createProxy(morpheusState)
                listeners.forEach { listener ->
                    listener.onCanceled(proxy)
                }
            }
        }

    }

    /**
     * Must run before listeners can receive any event. It keeps no flag against repeat calls, so
     * each call hands the same morpheusListener to PatchManager again.
     */
    fun registerListener() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 889, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 889, arrayOf(), Void.TYPE)
            return
        }
        PatchManager.addPatchCallback(morpheusListener)
    }
}
