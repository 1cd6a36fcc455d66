package com.evsaria.android.i_push

import android.content.Context
import org.json.JSONObject

interface IPushUIService {
    fun notifyAppSettings(context: Context, settings: JSONObject)
}
