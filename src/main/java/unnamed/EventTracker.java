/*
 * Sends one Sensors Analytics event with a single string property. A null key makes put throw; the
 * stack trace is printed and the event is still tracked, without properties.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件埋点：一个属性的事件上报到神策
 */
public class EventTracker {

    public static void trackEvent(String event, String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
