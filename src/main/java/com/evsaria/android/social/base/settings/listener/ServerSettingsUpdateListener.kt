package com.evsaria.android.social.base.settings.listener

import com.evsaria.android.social.base.settings.SettingsListenerHolder
import org.json.JSONObject

/** The settings listener under its second name; registered with SettingService like the first. */
interface ServerSettingsUpdateListener : SettingsListenerHolder.ServerSettingsUpdateListener {
    fun onSettingsUpdate(config: JSONObject?)
}
