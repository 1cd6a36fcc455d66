package com.evsaria.android.launch

import com.evsaria.android.base.bean.PopUpInfo
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.utils.gson.GsonCache
import org.json.JSONArray

/**
 * The app's launch: when it started, when screens recorded their time, and the launch pop-ups the
 * server settings list ("launch_popups" in bds_settings), which can be held back for a while.
 */
object LaunchTracker {
    @Volatile
    var launchTime = 0L
        private set
    @Volatile
    var lastRecordedTime = 0L
        private set
    @Volatile
    private var popUpHiddenUntil = 0L

    @JvmStatic
    fun onActivityCreate(isFirstLaunch: Boolean) {
        if (isFirstLaunch) {
            launchTime = System.currentTimeMillis()
        }
    }

    @JvmStatic
    fun recordTime(time: Long) {
        lastRecordedTime = time
    }

    /** The first pop-up of [type] the settings list, unless pop-ups are held back at [time]. */
    @JvmStatic
    fun getPopUpInfo(type: Int, time: Long): PopUpInfo? {
        if (time < popUpHiddenUntil) return null
        val list = SettingService.getInstance().getValue<JSONArray?>("launch_popups", null, SettingKeyValues.KEY_BDS_SETTINGS)
            ?: return null
        for (i in 0 until list.length()) {
            val item = list.optJSONObject(i) ?: continue
            val info = GsonCache.inst().gson.fromJson(item.toString(), PopUpInfo::class.java)
            if (info.popUpType == type) return info
        }
        return null
    }

    /** Holds pop-ups back for [delay] ms from now. */
    @JvmStatic
    fun dismissPopUp(delay: Long) {
        popUpHiddenUntil = System.currentTimeMillis() + delay
    }
}
