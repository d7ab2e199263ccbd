/*
 * Holds fixed build constants: version code and name, a release build type, debug switched off,
 * and the application id, which the deprecated legacy constant repeats with the same value.
 */
package unnamed;

public final class BuildInfo {
    public static final int VERSION_CODE = 1;
    public static final String EMPTY = "";
    public static final String BUILD_TYPE = "release";
    /**
     * 不使用
     * @see BuildInfo#APPLICATION_ID
     */
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "cn.jcore.client.android";
    /**
     * 包名
     */
    public static final String APPLICATION_ID = "cn.jcore.client.android";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "2.8.6";
}
