/*
 * Static holder for the application Context; getContext returns null until init is called.
 */
package unnamed;

import android.content.Context;

/**
 * Infoc 使用的应用 Context
 */
public final class AppContext {
    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, so an activity passed in is not retained.
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
