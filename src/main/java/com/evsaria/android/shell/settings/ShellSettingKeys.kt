package com.evsaria.android.shell.settings

/** Setting keys of the app shell, registered with the setting service at start (its public String fields). */
object ShellSettingKeys
