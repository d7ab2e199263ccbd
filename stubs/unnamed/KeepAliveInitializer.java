package unnamed;

import android.content.Context;

/**
 * Stand-in for the keep-alive SDK's process filter. That SDK runs helper processes of its own,
 * which do not exist here, so no process is excluded.
 */
public class KeepAliveInitializer {
    public static boolean isExcludedProcess(Context context) {
        return false;
    }
}
