/*
 * Links the app lifecycle to the splash ad. The constructor registers a ForegroundMonitor with a
 * ten-minute threshold and this object as its listener. When the monitor calls
 * onTimeToStartSplash, the top activity opens LaunchAdActivity with no transition animation. The
 * three lifecycle methods only write a log line.
 */
package com.obraren.zoom.application.observer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obraren.tool.utils.ProcessUtils2;
import com.obraren.zoom.module.launch.LaunchAdActivity;

public class ApplicationObserver implements LifecycleObserver, SplashTimeListener {

    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    private static final int BACKGROUND_TIMEOUT_MS = 10 * 60 * 1000;

    private final String tag = getClass().getName();

    public ApplicationObserver(Application application) {
        new ForegroundMonitor(this, BACKGROUND_TIMEOUT_MS).register(application);
    }

    /**
     * 打开开屏
     */
    private void startLaunchAd(@NonNull Activity topActivity) {
        topActivity.startActivity(new Intent(topActivity, LaunchAdActivity.class));
        // Passing 0 for both the enter and exit animations turns the transition off, so the ad
        // screen appears at once over the top activity.
        topActivity.overridePendingTransition(0, 0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        ProcessUtils2.log(tag, "Lifecycle.Event.ON_STOP");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        ProcessUtils2.log(tag, "Lifecycle.Event.ON_CREATE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        ProcessUtils2.log(tag, "Lifecycle.Event.ON_START");
    }

    @Override
    public void onTimeToStartSplash(@NonNull Activity topActivity) {
        ProcessUtils2.log(tag, "onTimeToStartSplashPage...");
        startLaunchAd(topActivity);
    }
}
