/*
 * Holds two process-wide switches, SDK debug mode and analytics reporting. Both are false until
 * their setter runs, and since the fields are static every caller reads the same value.
 */
package unnamed;

public class FeatureFlags {

    /** sdk debug模式 */
    private static boolean sdkDebug = false;

    /** 统计相关的上报开关 */
    private static boolean analyticsEnabled = false;

    public static void setSdkDebug(boolean sdkDebug) {
        FeatureFlags.sdkDebug = sdkDebug;
    }

    public static void setAnalyticsEnabled(boolean analyticsEnabled) {
        FeatureFlags.analyticsEnabled = analyticsEnabled;
    }

    public static boolean getSdkDebug() {
        return sdkDebug;
    }

    public static boolean getAnalyticsEnabled() {
        return analyticsEnabled;
    }

}
