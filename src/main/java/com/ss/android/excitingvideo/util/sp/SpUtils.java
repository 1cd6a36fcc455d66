/*
 * Key-value helpers that send every put, get and remove to SpStore under one fixed preferences
 * file name, so callers pass only keys.
 */
package com.ss.android.excitingvideo.util.sp;

/**
 * SP 缓存工具类
 */
public final class SpUtils {

    /**
     * 缓存配置值
     */
    public static void put(String key, String value) {
        SpStore.putString2("exciting_video_sp_default_table", key, value);
    }

    /**
     * 获取缓存的配置值
     */
    public static String get(String key, String defaultValue) {
        return SpStore.getString("exciting_video_sp_default_table", key, defaultValue);
    }

    /**
     * 移除缓存的配置值
     */
    public static void remove(String key) {
        SpStore.remove2("exciting_video_sp_default_table", key);
    }

}
