/*
 * Defines a getter-only settings module, keyed "module_image_settings", so its Fresco and retry
 * models come from the settings framework rather than being written by the app.
 */
package com.bytedance.article.common.settings;

import com.bytedance.article.common.settings.model.TTFrescoConfigModel;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsModule;
import com.ss.android.image.model.RetrySettingModel;

/**
 * 记录与图片加载相关的一些配置, 如: frescoConfig, retrySetting 等
 */
@SettingsModule(key = "module_image_settings")
public interface ImageSettings extends ISettings {

    TTFrescoConfigModel getTTFrescoConfig();

    RetrySettingModel getRetrySettingModel();
}
