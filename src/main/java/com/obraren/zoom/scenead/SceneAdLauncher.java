/*
 * Customizes the app launch steps defined by AppLaunchHandler. Component initialization is skipped
 * when UserPrefs.isDebug() is true, SdkSettings is applied after the base init and again after
 * crash-report setup, keep-alive setup is handed to KeepAliveInitializer, and scene-ad parameters
 * come from the SdkManager singleton.
 */
package com.obraren.zoom.scenead;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.tool.launch.AppLaunchHandler;
import com.obraren.zoom.sdk.SdkManager;
import com.obraren.zoom.sdk.SdkSettings;

import unnamed.KeepAliveInitializer;
import unnamed.UserPrefs;

public class SceneAdLauncher extends AppLaunchHandler {

    /**
     * 调试模式下跳过
     */
    @Override
    public void initComponents(Application application) {
        if (!UserPrefs.isDebug()) {
            super.initComponents(application);
        }
    }

    @Override
    public void onInit(Application application) {
        super.onInit(application);

        // 初始化应用参数
        SdkSettings.initSdk();
    }


    @Override
    public void initCrashReport(Application application, String buglyAppId) {
        super.initCrashReport(application, buglyAppId);
        // Runs SdkSettings.initSdk a second time in the launch sequence, pushing the same fixed
        // values as in onInit.
        SdkSettings.initSdk();

    }


    @Override
    public void initKeepAlive(Application application) {
        // The superclass is not called, so only KeepAliveInitializer.initAll performs keep-alive
        // setup.
        KeepAliveInitializer.initAll(application);
    }


    @Override
    public SceneAdParams getSceneAdParams(Application application) {

        return SdkManager.Companion.getInstance().buildSceneAdParams(application);
    }

    @Override
    public void onApplicationLaunched(Application application, boolean applicationLaunchFinished) {
        super.onApplicationLaunched(application, applicationLaunchFinished);

    }
}
