/*
 * Makes a fresh 128-bit AES key on each call and encrypts that key's encoded bytes with an RSA
 * public key. The RSA key is decoded once from a Base64 X.509 string in AppConfig. The provider is
 * a single instance reached through SecureRandomHolder. If the key cannot be parsed, construction
 * stores the failure in initException instead of throwing.
 */
package unnamed;

import android.util.Base64;

import com.obraren.zoom.AppConfig;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 加密上报的密钥来源：每条数据一个新的 AES 密钥，密钥本身用服务端的 RSA 公钥加密后随数据发送
 */
public final class SecureRandomProvider {
    public final SecureRandom random = new SecureRandom();
    public GeneralSecurityException initException;
    public SecureRandomProvider provider = this;
    private PublicKey serverKey;

    private SecureRandomProvider() {
        try {
            serverKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(AppConfig.rsaPublicKey, Base64.DEFAULT)));
        } catch (GeneralSecurityException e) {
            // With the failure kept here, serverKey stays null, so nextKeyIv has no key to encrypt
            // with; callers can check initException first.
            initException = e;
        }
    }

    /**
     * @return 新的 AES 密钥，以及用服务端公钥加密后的密钥字节
     */
    public KeyIvPair nextKeyIv() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128, random);
        SecretKey key = generator.generateKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, serverKey);
        // PKCS#1 padding needs the 16 AES key bytes to fit within the RSA modulus size less 11
        // bytes.
        return new KeyIvPair(key, cipher.doFinal(key.getEncoded()));
    }

    public static final class SecureRandomHolder {
        /**
         * The JVM builds this instance once, the first time the holder class is used.
         */
        private static final SecureRandomProvider INSTANCE = new SecureRandomProvider();

        public static SecureRandomProvider getInstance() {
            return INSTANCE;
        }
    }
}
