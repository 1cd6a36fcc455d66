package com.evsaria.android.i_supplayer.thread.settings

/** Setting keys of the player threads, registered with the setting service at start (its public String fields). */
object PlayerThreadSettingKeys
