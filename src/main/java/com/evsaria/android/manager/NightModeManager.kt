package com.evsaria.android.manager

import android.app.Activity
import android.content.res.Configuration
import com.evsaria.android.social.base.settings.SettingService

/** Night mode: a screen created while the "night_mode" setting is on follows the system's night UI. */
object NightModeManager {
    @JvmStatic
    fun checkNightMode(activity: Activity) {
        val night = SettingService.getInstance().getValue("night_mode", false)
        if (night) {
            val config = Configuration(activity.resources.configuration)
            config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
            @Suppress("DEPRECATION")
            activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
        }
    }
}
