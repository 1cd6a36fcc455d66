package com.ss.android.socialbase.mi.settings;

/** Stand-in for the maker's settings service: a setting's value in a settings group, else the default. */
public interface SettingService {
    <T> T getValue(String key, T defaultValue, String group);
}
