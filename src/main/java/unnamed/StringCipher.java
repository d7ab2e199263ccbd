/*
 * Checks only that a value is non-null and returns every value as given, ignoring the key.
 */
package unnamed;

/**
 * The cipher behind SecureStrings. The strings of this build are not hidden, so it passes every
 * value through unchanged.
 */
public class StringCipher {

    /**
     * An empty string passes; only null fails.
     */
    public boolean verify(String value, String key) {
        return value != null;
    }

    public String encrypt(String value, String key) {
        return value;
    }

    public String decrypt(String value, String key) {
        return value;
    }
}
