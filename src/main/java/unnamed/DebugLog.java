/*
 * Static wrappers over android.util.Log that drop every message until setEnabled(true) is called,
 * and skip null messages. Untagged calls use a shared default tag that setTag can replace. All
 * state is static, so the switch and the tag apply to the whole process.
 */
package unnamed;

import android.util.Log;

import com.obraren.zoom.SecureStrings;

/**
 * The <code>DebugLog</code> class contains logging methods to output
 * {@link android.util.Log}
 * <p/>
 * It checks if debug is enabled and uses a settable default log tag.<br/>
 */
public class DebugLog {

    private static String tag = SecureStrings.decrypt("");
    /**
     * Off by default, so nothing is logged until logging is switched on.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logVerbose(String msg) {
        logVerboseTagged(tag, msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        if (enabled) {
            // A null message is dropped even when logging is on, so Log is never handed null.
            if (msg == null) {
                return;
            }
            Log.e(tag, msg);
        }
    }

    public static void logVerboseTagged(String tag, String msg) {
        if (enabled) {
            if (msg == null) {
                return;
            }
            Log.v(tag, msg);
        }
    }

    public static void logError(String msg) {
        logErrorTagged(tag, msg);
    }

    public static void logDebugTagged(String tag, String msg) {
        if (enabled) {
            if (msg == null) {
                return;
            }
            Log.d(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        logDebugTagged(tag, msg);
    }

    /**
     * Replaces the tag used by the untagged methods only. The tagged variants use the tag passed
     * to them.
     */
    public static void setTag(String tag) {
        DebugLog.tag = tag;
    }


}
