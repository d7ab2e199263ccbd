package com.obraren.zoom.sdk;

import unnamed.ComponentFacade;

public class SdkSettings {

    private static final String appKey = "9";
    private static int initCount = 0;
    private static long startTime;

    public static void initSdk() {

        ComponentFacade.setContentId2(appKey);
        ComponentFacade.setSysShowSplashAd2(true);
        ComponentFacade.setSysShowFlowAd(true);
        ComponentFacade.setNewSceneOSEnable2(true);
    }



}
