package com.evsaria.android.i_update

import android.app.Activity

/** The name UpdateModule registers the update service under (MainHelper's calls). */
interface UpdateService : IUpdateService {
    fun checkUpdate(activity: Activity?)

    fun addUpdateListener(listener: UpdateVersionListener?)

    fun showUpdateDialog(activity: Activity?)

    fun release()
}
