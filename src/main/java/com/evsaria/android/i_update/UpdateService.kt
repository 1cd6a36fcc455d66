package com.evsaria.android.i_update

import android.app.Activity

/** The update service under the name UpdateModule registers; lookups by IUpdateService find it. */
interface UpdateService : IUpdateService {
    fun checkUpdate(activity: Activity)

    fun addUpdateListener(listener: UpdateVersionListener)

    fun showUpdateDialog(activity: Activity)

    fun release()
}
