/*
 * Gives static verify, encrypt and decrypt helpers that pass their value, with the same fixed
 * second argument, to one StringCipher created when the class is first loaded.
 */
package com.obraren.zoom;

import unnamed.StringCipher;

/**
 * 加解密类
 */
public final class SecureStrings {

    private static final StringCipher cipher;

    static {
        cipher = new StringCipher();
    }

    public static boolean verify(String value) {
        return cipher.verify(value, "1777992670");
    }

    public static String encrypt(String value) {
        return cipher.encrypt(value, "1777992670");
    }

    public static String decrypt(String value) {
        return cipher.decrypt(value, "1777992670");
    }
}
