package com.evsaria.android.i_live

import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder

/** What the live plugin does inside the app's background broadcast service. */
interface IBgBroadcastServiceDelegate {
    fun onCreate()

    fun onDestroy()

    fun onConfigurationChanged(newConfig: Configuration)

    fun onBind(intent: Intent): IBinder?
}
