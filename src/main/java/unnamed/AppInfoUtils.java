/*
 * Static shortcuts to AppInfoProvider. Each method looks up the provider for the given context on
 * every call and returns one value from it, with no caching or checks of its own.
 */
package unnamed;

import android.content.Context;

public class AppInfoUtils {
    public static String getAppChannel(Context context) {
        AppInfoProvider provider = AppInfoProvider.getInstance(context);
        return provider.getChannel();
    }

    /**
     * The key is passed straight through, so the result for a null or unknown key is whatever
     * getMeta returns.
     */
    public static String getAppMeta(Context context, String key) {
        AppInfoProvider provider = AppInfoProvider.getInstance(context);
        return provider.getMeta(key);
    }

    public static String getAppId(Context context) {
        AppInfoProvider provider = AppInfoProvider.getInstance(context);
        return provider.getId();
    }

    public static boolean isAppEnabled(Context context) {
        AppInfoProvider provider = AppInfoProvider.getInstance(context);
        return provider.isEnabled();
    }

    public static String getAppExtra(Context context, String key) {
        AppInfoProvider provider = AppInfoProvider.getInstance(context);
        return provider.getExtra(key);
    }

}
