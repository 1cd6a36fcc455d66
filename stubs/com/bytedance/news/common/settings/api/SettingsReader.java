// Stand-in for the maker's settings framework reader (com.bytedance.news.common.settings.api.SettingsReader).
package com.bytedance.news.common.settings.api;

public interface SettingsReader {
    int readInt(String key);

    long readLong(String key);

    boolean readBoolean(String key);

    String readString(String key);

    boolean hasSetting(String key);
}
