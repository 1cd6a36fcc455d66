/*
 * Reads, writes and removes string values in named private SharedPreferences files, opened through
 * the application context of ExcitingVideoManager's stored Context. Each public method first
 * rejects an empty file name or key, then fetches the preferences, doing nothing or returning ""
 * when either step fails.
 */
package com.ss.android.excitingvideo.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.excitingvideo.sdk.ExcitingVideoManager;

/**
 * SP 缓存类
 */
public final class SpStore {

    /**
     * 按 SP 文件名获取 SharedPreferences，文件名为空或没有 Context 时返回 null
     */
    private static SharedPreferences getPreferences(String spName) {
        if (TextUtils.isEmpty(spName)
                || ExcitingVideoManager.getInstance().getContext() == null
                || ExcitingVideoManager.getInstance().getContext().getApplicationContext() == null) {
            return null;
        }
        return ExcitingVideoManager.getInstance().getContext().getApplicationContext().getSharedPreferences(
                spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取缓存的配置值
     */
    public static String getString(String spName, String key, String def) {
        if (!isValidKey(spName, key)) {
            return "";
        }

        SharedPreferences sp = getPreferences(spName);
        // def is returned only when the key is absent from an available file; an empty name or
        // key, or a missing context, gives "" instead.
        return sp != null ? sp.getString(key, def) : "";
    }

    /**
     * 缓存配置值
     */
    public static void putString2(String spName, String key, String value) {
        if (!isValidKey(spName, key)) {
            return;
        }

        SharedPreferences sp = getPreferences(spName);
        if (sp != null) {
            // apply() updates memory at once and writes to disk in the background, so a process
            // killed right afterwards can lose the value.
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * 移除缓存的配置值
     */
    public static void remove2(String spName, String key) {
        if (!isValidKey(spName, key)) {
            return;
        }

        SharedPreferences sp = getPreferences(spName);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    private static boolean isValidKey(String spName, String key) {
        return !TextUtils.isEmpty(spName) && !TextUtils.isEmpty(key);
    }

}
