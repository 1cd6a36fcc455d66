/*
 * Defines a local settings module, keyed "module_image_local_settings", whose get/set pairs
 * persist the image loading preference, a user-changed display-mode flag and a cache-clear time.
 */
package com.bytedance.article.common.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsModule;

@SettingsModule(key = "module_image_local_settings")
public interface ImageLocalSettings extends ILocalSettings {

    void setLoadImagepref(int pref);

    int getLoadImagePref();

    void setIsImageDisplayModeChangedByUser(boolean changed);

    boolean getIsImageDisplayModeChangedByUser();

    void setClearCacheTime(long time);

    long getClearCacheTime();
}
