/*
 * Stores a timestamp per key in SpUtils and reports whether more than two days have passed since
 * it.
 */
package unnamed;

import com.obraren.tool.utils.SpUtils;

public class ExpiryTimer {
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. The L suffix keeps the product in long arithmetic.
     */
    private static final long EXPIRY_MILLIS = 2 * 24 * 60 * 60 * 1000L;

    public static void saveTime(String key) {
        SpUtils.putLong(key, System.currentTimeMillis());
    }

    public static boolean isExpired(String key) {
        // Strict comparison: a time saved exactly 172,800,000 ms ago is not yet expired.
        return System.currentTimeMillis() - getSavedTime(key) > EXPIRY_MILLIS;
    }

    public static long getSavedTime(String key) {
        return SpUtils.getLong(key);
    }
}
