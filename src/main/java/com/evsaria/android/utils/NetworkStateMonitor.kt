/*
 * The first listener added registers one connectivity receiver on the application context; later
 * listeners only join the list. Each broadcast reads the network type, compares it with the one
 * last seen, and tells every listener only when it has changed.
 */
package com.evsaria.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils
import java.util.concurrent.CopyOnWriteArrayList

/** Watches the connection and tells its listeners each change of the network type. */
object NetworkStateMonitor {
    interface NetworkStateListener {
        fun onNetworkChanged(curNetworkType: BaseNetworkUtils.NetworkType, prevNetworkType: BaseNetworkUtils.NetworkType)
    }

    private val listeners = CopyOnWriteArrayList<NetworkStateListener>()
    private var receiver: BroadcastReceiver? = null
    /**
     * The last type seen, taken at registration so the first broadcast compares against the state
     * at that time.
     */
    private var current: BaseNetworkUtils.NetworkType? = null

    @JvmStatic
    fun addListener(listener: NetworkStateListener) {
        // A listener already present is not added twice.
        listeners.addIfAbsent(listener)
        if (receiver == null) {
            val context = ContextSupplier.applicationContext
            current = BaseNetworkUtils.getNetworkType(context)
            receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    val now = BaseNetworkUtils.getNetworkType(ctx)
                    // If no type has been seen yet, prev equals now and nothing is reported.
                    val prev = current ?: now
                    current = now
                    if (now != prev) {
                        for (l in listeners) l.onNetworkChanged(now, prev)
                    }
                }
            }
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }
}
