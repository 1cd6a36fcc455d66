package com.evsaria.android.i_push

import android.app.Activity
import org.json.JSONObject

interface IPushService {
    fun notifyActivityOnResume(activity: Activity)

    fun notifyActivityOnPause(activity: Activity)

    fun updateSettings(settings: JSONObject)
}
