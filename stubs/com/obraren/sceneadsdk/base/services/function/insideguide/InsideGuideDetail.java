package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * Stand-in for the ad SDK's description of a guided app (the ad SDK is not served).
 */
public interface InsideGuideDetail {
    String getPackageName();

    String getUrl();

    String getLocalPath();
}
