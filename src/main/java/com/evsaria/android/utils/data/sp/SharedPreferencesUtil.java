/*
 * Reads or writes one key of an app preferences file. Each getter or setter opens the named file
 * through the application context, then reads the key or falls back to the given default, or
 * writes the key. Writes go through apply, so they reach disk asynchronously, while later reads in
 * the same process already see the new value.
 */
package com.evsaria.android.utils.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsaria.android.utils.ContextSupplier;

/** Reads and writes one value of a named preferences file of the application. */
public class SharedPreferencesUtil {
    public static SharedPreferences getSharedPreferences(String name) {
        // MODE_PRIVATE limits the file to this app.
        return ContextSupplier.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String name, String key, int defValue) {
        return getSharedPreferences(name).getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        getSharedPreferences(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        return getSharedPreferences(name).getLong(key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        getSharedPreferences(name).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return getSharedPreferences(name).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        getSharedPreferences(name).edit().putBoolean(key, value).apply();
    }
}
