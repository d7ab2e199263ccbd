/*
 * Collects properties into one JSONObject through chained calls and reports them as an
 * inside_guide event through SensorsTracker when send is called. Each with-call overwrites any
 * earlier value for the same key.
 */
package unnamed;

import com.obraren.tool.statistics.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用内推广的统计事件
 */
public final class StatisticsEventBuilder {
    private final JSONObject properties = new JSONObject();

    public static StatisticsEventBuilder create() {
        return new StatisticsEventBuilder();
    }

    public StatisticsEventBuilder withPosition(String position) {
        return with("position", position);
    }

    public StatisticsEventBuilder withSource(String source) {
        return with("source", source);
    }

    public StatisticsEventBuilder withAdId(String adId) {
        return with("ad_id", adId);
    }

    public StatisticsEventBuilder withDuration(int seconds) {
        return with("duration", seconds);
    }

    /**
     * On Android, a null value, such as a null position, removes the key instead of storing it; a
     * JSONException is only printed, so the chain keeps going.
     */
    private StatisticsEventBuilder with(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Properties are never cleared, so a second send reports the same set again.
     */
    public void send() {
        SensorsTracker.trackEvent("inside_guide", properties);
    }
}
