/*
 * Keeps a per-day set of request paths that had a matching event, and uses it to randomly
 * intercept repeat requests. onEvent adds a path when the code is 20001 and the tag equals
 * targetTag, and removes the path for any other code or tag. shouldIntercept looks only at
 * requests that are neither from wifi nor cached and whose tag is in the whitelist. For a path in
 * the set, it returns 5 with a chance of percent out of 100, and otherwise it returns 0. Both
 * methods act only after setConfig has supplied a non-empty whitelist, and only for one method
 * value.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.zoom.SecureStrings;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyLimiter implements NetworkEventListener {


    /**
     * Day of month last seen, or -1 before the first check.
     */
    private int day;

    private Set<String> shownKeys = new HashSet<>();


    public FrequencyLimiter() {
        day = -1;
        shownKeys = new HashSet<>();
        whitelistActive = false;

    }

    private void resetDailyIfNeeded() {
        // Only the day-of-month number is compared, not the full date. A change in it clears every
        // mark.
        int currentDay = Calendar.getInstance().get(Calendar.DATE);
        if (day == -1) {
            day = currentDay;
        } else if (day != currentDay) {
            shownKeys.clear();
            day = currentDay;
        }
    }
    private int percent;

    private List<String> whitelist;
    private boolean whitelistActive;
    private final int requestCode = 20001;
    private final String targetTag = SecureStrings.decrypt("");

    public void setConfig(int percent, List<String> whitelist) {
        this.percent = percent;
        this.whitelist = whitelist;
        // A null or empty whitelist makes both shouldIntercept and onEvent return without acting.
        this.whitelistActive = (whitelist != null && whitelist.size() > 0);

        String listText = whitelist != null ? whitelist.toString() : SecureStrings.decrypt("");
        LogRecorder.getInstance().log(SecureStrings.decrypt(""),
            SecureStrings.decrypt("") + percent
                + SecureStrings.decrypt("")
                + listText
                + SecureStrings.decrypt("") + (whitelistActive ? SecureStrings.decrypt("") : SecureStrings.decrypt(""))
                + SecureStrings.decrypt(""));
    }


    @Override
    public int shouldIntercept(String path, String method, String tag, boolean fromWifi, boolean isCache) {
        if (!whitelistActive) {
            return 0;
        }
        if (!SecureStrings.decrypt("").equals(method)) {
            return 0;
        }
        if (!fromWifi && !isCache && !TextUtils.isEmpty(tag)
                && whitelist != null && whitelist.contains(tag)) {
            resetDailyIfNeeded();
            if (shownKeys.contains(toKey(path))) {
                // nextInt(100) gives 0 to 99. With percent 30, about 30 of every 100 repeat
                // requests are intercepted. Percent 0 never intercepts, and 100 or more always
                // does.
                int r = new Random().nextInt(100);
                if (r < percent) {
                    LogRecorder.getInstance().log(SecureStrings.decrypt(""),
                            SecureStrings.decrypt("") + path);
                    return 5;
                } else {
                    LogRecorder.getInstance().log(SecureStrings.decrypt(""),
                            SecureStrings.decrypt("") + path);
                }
            }
        }
        return 0;
    }

    @Override
    public void onEvent(String extra, String path, String method, int code, String tag) {
        if (!whitelistActive) {
            return;
        }
        if (!SecureStrings.decrypt("").equals(method)) {
            return;
        }
        resetDailyIfNeeded();
        if (code == requestCode && targetTag.equals(tag)) {
            // Set.add returns false for a path that is already present, so a duplicate event logs
            // nothing.
            if (shownKeys.add(toKey(path))) {
                LogRecorder.getInstance().log(SecureStrings.decrypt(""),
                        SecureStrings.decrypt("") + path + "   " + extra);
            }
        } else {
            // Any non-matching event for a path clears its mark, so later requests for that path
            // are not intercepted until a matching event comes again.
            if (shownKeys.remove(toKey(path))) {
                LogRecorder.getInstance().log(SecureStrings.decrypt(""),
                        SecureStrings.decrypt("") + path + "   " + extra + code + "  " + tag);
            }
        }
    }

    /**
     * The key is the raw path, so paths that differ in any character count as separate entries.
     */
    private String toKey(String path) {
        return path;
    }

    @Override
    public void onIgnored(String path, String method, String tag) {

    }
}
