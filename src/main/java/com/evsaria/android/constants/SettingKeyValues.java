package com.evsaria.android.constants;

/**
 * Names of the settings the app reads from the setting service: the groups the server sends and
 * the keys inside them. Every public String here is registered as a setting key at start.
 */
public class SettingKeyValues {
    public static final String KEY_BDS_SETTINGS = "bds_settings";
    public static final String KEY_BDS_OUTER_TEST_SETTINGS = "bds_outer_test_settings";
    public static final String KEY_CLIPBOARD_ENABLE_CONFIG = "clipboard_enable_config";
    public static final String KEY_CLIPBOARD_ENABLE_FISSION = "enable_fission";
    public static final String KEY_FETCH_UPGRADE_POPUP = "fetch_upgrade_popup";
    public static final String KEY_SHOULD_SHOW_USER_GUIDE = "should_show_user_guide";
    public static final String KEY_GUIDE_CONTENT = "guide_content";
    public static final String KEY_OUTER_TEST_LAST_DOWNLOAD_REAL_VERSION = "__local__outer_test_last_download_real_version";
    public static final String KEY_OUTER_TEST_LAST_DOWNLOAD_APK_TIME = "__local__outer_test_last_download_apk_time";
    public static final String KEY_CAN_AUTO_UPDATE = "can_auto_update";
    public static final boolean DEFAULT_CAN_AUTO_UPDATE = true;
}
