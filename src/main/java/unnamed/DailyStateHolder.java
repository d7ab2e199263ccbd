/*
 * Holds static, in-memory flags and a tag, and uses SpUtils to store the day of the year on which
 * something was last marked as shown. After markShownToday stores today's day, isNewDay reports
 * false until the day of year changes.
 */
package unnamed;

import com.obraren.tool.utils.SpUtils;

import java.util.Calendar;

/**
 * 日常状态
 */
public class DailyStateHolder {

    /**
     * 记录日期的键,值为一年中的第几天
     */
    private static final String DAY_KEY = com.obraren.zoom.SecureStrings.decrypt("");

    private static boolean enabled;

    private static boolean shown;

    private static String tag;

    public static void setEnabled(boolean state) {
        enabled = state;
    }

    /**
     * 记录今天为一年中的第几天
     */
    public static void markShownToday() {
        SpUtils.putInt(DAY_KEY, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setTag(String tag1) {
        tag = tag1;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isNewDay() {
        // An unwritten key reads as 0, which no DAY_OF_YEAR value equals, so isNewDay is true
        // before the first markShownToday.
        int differ = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - SpUtils.getInt(DAY_KEY, 0);
        return differ != 0;
    }

    public static boolean isShown() {
        return shown;
    }

    public static String getTag() {
        return tag;
    }

    public static void setShown(boolean shown) {
        DailyStateHolder.shown = shown;
    }
}
