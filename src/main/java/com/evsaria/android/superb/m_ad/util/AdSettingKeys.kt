package com.evsaria.android.superb.m_ad.util

/** Setting keys of the ad module, registered with the setting service at start (its public String fields). */
object AdSettingKeys
