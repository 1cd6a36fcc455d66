/*
 * Receives new settings as JSON and notice of app background switches.
 */
package com.evsaria.superb.i_feedui.interfaces

import org.json.JSONObject

interface FeedUiRefreshable {
    fun updateSettings(settings: JSONObject)

    fun onAppBackgroundSwitch()
}
