/*
 * Pushes a fixed content id to ComponentFacade and turns on its splash-ad, flow-ad and new-scene
 * flags.
 */
package com.obraren.zoom.sdk;

import unnamed.ComponentFacade;

public class SdkSettings {

    private static final String appKey = "9";
    private static int initCount = 0;
    private static long startTime;

    public static void initSdk() {

        ComponentFacade.setContentId(appKey);
        ComponentFacade.setSysShowSplashAd(true);
        ComponentFacade.setSysShowFlowAd(true);
        ComponentFacade.setNewSceneOSEnable(true);
    }



}
