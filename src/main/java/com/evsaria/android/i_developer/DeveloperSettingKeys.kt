package com.evsaria.android.i_developer

/** Setting keys of the developer module, registered with the setting service at start (its public String fields). */
object DeveloperSettingKeys
