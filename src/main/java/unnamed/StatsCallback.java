/*
 * Receives the upload JSON that StatReporter builds from a batch of stats.
 */
package unnamed;

import org.json.JSONObject;

public interface StatsCallback {
    void onStatsReady(JSONObject json);
}
