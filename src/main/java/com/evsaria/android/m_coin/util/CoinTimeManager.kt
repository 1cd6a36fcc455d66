/*
 * Keeps a server-calibrated clock. updateCalibration takes one request's send time in elapsed
 * realtime and the server time from its response, and turns them into a boot-time offset: the
 * server epoch time at elapsed zero. It stores that offset and the server time in the festival_sp
 * preferences and notifies registered listeners. getCurrentTimeMillis adds the offset to the
 * current elapsed realtime, and falls back to device time or 0 when calibration is switched off or
 * the result looks stale. isToday and getMillisUntilTomorrow build GMT+8 calendar checks on top of
 * that clock.
 */
package com.evsaria.android.m_coin.util

import android.annotation.SuppressLint
import android.os.SystemClock
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.utils.AppUtils
import com.evsaria.android.utils.data.sp.SharedPreferencesUtil
import com.evsaria.android.utils.log.Logger
import com.evsaria.android.i_coin.channel.CalibrationSettings
import java.util.Calendar
import java.util.TimeZone

@SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
object CoinTimeManager {

    /**
     * Server epoch millis at device elapsed-realtime zero, loaded from preferences when the object
     * initializes so a calibration survives process restarts; 0 or below means not yet calibrated.
     */
    @Volatile
    private var serverBootTime: Long = SharedPreferencesUtil.getLong("festival_sp", "server_boot_time", 0)

    // 上一次服务器时间，单位ms
    @Volatile
    private var lastResponseTime: Long = 0

    /**
     * Filled by addListener and notified in registration order, but only when the stored boot time
     * actually changes.
     */
    private val listeners = ArrayList<TimeCalibrationListener>()

    /**
     * requestElapsedTime must be the SystemClock.elapsedRealtime value taken when the request was
     * sent; every check and update runs in the block given to AppUtils.post, so the response
     * elapsed time is the moment that block runs.
     */
    fun updateCalibration(requestElapsedTime: Long, responseTime: Long) {
        AppUtils.post {
            val responseElapsedTime = SystemClock.elapsedRealtime()
            val requestExecuteTime = responseElapsedTime - requestElapsedTime
            // 单次请求的耗时高于10s，不使用
            if (requestExecuteTime < 0 || requestExecuteTime > 10000) {
                return@post
            }
            // 服务器时间小于响应时间（表示服务器的错误时间），不使用
            if (responseTime < responseElapsedTime) {
                return@post
            }
            // 服务器时间过早（无效时间），不使用
            if (responseTime < 1609230011334) {
                return@post
            }
            // 计算boot时间, 在服务器的时间 - 客户端的时间再取中值
            val bootTime = responseTime - (requestElapsedTime + responseElapsedTime) / 2
            // 校准时间相差10秒以上就更新
            if (serverBootTime <= 0 || Math.abs(bootTime - serverBootTime) > 10000) {
                serverBootTime = bootTime
                // server_time is written only here, so it holds the server time of the last
                // accepted change and acts as the lower bound in getCurrentTimeMillis.
                SharedPreferencesUtil.putLong("festival_sp", "server_time", responseTime)
                SharedPreferencesUtil.putLong("festival_sp", "server_boot_time", serverBootTime)
                Logger.i("CoinTimeManager", "时间校准发生变化 $responseTime $responseElapsedTime $requestElapsedTime")
                for (listener in listeners) {
                    listener.onTimeCalibrated()
                }
            }
            lastResponseTime = responseTime
        }
    }

    fun getCurrentTimeMillis(errorUseDeviceTime: Boolean = false): Long {
        // When the calibration setting is off, device time is returned unchanged.
        if (!SettingService.getInstance().getValue(CalibrationSettings.calibrationKey, CalibrationSettings.calibrationEnabled)) {
            Logger.i("CoinTimeManager", "currentTimeMillis: use system time")
            return System.currentTimeMillis()
        }
        // The volatile field is read once so the check and the sum below use the same value.
        val bootTime = serverBootTime
        val lastServerTime = SharedPreferencesUtil.getLong("festival_sp", "server_time", 0)
        val elapsedTime = SystemClock.elapsedRealtime()

        Logger.i("CoinTimeManager", "currentTimeMillis: use calibration time! bootTime=$bootTime, lastServerTime=$lastServerTime, elapsedTime=$elapsedTime")

        return when {
            // A sum below the last stored server time means the offset no longer fits this boot,
            // for example after a reboot resets elapsed realtime to near 0; then
            // errorUseDeviceTime chooses device time or 0.
            bootTime > 0 && (bootTime + elapsedTime) >= lastServerTime -> {
                bootTime + elapsedTime
            }
            else -> {
                Logger.i("CoinTimeManager", "currentTimeMillis: failed! errorUseDeviceTime=$errorUseDeviceTime")
                if (errorUseDeviceTime) {
                    return System.currentTimeMillis()
                } else {
                    return 0
                }
            }
        }
    }

    fun isToday(timeStamp: Long): Boolean {
        // Uses the default of getCurrentTimeMillis, so a failed calibration yields 0 and this
        // returns false rather than comparing against device time.
        val current = getCurrentTimeMillis()
        Logger.d("CoinTimeManager", "isToady: timeStamp=$timeStamp, current=$current")
        if (current <= 0 || timeStamp <= 0) {
            return false
        }
        // Both stamps are read in the fixed GMT+8 zone, so the day boundary does not follow the
        // device time zone.
        val currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        currentCalendar.timeInMillis = current
        val timeCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        timeCalendar.timeInMillis = timeStamp
        return currentCalendar.get(Calendar.YEAR) == timeCalendar.get(Calendar.YEAR) &&
                currentCalendar.get(Calendar.MONTH) == timeCalendar.get(Calendar.MONTH) &&
                currentCalendar.get(Calendar.DAY_OF_MONTH) == timeCalendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getMillisUntilTomorrow(): Long {
        // Falls back to device time on calibration failure so a countdown is still produced.
        val current = getCurrentTimeMillis(true)

        val currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        currentCalendar.timeInMillis = current
        val timeCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        timeCalendar.timeInMillis = current
        // Hour 24 on a lenient Calendar rolls over to 00:00 of the following day in GMT+8.
        timeCalendar.set(Calendar.HOUR_OF_DAY, 24)
        timeCalendar.set(Calendar.MINUTE, 0)
        timeCalendar.set(Calendar.SECOND, 0)
        val diff = timeCalendar.timeInMillis - currentCalendar.timeInMillis
        // A non-positive difference is clamped to 0.
        return if (diff > 0) diff else 0
    }

    /**
     * Unlike the methods above, this uses the device default time zone. Each stamp is reset to its
     * date at the current time of day, rounding absorbs a daylight-saving hour, and the absolute
     * number of days apart is returned.
     */
    fun getDayDistance(time1: Long, time2: Long): Int {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time1
        val date1 = Calendar.getInstance()
        date1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE))

        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = time2
        val date2 = Calendar.getInstance()
        date2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DATE))

        val day = 24 * 60 * 60 * 1000L
        val dayDis = Math.round((date1.timeInMillis - date2.timeInMillis).toDouble() / day)
        return Math.abs(dayDis).toInt()
    }

    fun addListener(listener: TimeCalibrationListener) {
        // A listener already present by equals is not added again, so it is notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
}
