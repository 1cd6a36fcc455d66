package com.evsaria.android.i_push

import android.app.Activity
import org.json.JSONObject

/** The push service as the app's lifecycle and settings callers ask for it. */
interface IPushService {
    fun notifyActivityOnResume(activity: Activity?)

    fun notifyActivityOnPause(activity: Activity?)

    fun updateSettings(setting: JSONObject?)
}
