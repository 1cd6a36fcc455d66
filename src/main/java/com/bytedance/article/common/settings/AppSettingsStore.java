/*
 * Reads typed values from the private "app_setting" SharedPreferences, obtained through the
 * context from ServiceLocator. A missing key reads as 0, false or an empty string, so hasSetting
 * is the only way to tell an absent key from a stored default.
 */
package com.bytedance.article.common.settings;

import android.content.SharedPreferences;

import com.bytedance.frameworks.base.service.ServiceLocator;
import com.bytedance.news.common.settings.api.SettingsReader;
import com.bytedance.services.app.common.context.api.AppCommonContext;

public class AppSettingsStore implements SettingsReader {
    private SharedPreferences prefs;

    /**
     * This needs AppCommonContext registered with ServiceLocator before construction; the mode 0
     * is Context.MODE_PRIVATE.
     */
    public AppSettingsStore() {
        prefs = ServiceLocator.getService(AppCommonContext.class)
                .getContext()
                .getSharedPreferences("app_setting", 0);
    }

    @Override
    public int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public long readLong(String key) {
        return prefs.getLong(key, 0);
    }

    @Override
    public boolean readBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public String readString(String key) {
        return prefs.getString(key, "");
    }

    @Override
    public boolean hasSetting(String key) {
        return prefs.contains(key);
    }
}
