/*
 * Callback for when AppLog knows both the device and install ids.
 */
package com.evsaria.android.social.base.applog.depend

interface IDeviceInfoAcquiredListener {
    fun onAcquired()
}
