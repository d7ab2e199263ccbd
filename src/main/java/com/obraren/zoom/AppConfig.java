/*
 * Holds the app's fixed build settings as public static constants, which other code reads by name.
 * Every String, int and boolean field here is set from a literal, so each is a compile-time
 * constant. The compiler copies such a value into every class that reads it, so changing one here
 * means those classes must be rebuilt as well. Many fields only hold the empty string or false and
 * carry no other data.
 */
package com.obraren.zoom;

/**
 * 编译时的配置项
 */
public final class AppConfig {

    public static final String channelCode = "";
    public static final String reserved1 = "";
    public static final String reserved2 = "";
    public static final String buildId = "386b8e3be4";
    public static final String reserved3 = "";
    public static final String versionName = "1.0.0";
    public static final String deviceUuid = "d8a41959-b720-4fd3-a252-dc1d840ef058";
    public static final int maxRetryCount = 100;
    public static final String reserved4 = "";
    public static final String reserved5 = "";
    public static final String reserved6 = "";
    public static final String reserved7 = "";
    public static final String reserved8 = "";
    public static final String reserved9 = "";
    public static final String reserved10 = "";
    public static final String reserved11 = "";
    public static final String reserved12 = "";
    public static final String reserved13 = "";
    public static final String reserved14 = "";
    public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static final String umengAppSecret = "defaultUMENG_APP_SECRET";
    public static final String reserved15 = "";
    /**
     * debugEnabled, isDevMode and buildType are separate constants, and nothing here derives one
     * from another, so each has to be set on its own.
     */
    public static final boolean debugEnabled = true;
    public static final String reserved16 = "";
    public static final String reserved17 = "";
    public static final String reserved18 = "";
    public static final String reserved19 = "";
    public static final String reserved20 = "";
    public static final String reserved21 = "";
    public static final String reserved22 = "";
    public static final String reserved23 = "";
    /**
     * statsClassPath and launchActivityName hold class names as text, not as class references. The
     * compiler therefore never checks that the named classes exist, and a wrong value would only
     * show up when something resolves the name at run time.
     */
    public static final String statsClassPath = "io.b.quarterly.O";
    public static final String channelName = "zoom";
    public static final String reserved24 = "";
    public static final String reserved25 = "";
    public static final String reserved26 = "";
    public static final String reserved27 = "";
    public static final String reserved28 = "";
    public static final String reserved29 = "";
    public static final String reserved30 = "";
    public static final String reserved31 = "";
    public static final String appChannelId = "132000";
    public static final String rsaPublicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ==";
    public static final String buildType = "release";
    public static final String packageName = "com.xmbranch.magnify";
    public static final String reserved32 = "";
    public static final String launchActivityName = "com.xmbranch.magnify.XmStepLSActivity";
    public static final boolean reserved33 = false;
    public static final String testKey = "a1b2c3d4e5";
    public static final boolean isDevMode = false;
    public static final String reserved34 = "";
    public static final String reserved35 = "";
    /**
     * timeoutMs is a boxed Integer, not an int, so it is not a compile-time constant. Readers load
     * it from this class at run time, and it is unboxed wherever an int is needed.
     */
    public static final Integer timeoutMs = 7440000;
    public static final String reserved36 = "";
    public static final String reserved37 = "";
    public static final String reserved38 = "";
    public static final String reserved39 = "";
    public static final String reserved40 = "";
    public static final String reserved41 = "";
    public static final String reserved42 = "";
}
