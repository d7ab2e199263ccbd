/*
 * Static info and error logging entry points, each taking a PackageReceivers.ConfigBuilder and a
 * message string.
 */
package unnamed;

public final class EventLogger2 {
    public static void logInfo(PackageReceivers.ConfigBuilder configBuilder, String info) {}

    public static void logError(PackageReceivers.ConfigBuilder configBuilder, String error) {}

}
