/*
 * Thin wrappers over android.util.Log at debug, verbose, info and error levels; every tag and
 * message goes through String.valueOf, so a null arrives as the text null.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

/**
 * 日志
 */
public final class LogUtils {

    public static boolean isLogEnable() {
        // Checks the fixed tag sceneadsdk, not the tags passed to the log methods, and none of
        // those methods consult it.
        return Log.isLoggable("sceneadsdk", Log.DEBUG);
    }

    public static void logd(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logv(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable t) {
        // The throwable's text becomes the message, and the throwable itself is passed along so
        // its stack trace is logged.
        Log.e(String.valueOf(tag), String.valueOf(t), t);
    }
}
