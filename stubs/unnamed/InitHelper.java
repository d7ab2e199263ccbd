package unnamed;

/**
 * Stand-in for the keep-alive SDK's initializer; the SDK is not served, so there is nothing to start.
 */
public class InitHelper {
    public static void init() {
    }
}
