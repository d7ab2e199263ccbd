/*
 * Fixed version and build constants for the statistics module; SensorsTracker sends VERSION_CODE
 * as a super property.
 */
package com.obraren.tool.statistics;

public final class StatisticsBuildInfo {
    //公共版本信息
    public static final String VERSION_NAME = "3.0.6";
    public static final int VERSION_CODE = 306;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.obraren.tool.statistics";

    //库专用信息
    public static final boolean DEBUG = false;
}
