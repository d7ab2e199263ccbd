/*
 * Forwards messages to android.util.Log under the fixed tag tool or a caller's tag, turning a null
 * message into the text null; log and logDebug both write at debug level. isMainProcess compares
 * the application's package name with the name AppUtils2.getProcessName returns.
 */
package com.obraren.tool.utils;

import android.app.Application;
import android.util.Log;

import com.tools.base.utils.ContextUtils;

import unnamed.AppUtils2;

/**
 * 日志与进程工具
 */
public class ProcessUtils2 {

    private static final String TAG = "tool";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // The tag is passed as given; only the message goes through String.valueOf.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        logInfo(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 当前进程是否为主进程（进程名与包名相同）
     */
    public static boolean isMainProcess() {
        Application application = ContextUtils.getInstance().getApplication();
        // equals is called on the package name, so a null process name yields false rather than an
        // exception.
        return application.getPackageName().equals(AppUtils2.getProcessName(application));
    }
}
