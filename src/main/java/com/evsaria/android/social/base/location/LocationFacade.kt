package com.evsaria.android.social.base.location

import android.location.Address

/** The app's last known address, for the settings request; release drops it when the app quits. */
object LocationFacade {
    @Volatile
    private var cacheAddress: Address? = null

    @JvmStatic
    fun getCacheAddress(): Address? = cacheAddress

    fun release() {
        cacheAddress = null
    }
}
