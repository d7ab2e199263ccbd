/*
 * Holds two process-wide flags in static fields; debug changes only through setDebug, while
 * enabled has no setter in this class and starts false.
 */
package com.obraren.tool.utils;

/**
 * 全局配置开关
 */
public class ConfigUtils {

    /** 调试模式，ZoomApplication 在 attachBaseContext 中设置 */
    private static boolean debug;

    /** 应用商店渠道开关，默认关闭 */
    private static boolean enabled;

    public static void setDebug(boolean debug) {
        ConfigUtils.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
