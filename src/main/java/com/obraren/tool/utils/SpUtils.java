/*
 * Reads and writes primitives in the tool_sp preferences file, fetched on each call through
 * ContextUtils' application. Writes use apply, so a later read in the same process sees the value
 * at once while the disk write runs in the background. Reading a key stored under another type
 * throws ClassCastException.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.base.utils.ContextUtils;

/**
 * 应用的键值存储（SharedPreferences）
 */
public class SpUtils {

    private static final String NAME = "tool_sp";

    private static SharedPreferences preferences() {
        return ContextUtils.getInstance().getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        // A missing key reads as 0.
        return preferences().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
