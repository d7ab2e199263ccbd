/*
 * Turns a batch of Stat records into one upload JSON, built with the time captured at
 * construction, and passes it to the callback. Empty or null input, or a null JSON, produces no
 * call.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatReporter {
    private final StatsCallback callback;
    private final long startTime;

    StatReporter(StatsCallback callback) {
        this.callback = callback;
        // elapsedRealtime counts from boot and does not follow wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
    }

    void reportStats(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject json = StatUtils.buildUploadJson(stats, startTime);
        if (json != null) {
            callback.onStatsReady(json);
        }
    }
}
