package com.obraren.sceneadsdk.sensorsdata;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's analytics entry (the ad SDK is not served): hands each event on to the Sensors SDK.
 */
public class SensorsDataApi {
    private static final SensorsDataApi INSTANCE = new SensorsDataApi();

    public static SensorsDataApi getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
