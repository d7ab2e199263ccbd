/*
 * Build-time constants for the com.obraren.tool module: a release build with debug off, version
 * 3.0.2, code 302.
 */
package com.obraren.tool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ToolBuildConfig {
  public static final String APPLICATION_ID = "com.obraren.tool";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 302;
  public static final String VERSION_NAME = "3.0.2";
}
