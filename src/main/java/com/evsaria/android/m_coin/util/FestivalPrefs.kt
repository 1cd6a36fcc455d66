/*
 * Gathers the festival feature's persisted state and remote settings. Counters, timestamps and
 * flags are read from and written to the festival_sp preferences file, the same file
 * CoinTimeManager uses for calibration. The module switch, channel whitelist and task limits come
 * from the bds_opal_settings group of SettingService, each with a built-in default. Every getter
 * reads afresh on each call; nothing is cached in this object.
 */
package com.evsaria.android.m_coin.util

import com.evsaria.android.i_coin.channel.CalibrationSettings
import com.evsaria.android.m_coin.CoinService
import com.evsaria.android.social.base.settings.SettingService
import com.evsaria.android.utils.data.sp.SharedPreferencesUtil
import org.json.JSONArray

object FestivalPrefs {

    /**
     * Defaults to enabled when the remote setting is absent.
     */
    fun isModuleEnabled(): Boolean {
        return SettingService.getInstance().getValue("bds_module_enable", true, "bds_opal_settings")
    }

    fun getFloatViewCloseTimes(): Int {
        return SharedPreferencesUtil.getInt("festival_sp", "key_float_view_close_times", 0)
    }

    /**
     * Stores the value as given; no increment happens here.
     */
    fun setFloatViewCloseTimes(value: Int) {
        SharedPreferencesUtil.putInt("festival_sp", "key_float_view_close_times", value)
    }

    fun getLastTodayCompleteTimestamp(): Long {
        return SharedPreferencesUtil.getLong("festival_sp", "key_last_today_complete_timestamp", 0)
    }

    /**
     * Overwrites the previous timestamp; the getter above returns 0 until one has been stored.
     */
    fun setLastTodayCompleteTimestamp(value: Long) {
        SharedPreferencesUtil.putLong("festival_sp", "key_last_today_complete_timestamp", value)
    }

    fun getFloatViewLastCloseTimestamp(): Long {
        return SharedPreferencesUtil.getLong("festival_sp", "key_float_view_last_close_timestamp", 0)
    }

    fun setFloatViewLastCloseTimestamp(value: Long) {
        SharedPreferencesUtil.putLong("festival_sp", "key_float_view_last_close_timestamp", value)
    }

    /**
     * False until a flag has been stored.
     */
    fun isFloatViewShown(): Boolean {
        return SharedPreferencesUtil.getBoolean("festival_sp", "key_float_view_show", false)
    }

    fun setFloatViewShown(value: Boolean) {
        SharedPreferencesUtil.putBoolean("festival_sp", "key_float_view_show", value)
    }

    /**
     * Before the flag is ever saved, the default comes from the coin dependency's isCoinEnabled,
     * and is false when that dependency is null.
     */
    fun isLastLogin(): Boolean {
        return SharedPreferencesUtil.getBoolean("festival_sp", "key_last_login", CoinService.coinDepend?.isCoinEnabled() ?: false)
    }

    fun setLastLogin(value: Boolean) {
        SharedPreferencesUtil.putBoolean("festival_sp", "key_last_login", value)
    }

    fun getFloatChannelWhiteList(): JSONArray {
        // Falls back to the channel list from CalibrationSettings when the setting is absent.
        return SettingService.getInstance().getValue("bds_float_channel_white_list", CalibrationSettings.channelTypes, "bds_opal_settings")
    }

    /**
     * Each default here applies only when the remote setting is absent: 20 for this one, then 3,
     * 600 and 180 for the three getters below.
     */
    fun getCompleteTaskDuration(): Int {
        return SettingService.getInstance().getValue("bds_complete_task_duration", 20, "bds_opal_settings")
    }

    fun getTaskVideoReplayToastCount(): Int {
        return SettingService.getInstance().getValue("bds_task_video_replay_toast_count", 3, "bds_opal_settings")
    }

    fun getVideoTaskMaxTime(): Int {
        return SettingService.getInstance().getValue("bds_video_task_max_time", 600, "bds_opal_settings")
    }

    fun getCommentTaskMaxTime(): Int {
        return SettingService.getInstance().getValue("bds_comment_task_max_time", 180, "bds_opal_settings")
    }

}
