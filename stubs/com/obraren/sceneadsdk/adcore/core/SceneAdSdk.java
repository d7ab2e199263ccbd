package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the ad SDK's entry point. There is no ad server here, so nothing is preloaded.
 */
public class SceneAdSdk {
    public static void preLoadAd() {
    }
}
