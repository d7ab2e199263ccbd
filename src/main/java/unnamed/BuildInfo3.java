/*
 * Build constants read as static finals: jar name, build number, channel, build type, an
 * identifier package name and a debug flag.
 */
package unnamed;

public final class BuildInfo3 {

    public static final String JAR_NAME = "1.0.0.1.jar";
    public static final int BUILD_NUMBER = 1;
    public static final String DEFAULT_CHANNEL = "";
    public static final String BUILD_TYPE = "release";
    public static final String VIVO_IDENTIFIER_PACKAGE = "com.vivo.identifier";
    public static final boolean DEBUG = false;
}
