/*
 * Static readers for device facts: the mobile country and network codes split from the network
 * operator string, the build brand, model and OS version, the app's version code, the locale and
 * the Android ID. Every method that can fail falls back to 0 instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 设备信息
 */
public final class DeviceUtils {

    /** 运营商代码的前三位 */
    public static short getMcc(Context context) {
        return operatorPart(context, 0, 3);
    }

    /** 运营商代码三位之后的部分 */
    public static short getMnc(Context context) {
        return operatorPart(context, 3, -1);
    }

    /**
     * Shared by getMcc and getMnc; a negative end means "to the end of the string". For example,
     * operator "46001" gives 460 as the MCC and 1 as the MNC. A missing, empty, non-numeric or
     * shorter-than-four-character string yields 0.
     */
    private static short operatorPart(Context context, int start, int end) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives a null operator and the 0 result.
        String operator = manager == null ? null : manager.getNetworkOperator();
        if (TextUtils.isEmpty(operator) || operator.length() < 4) {
            return 0;
        }
        try {
            return Short.parseShort(end < 0 ? operator.substring(start) : operator.substring(start, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Looking up the app's own package is not expected to fail; the catch returns 0 to
            // satisfy the checked exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getLanguage(Context context) {
        // Configuration.locale is the primary locale. English-US yields en_US; an empty country
        // leaves a trailing underscore, as in en_.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getXaid(Context context) {
        // Returns the same value as AndroidIdHelper.getAndroidId.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
