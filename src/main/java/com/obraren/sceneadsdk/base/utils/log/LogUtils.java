package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

/**
 * 日志
 */
public final class LogUtils {

    public static void logd(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(t), t);
    }
}
