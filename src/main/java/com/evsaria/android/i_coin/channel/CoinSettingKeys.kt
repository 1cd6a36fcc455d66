package com.evsaria.android.i_coin.channel

/** The coin setting keys registered at start are the ones CalibrationSettings holds. */
internal typealias CoinSettingKeys = CalibrationSettings
