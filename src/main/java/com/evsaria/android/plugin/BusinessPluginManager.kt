package com.evsaria.android.plugin

import java.util.concurrent.CopyOnWriteArrayList

/** The listeners of business plugin states; the plugin framework's callbacks go to each of them. */
object BusinessPluginManager {
    @JvmStatic
    val pluginStateListeners: MutableList<BusinessPluginStateListener> = CopyOnWriteArrayList()

    @JvmStatic
    fun registerPluginStateListener(listener: BusinessPluginStateListener) {
        if (!pluginStateListeners.contains(listener)) {
            pluginStateListeners.add(listener)
        }
    }

    @JvmStatic
    fun unregisterPluginStateListener(listener: BusinessPluginStateListener) {
        pluginStateListeners.remove(listener)
    }
}
