/*
 * Holds user state in static fields with plain getters; nothing here sets them, so they start as
 * false, false and null.
 */
package unnamed;

/**
 * 用户状态：是否过审（enabledFlag）、是否自然量（debugFlag）、活动渠道账号
 */
public class UserPrefs {

    public static boolean enabledFlag;

    public static boolean debugFlag;

    public static String accountId;

    public static boolean isEnabled() {
        return enabledFlag;
    }

    public static boolean isDebug() {
        return debugFlag;
    }

    public static String getAccountId() {
        return accountId;
    }
}
