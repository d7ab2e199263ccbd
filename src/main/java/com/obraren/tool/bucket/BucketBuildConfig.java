/*
 * Compile-time constants for this library build: version name and code, build type, package name,
 * and a debug flag fixed false.
 */
package com.obraren.tool.bucket;

/**
 * 记录一堆配置信息
 */
public final class BucketBuildConfig {

    public static final String versionName = "3.3.9.2";
    public static final int versionCode = 3392;
    public static final String buildType = "release";
    public static final String libraryPackageName = "com.obraren.tool.bucket";
    public static final boolean debug = false;
}
