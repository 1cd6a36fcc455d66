package com.evsaria.android.social.base.applog

import android.app.Activity
import android.content.Context
import com.evsaria.android.social.base.applog.depend.IDeviceInfoAcquiredListener
import com.ss.android.common.applog.AppLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's access to AppLog: page resume/pause for sessions, and the device and install ids,
 * with listeners told once both ids are known.
 */
class AppLogService private constructor() {
    private val listeners = CopyOnWriteArrayList<IDeviceInfoAcquiredListener>()

    companion object {
        private val instance = AppLogService()

        @JvmStatic
        fun get(): AppLogService = instance
    }

    /** Registers the device with AppLog and tells the waiting listeners. */
    fun init(context: Context) {
        AppLog.init(context)
        if (hasDeviceInfo()) {
            for (l in listeners) {
                listeners.remove(l)
                l.onAcquired()
            }
        }
    }

    private fun hasDeviceInfo(): Boolean = !AppLog.getServerDeviceId().isNullOrEmpty() && !AppLog.getInstallId().isNullOrEmpty()

    fun onResume(activity: Activity) {
        AppLog.onResume(activity)
    }

    fun onPause(activity: Activity) {
        AppLog.onPause(activity)
    }

    /** Told at once when the ids are known, else once they are. */
    fun registerDidAcquiredListener(listener: IDeviceInfoAcquiredListener) {
        if (hasDeviceInfo()) {
            listener.onAcquired()
        } else {
            listeners.add(listener)
        }
    }

    fun getDeviceId(): String? = AppLog.getServerDeviceId()

    fun getInstallId(): String? = AppLog.getInstallId()

    fun getUUID(): String? = AppLog.getServerDeviceId()

    fun getOpenUUID(): String? = AppLog.getServerDeviceId()
}
