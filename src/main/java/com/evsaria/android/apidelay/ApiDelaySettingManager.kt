package com.evsaria.android.apidelay

import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.social.base.settings.SettingService

/** Server switches that hold start-up requests back until after the feed's first refresh. */
object ApiDelaySettingManager {
    private const val KEY_API_DELAY = "api_delay_config"

    val checkVersionApiDelayEnable: Boolean
        get() = SettingService.getInstance().getValue("check_version", false, SettingKeyValues.KEY_BDS_SETTINGS, KEY_API_DELAY)

    val ugDeviceUploadApiDelayEnable: Boolean
        get() = SettingService.getInstance().getValue("ug_device_upload", false, SettingKeyValues.KEY_BDS_SETTINGS, KEY_API_DELAY)
}
