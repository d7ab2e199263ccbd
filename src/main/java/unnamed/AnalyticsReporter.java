/*
 * Static helpers that build JSON property objects and send analytics events, either through
 * SensorsDataAPI.sharedInstance().track or through SensorsTracker.trackEvent, and log most of them
 * via ProcessUtils2. Several calls share static state: toggleTimerWithOffset pairs calls by event
 * name through the timers map, reportPageView and reportPageStay share lastEventTime to measure
 * the gap between them, and reportDuration measures from the last markStartTime. The firstLaunch
 * flag is read once at class load and then overwritten in stored preferences. In every reporter a
 * JSONException is printed and the event is not sent.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.tool.statistics.SensorsTracker;
import com.obraren.tool.utils.SpUtils;
import com.obraren.tool.utils.ProcessUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    /**
     * Set by markStartTime and read by reportDuration; stays 0 until the first mark.
     */
    private static long startTime;
    /**
     * Start times in epoch milliseconds keyed by event name; an entry exists only between the
     * first and second toggleTimerWithOffset call for that name.
     */
    private static Map<String, Long> timers = new HashMap<>();

    // 初始化时读取持久化标记
    private static boolean firstLaunch = SpUtils.getBoolean(com.obraren.zoom.SecureStrings.decrypt(""), true);

    static {
        // Static initializers run in source order, so the firstLaunch read above completes before
        // this write stores false.
        SpUtils.putBoolean(com.obraren.zoom.SecureStrings.decrypt(""), false);
    }

    /**
     * Epoch milliseconds of the last reportPageView or reportPageStay call; 0 means neither has
     * run yet, which makes the first interval 0.
     */
    private static long lastEventTime = 0L;

    /**
     * Sends one event with two fixed properties, the given account id, the
     * DailyStateHolder.isNewDay flag and the event name.
     */
    public static void reportEvent(String accountId, String eventName) {
        JSONObject props = new JSONObject();
        try {
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), com.obraren.zoom.SecureStrings.decrypt(""));
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), com.obraren.zoom.SecureStrings.decrypt(""));
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), accountId);
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), DailyStateHolder.isNewDay());
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), eventName);
            SensorsDataAPI.sharedInstance().track(com.obraren.zoom.SecureStrings.decrypt(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Carries caller-supplied type, name and result in place of reportEvent's account id and fixed
     * values.
     */
    public static void reportDetailedEvent(String eventType, String eventName, String result) {
        JSONObject props = new JSONObject();
        try {
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), eventType);
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), eventName);
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), result);
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), DailyStateHolder.isNewDay());
            SensorsDataAPI.sharedInstance().track(com.obraren.zoom.SecureStrings.decrypt(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void toggleTimer(String eventName) {
        toggleTimerWithOffset(eventName, 0L);
    }

    /**
     * The stored counter is incremented before the event is built, so it rises even if the event
     * then fails with a JSONException.
     */
    public static void reportLaunchCount() {
        int count = SpUtils.getInt(com.obraren.zoom.SecureStrings.decrypt(""), 0);
        count++;
        SpUtils.putInt(com.obraren.zoom.SecureStrings.decrypt(""), count);
        JSONObject props = new JSONObject();
        try {
            // The property re-reads the stored int rather than using count.
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), SpUtils.getInt(com.obraren.zoom.SecureStrings.decrypt(""), 0));
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), UserPrefs.isDebug());
            SensorsDataAPI.sharedInstance().track(com.obraren.zoom.SecureStrings.decrypt(""), props);
            ProcessUtils2.logInfo(com.obraren.zoom.SecureStrings.decrypt(""), com.obraren.zoom.SecureStrings.decrypt("") + SpUtils.getInt(com.obraren.zoom.SecureStrings.decrypt(""), 0)
                + com.obraren.zoom.SecureStrings.decrypt("") + UserPrefs.isDebug());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call for a name records the current time; the next call reports elapsed time minus
     * extraOffsetMs and clears the entry. For example, started at 10,000 ms and stopped at 12,500
     * ms with an offset of 500, the reported duration is 2,000.
     */
    public static void toggleTimerWithOffset(String eventName, long extraOffsetMs) {
        Long startTime = timers.get(eventName);
        if (startTime != null) {
            long duration = System.currentTimeMillis() - startTime - extraOffsetMs;
            JSONObject props = new JSONObject();
            try {
                props.put(com.obraren.zoom.SecureStrings.decrypt(""), eventName);
                props.put(com.obraren.zoom.SecureStrings.decrypt(""), duration);
                props.put(com.obraren.zoom.SecureStrings.decrypt(""), firstLaunch); // 使用缓存值
                SensorsDataAPI.sharedInstance().track(com.obraren.zoom.SecureStrings.decrypt(""), props);
                ProcessUtils2.logInfo(com.obraren.zoom.SecureStrings.decrypt(""), eventName + com.obraren.zoom.SecureStrings.decrypt("") + duration + com.obraren.zoom.SecureStrings.decrypt(""));
                // Removal happens only after a successful track, so after a JSONException the
                // timer keeps running and the next call reports again.
                timers.remove(eventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            timers.put(eventName, System.currentTimeMillis());
        }
    }

    /**
     * Interval is whole seconds since the previous page view or stay event, truncated; a previous
     * call at 100,000 ms and now 107,900 ms gives 7.
     */
    public static void reportPageView(String pageName, boolean isOnStart) {
        JSONObject props = new JSONObject();
        try {
            long interval = 0L;
            if (lastEventTime > 0) {
                interval = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            // Updated before the properties are built, so the next call measures from here even if
            // this event fails.
            lastEventTime = System.currentTimeMillis();
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), pageName);
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), isOnStart);
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), interval);
            SensorsTracker.trackEvent(com.obraren.zoom.SecureStrings.decrypt(""), props);
            ProcessUtils2.logDebug(com.obraren.zoom.SecureStrings.decrypt(""), props.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same interval logic as reportPageView, without the start flag.
     */
    public static void reportPageStay(String pageName) {
        JSONObject props = new JSONObject();
        try {
            long interval = 0L;
            if (lastEventTime > 0) {
                interval = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), pageName);
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), interval);
            SensorsTracker.trackEvent(com.obraren.zoom.SecureStrings.decrypt(""), props);
            ProcessUtils2.logDebug(com.obraren.zoom.SecureStrings.decrypt(""), props.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static void reportDuration(String eventType, String eventName) {
        // Without a prior markStartTime, startTime is 0 and this equals the current epoch time.
        long duration = System.currentTimeMillis() - startTime;
        ProcessUtils2.logDebug(com.obraren.zoom.SecureStrings.decrypt(""), eventType + com.obraren.zoom.SecureStrings.decrypt("") + eventName + com.obraren.zoom.SecureStrings.decrypt("") + duration + com.obraren.zoom.SecureStrings.decrypt(""));
        JSONObject props = new JSONObject();
        try {
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), eventType);
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), eventName);
            // Recomputed here, so it can exceed the logged duration by the milliseconds spent in
            // between.
            props.put(com.obraren.zoom.SecureStrings.decrypt(""), System.currentTimeMillis() - startTime);
            SensorsTracker.trackEvent(com.obraren.zoom.SecureStrings.decrypt(""), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
