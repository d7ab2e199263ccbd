/*
 * Event-tracking contract: track takes an event name with JSONObject properties, and flush takes
 * no arguments.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonEventTracker {
    void track(String name, JSONObject properties);

    void flush();
}
