package com.evsaria.android.social.base.settings

import org.json.JSONObject

class SettingsListenerHolder {
    /** Told with the whole server settings object after each successful settings request. */
    interface ServerSettingsUpdateListener {
        fun onServerSettingsUpdate(settings: JSONObject?)
    }
}
