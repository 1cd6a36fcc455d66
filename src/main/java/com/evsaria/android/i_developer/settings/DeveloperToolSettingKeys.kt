package com.evsaria.android.i_developer.settings

/** Setting keys of the developer tools, registered with the setting service at start (its public String fields). */
object DeveloperToolSettingKeys
