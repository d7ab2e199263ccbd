/*
 * Returns ANDROID_ID when present; otherwise reads or creates an id stored in the tool_sp file
 * that SpUtils also uses.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：Android Id，取不到时使用首次生成并保存的随机 id
 */
public class IdUtils {

    private static final String KEY_ID = "KEY_DEVICE_ID";

    public static String getId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // isEmpty covers both null and the empty string.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = context.getSharedPreferences("tool_sp", Context.MODE_PRIVATE).getString(KEY_ID, null);
        if (id == null) {
            // Removing the hyphens turns the 36-character UUID text into 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the id is returned and readable at once.
            context.getSharedPreferences("tool_sp", Context.MODE_PRIVATE).edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
