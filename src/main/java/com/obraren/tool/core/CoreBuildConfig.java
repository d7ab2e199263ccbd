/*
 * Compile-time constants for this library build: version name and code, build type, package name,
 * and a debug flag fixed false.
 */
package com.obraren.tool.core;

/**
 * 记录一堆配置信息
 */
public final class CoreBuildConfig {

    public static final String versionName = "3.0.4";
    public static final int versionCode = 304;
    public static final String buildType = "release";
    public static final String libraryPackageName = "com.obraren.tool.core";
    public static final boolean debug = false;
}
