package com.obraren.sceneadsdk.base.services;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the ad SDK's core module interface (the ad SDK is not served).
 */
public interface IModuleSceneAdService {
    Context getApplicationContext();

    Application getApplication();

    /** 0: the production servers, other values: test servers */
    int getNetMode();

    boolean isDisableAndroidId();

    boolean isDebug();

    String getPrdId();

    /** The access key of the app's ad account, or null without one. */
    String getAk();

    /** The secret key of the app's ad account, or null without one. */
    String getSk();
}
