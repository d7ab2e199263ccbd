package com.obraren.variant_zoom;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String libraryPackageName = "com.obraren.variant_zoom";
}
