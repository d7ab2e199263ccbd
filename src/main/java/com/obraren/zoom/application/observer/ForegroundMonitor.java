/*
 * Counts started activities across the whole application to tell when the app goes to the
 * background and comes back. Only the start and stop callbacks carry state; the others are empty.
 * register must be called once with the Application before anything is tracked. The listener gets
 * the activity that brings the app back, and only when the app stayed in the background for at
 * least backgroundTimeoutMs.
 */
package com.obraren.zoom.application.observer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 监听应用前后台切换：在后台停留至少 backgroundTimeoutMs 后回到前台时，通知 SplashTimeListener
 */
class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private final SplashTimeListener listener;
    private final int backgroundTimeoutMs;
    /**
     * Number of activities between onStart and onStop; zero means no activity is visible.
     */
    private int startedActivities;
    /** 进入后台的时间，-1 表示还未进入过后台 */
    private long backgroundSince = -1;

    ForegroundMonitor(SplashTimeListener listener, int backgroundTimeoutMs) {
        this.listener = listener;
        this.backgroundTimeoutMs = backgroundTimeoutMs;
    }

    void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The post-increment compares the old count, so only the first activity started after the
        // count reached zero checks the timeout. backgroundSince < 0 skips the very first launch.
        // For example, with a timeout of 3000, a stop at 10000 ms and a start at 14000 ms give
        // 4000 ≥ 3000, so the listener runs.
        if (startedActivities++ == 0 && backgroundSince >= 0
                && SystemClock.elapsedRealtime() - backgroundSince >= backgroundTimeoutMs) {
            listener.onTimeToStartSplash(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Only the last stopping activity records when the app left the foreground.
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        if (--startedActivities == 0) {
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
