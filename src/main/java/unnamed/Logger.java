/*
 * Static logging under the tag infoc. debug and log print only while DEBUG is true; info, warn and
 * error always print. String.valueOf turns a null message into the text "null".
 */
package unnamed;

import android.util.Log;

/**
 * Infoc 日志；DEBUG 为 true 时输出调试日志
 */
public final class Logger {
    private static final String TAG = "infoc";

    /**
     * Public and mutable, so any caller can switch debug output at run time.
     */
    public static boolean DEBUG = false;

    public static void debug(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        error(t);
    }
}
