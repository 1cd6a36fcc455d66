package com.evsaria.android.m_live

import android.app.Service
import com.evsaria.android.i_live.IBgBroadcastServiceDelegate

/** The live plugin's service, present once the plugin com.evsaria.android.m_live is installed. */
interface ILiveService {
    fun init()

    fun createBgBroadcastServiceDelegate(service: Service): IBgBroadcastServiceDelegate?
}
