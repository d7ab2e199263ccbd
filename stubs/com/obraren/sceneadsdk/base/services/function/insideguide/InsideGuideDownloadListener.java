package com.obraren.sceneadsdk.base.services.function.insideguide;

/**
 * Stand-in for the ad SDK's download callbacks of a guided app (the ad SDK is not served).
 */
public interface InsideGuideDownloadListener {
    void downloading(InsideGuideDetail detail, float percent);

    void downloadFinish(InsideGuideDetail detail);

    /** The app's file is missing or its download failed: it must be downloaded (again). */
    void downloadNeed(InsideGuideDetail detail, InsideGuideError error);
}
