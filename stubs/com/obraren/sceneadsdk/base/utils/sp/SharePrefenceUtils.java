package com.obraren.sceneadsdk.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad SDK's key-value store (the ad SDK is not served): a named SharedPreferences.
 */
public class SharePrefenceUtils {
    private final SharedPreferences preferences;

    public SharePrefenceUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
