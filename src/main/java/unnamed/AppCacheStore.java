/*
 * getFirstValue always returns null, so callers must handle a missing value.
 */
package unnamed;

/**
 * 应用商店渠道缓存，本构建不带应用商店渠道
 */
public class AppCacheStore {
    public static String getFirstValue() {
        return null;
    }
}
