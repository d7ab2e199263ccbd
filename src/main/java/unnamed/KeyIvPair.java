/*
 * Pairs a secret key with its IV in public, mutable fields, and only this package can construct
 * one.
 */
package unnamed;

import javax.crypto.SecretKey;

/**
 * Key和iv包装类
 */
public final class KeyIvPair {
    public SecretKey secretKey;
    public byte[] iv;

    KeyIvPair(SecretKey secretKey, byte[] iv) {
        this.secretKey = secretKey;
        this.iv = iv;
    }
}
