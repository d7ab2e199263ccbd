/*
 * Stores the time something was shown in private shared preferences and reports whether that
 * stored time falls on the current calendar day. Without an application, saveShownTime skips the
 * save and isShownToday returns false.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.zoom.SecureStrings;

import java.util.Calendar;

public class ShowRecord {

    private static final String PREF_NAME = SecureStrings.decrypt("");
    private static final String SHOWN_TIME_KEY = SecureStrings.decrypt("");

    public static void saveShownTime() {
        if (SceneAdSdk.getApplication() != null) {
            long shownTime = Calendar.getInstance().getTimeInMillis();
            // apply writes to disk in the background, but a read right after still sees the new
            // value from memory.
            SceneAdSdk.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putLong(
                    SHOWN_TIME_KEY, shownTime).apply();
        }
    }

    public static boolean isShownToday() {
        if (SceneAdSdk.getApplication() == null) {
            return false;
        }
        long shownTime = SceneAdSdk.getApplication().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).getLong(SHOWN_TIME_KEY, 0);
        // 0 means no time has been stored yet.
        if (shownTime == 0) {
            return false;
        }
        Calendar shownCalendar = Calendar.getInstance();
        shownCalendar.setTimeInMillis(shownTime);
        Calendar nowCalendar = Calendar.getInstance();
        // Compares year and day of year in the default time zone, so local midnight starts a new
        // day.
        return nowCalendar.get(Calendar.YEAR) == shownCalendar.get(Calendar.YEAR)
                && nowCalendar.get(Calendar.DAY_OF_YEAR) == shownCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
