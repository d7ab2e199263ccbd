package unnamed;

public class FeatureFlags2 {

    public static boolean enabledFlag;

    public static boolean debugFlag;

}
