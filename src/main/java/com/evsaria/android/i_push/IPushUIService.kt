package com.evsaria.android.i_push

import android.content.Context
import org.json.JSONObject

/** The push UI service: shows push messages and follows the app's settings and foreground state. */
interface IPushUIService {
    fun notifyAppSettings(context: Context?, setting: JSONObject?)

    fun onAppBackgroundSwitch(inBackground: Boolean)
}
