/*
 * Answers the location SDK's reporting options from integer settings read through SettingService
 * under KEY_BDS_SETTINGS and the locationsdk group, with each read passing its own fallback value.
 * Nothing is cached here: every call queries SettingService again. On/off options are stored as
 * integers and count as on only when equal to 1. Each method lets PatchProxy take the call first
 * when it supports it.
 */
package com.evsaria.android.base.location

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.evsaria.android.constants.SettingKeyValues
import com.evsaria.android.social.base.location.LocationSdkConfig
import com.evsaria.android.social.base.settings.SettingService

class LocationReportConfig : LocationSdkConfig {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun isReportDeviceInfoEnabled(): Boolean {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 559, arrayOf(), Boolean::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 559, arrayOf(), Boolean::class.javaPrimitiveType) as Boolean
        }
        // The fallback of 1 means on when no value is supplied. A null result counts as off, and
        // so does any integer other than 1, such as 0 or 2.
        val result: Int? = SettingService.getInstance().getValue<Int>("report_device_info",1, SettingKeyValues.KEY_BDS_SETTINGS,"locationsdk")
        return if (result != null) result == 1 else false
    }

    override fun getReportIntervalSeconds(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 560, arrayOf(), Int::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 560, arrayOf(), Int::class.javaPrimitiveType) as Int
        }
        // The fallback is 600 seconds, which is 10 minutes.
        return SettingService.getInstance().getValue<Int>("report_interval_seconds", 600,SettingKeyValues.KEY_BDS_SETTINGS,"locationsdk")
    }

    override fun isReportAtStartEnabled(): Boolean {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 561, arrayOf(), Boolean::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 561, arrayOf(), Boolean::class.javaPrimitiveType) as Boolean
        }
        // Follows the same 1-means-on rule and null handling as isReportDeviceInfoEnabled, with a
        // fallback of 1.
        val result: Int? = SettingService.getInstance().getValue<Int>("report_at_start",1,SettingKeyValues.KEY_BDS_SETTINGS,"locationsdk")
        return if (result != null) result == 1 else false
    }

    override fun getReportWifiMax(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 562, arrayOf(), Int::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 562, arrayOf(), Int::class.javaPrimitiveType) as Int
        }
        // Returned as read, with 10 as the fallback.
        return SettingService.getInstance().getValue<Int>("report_wifi_max", 10,SettingKeyValues.KEY_BDS_SETTINGS,"locationsdk")
    }

    override fun getReportBssMax(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 563, arrayOf(), Int::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 563, arrayOf(), Int::class.javaPrimitiveType) as Int
        }
        // The fallback here is 0, unlike the wifi limit's 10.
        return SettingService.getInstance().getValue<Int>("report_bss_max", 0,SettingKeyValues.KEY_BDS_SETTINGS,"locationsdk")
    }

    override fun isReportGpsEnabled(): Boolean {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 564, arrayOf(), Boolean::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 564, arrayOf(), Boolean::class.javaPrimitiveType) as Boolean
        }
        // There is no separate null branch here: the result is true only when the value equals 1,
        // with 1 as the fallback.
        return SettingService.getInstance().getValue<Int>("report_gps", 1,SettingKeyValues.KEY_BDS_SETTINGS,"locationsdk") == 1
    }
}
