package com.evsaria.android.module.i_lynx

/** Setting keys of the Lynx module, registered with the setting service at start (its public String fields). */
object LynxSettingKeys
