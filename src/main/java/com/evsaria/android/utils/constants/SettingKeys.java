package com.evsaria.android.utils.constants;

import com.evsaria.android.constants.SettingKeyValues;

/** Names of setting groups the app reads. */
public class SettingKeys {
    /** The group of the app's own server settings. */
    public static final String SETTINGS_GROUP = SettingKeyValues.KEY_BDS_SETTINGS;
}
