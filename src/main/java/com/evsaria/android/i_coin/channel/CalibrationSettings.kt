/*
 * Holds fixed coin settings: a JSON array of ten channel type ids, the local settings key for
 * calibration time, and a calibration flag that starts true and can only be changed inside this
 * object.
 */
package com.evsaria.android.i_coin.channel

import com.evsaria.android.social.base.settings.annotation.LocalSetting
import com.evsaria.android.social.base.settings.annotation.SettingsKey

import org.json.JSONArray

internal object CalibrationSettings {
    /**
     * The CoinTypes values are read once, when this object initialises.
     */
    val channelTypes: JSONArray = JSONArray()
        .put(CoinTypes.channelType1)
        .put(CoinTypes.channelType2)
        .put(CoinTypes.channelType4)
        .put(CoinTypes.channelType16)
        .put(CoinTypes.channelType22)
        .put(CoinTypes.channelType27)
        .put(CoinTypes.channelType28)
        .put(CoinTypes.channelType48)
        .put(CoinTypes.channelType53)
        .put(CoinTypes.channelType54)

    private val emptyArray: JSONArray = JSONArray()

    /**
     * A public static field with both annotations, so the setting-key registration finds it.
     */
    @JvmField
    @SettingsKey
    @LocalSetting
    val calibrationKey: String = "__local__" + "bds_use_calibration_time"

    var calibrationEnabled: Boolean = true
        private set
}
