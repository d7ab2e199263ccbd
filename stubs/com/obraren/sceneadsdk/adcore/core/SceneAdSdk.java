package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the ad SDK's entry point. There is no ad server here, so nothing is preloaded.
 */
public class SceneAdSdk {
    public static void preLoadAd() {
    }

    public static Application getApplication() {
        return Utils.getApp();
    }
}
