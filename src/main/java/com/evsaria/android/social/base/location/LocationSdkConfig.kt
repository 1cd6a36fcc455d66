package com.evsaria.android.social.base.location

/** What the location SDK reports and how often, as the app configures it. */
interface LocationSdkConfig {
    fun isReportDeviceInfoEnabled(): Boolean

    fun getReportIntervalSeconds(): Int

    fun isReportAtStartEnabled(): Boolean

    fun getReportWifiMax(): Int

    fun getReportBssMax(): Int

    fun isReportGpsEnabled(): Boolean
}
