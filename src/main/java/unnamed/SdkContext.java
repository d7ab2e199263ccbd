/*
 * Process-wide holder for an initialized flag and the application Context, kept in volatile fields
 * so that writes are visible across threads.
 */
package unnamed;

import android.content.Context;

public class SdkContext {

    private static volatile boolean initialized;
    private static volatile Context appContext;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean init) {
        initialized = init;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // Stores the application context rather than the caller's; a null argument leaves the
        // stored value unchanged, and init never touches the flag.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

}
