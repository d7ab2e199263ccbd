package com.obraren.sceneadsdk.base.services.function;

import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.util.List;

/**
 * Stand-in for the ad SDK's install-guide function interface (the ad SDK is not served).
 */
public interface FunctionInsideGuide {
    /** The guide that is downloaded or being downloaded, or null. */
    InsideGuideDetail check();

    void download();

    void guideAttribution(InsideGuideDetail detail);

    /** The guides whose apps are not installed. */
    List<InsideGuideDetail> guideList();

    void install(String source);

    void setDownloadListener(InsideGuideDownloadListener listener);
}
