/*
 * Shows a system toast and logs an event when connectivity changes from some network to none. The
 * register method adds this object to NetworkStateMonitor, and its flag stops a second call from
 * adding it again.
 */
package com.evsaria.android.base.network

import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils
import com.evsaria.android.business_utils.applog.AppLogDebugUtil
import com.evsaria.android.slite.R
import com.evsaria.android.uikit.base.ToastManager
import com.evsaria.android.utils.ContextSupplier
import com.evsaria.android.utils.NetworkStateMonitor

object NetworkToastListener: NetworkStateMonitor.NetworkStateListener {

    private var registered = false

    override fun onNetworkChanged(
            curNetworkType: BaseNetworkUtils.NetworkType,
            prevNetworkType: BaseNetworkUtils.NetworkType
    ) {
        if (curNetworkType == BaseNetworkUtils.NetworkType.NONE) {
            // Only a transition into NONE shows the toast, so a repeated NONE-to-NONE callback
            // stays silent.
            if (prevNetworkType != BaseNetworkUtils.NetworkType.NONE) {
               // Nothing is shown or logged if no application context is available yet.
               ContextSupplier.applicationContext?.let {
                   ToastManager.showSystemToast(it, R.string.aea)
                   AppLogDebugUtil.log("NetworkDisConnectToast", "show_toast")
               }
            }
        }
    }

    fun register() {
        if (registered) return
        NetworkStateMonitor.addListener(this)
        registered = true
    }
}
