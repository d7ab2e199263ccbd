/*
 * Launches the app, starts the Sensors Data SDK and records every event it tracks, then taps the
 * home entry ll_zoom. It checks that the first event is per_allow with allow_enter "放大镜".
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xmbranch.magnify.host.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void aTapOnAHomeEntryIsTrackedWithItsProperty() throws Exception {
        AppHost host = new AppHost();
        host.launchToMain();
        // the app starts no analytics SDK of its own (nothing calls SensorsTracker.initSensorsData)
        SensorsDataAPI.startWithConfigOptions(RuntimeEnvironment.getApplication(), new SAConfigOptions("http://localhost:1/sa"));
        List<String> tracked = new ArrayList<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((event, properties) -> {
            // Records the event name and its allow_enter property, which is empty when the
            // property is absent.
            tracked.add(event + " " + properties.optString("allow_enter"));
            return false;
        });
        host.tap("ll_zoom");
        // The callback may fire later than the tap, so the test waits until something is recorded.
        host.waitUntil(() -> !tracked.isEmpty());
        assertEquals("per_allow 放大镜", tracked.get(0));
        SensorsDataAPI.disableSDK();
    }
}
