package unnamed;

/** 构建相关信息 */
public final class BuildInfo2 {

    /** 库包名 */
    public static final String channel = "com.obraren.channel.library";

    /**
     * "debug" / "release"
     */
    public static final String buildType = "release";

    /** 是否 Debug 模式*/
    public static final boolean debug = false;


}
