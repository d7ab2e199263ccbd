package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the ad SDK's ad callback interface (the ad SDK is not served).
 */
public interface IAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailed(String msg);

    void onAdLoaded();

    void onAdShowFailed();

    void onAdShowed();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();

    void onVideoFinish();
}
