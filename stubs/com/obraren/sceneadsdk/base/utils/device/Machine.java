package com.obraren.sceneadsdk.base.utils.device;

/**
 * Stand-in for the ad SDK's device helpers (the ad SDK is not served): the user agent.
 */
public final class Machine {
    public static String getUserAgentWeb() {
        return System.getProperty("http.agent");
    }

    public static String getUserAgentHttp() {
        return System.getProperty("http.agent");
    }
}
