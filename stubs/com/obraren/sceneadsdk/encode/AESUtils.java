package com.obraren.sceneadsdk.encode;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the ad SDK's AES helper (the ad SDK is not served). Its key belongs to the SDK and
 * is not part of this build, so it can encrypt nothing; it is reached only for an app with an ad
 * account, and the stand-in core module has none.
 */
public final class AESUtils {

    public static String encrypt(String value) throws GeneralSecurityException {
        throw new GeneralSecurityException("the ad SDK's key is not part of this build");
    }

    public static String decrypt(String value) throws GeneralSecurityException {
        throw new GeneralSecurityException("the ad SDK's key is not part of this build");
    }
}
