package com.obraren.sceneadsdk.encode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's digests (the ad SDK is not served): MD5 hex, and the signature of a
 * request head as the MD5 of its text; decrypting an answer needs the SDK's key (see AESUtils).
 */
public final class EncodeUtils {

    public static String encode(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sign(JSONObject head) {
        return encode(head.toString());
    }

    public static String signRequest(JSONObject head) {
        return sign(head);
    }

    /** The clear text of an encrypted answer: that takes the SDK's key, which is not part of this build. */
    public static String decode(String value) throws GeneralSecurityException {
        return AESUtils.decrypt(value);
    }
}
