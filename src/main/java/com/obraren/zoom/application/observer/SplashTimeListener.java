package com.obraren.zoom.application.observer;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 用于接口，在 App 处在后台10分钟后，从后台切换至前台的时机
 *
 * @see ForegroundMonitor#register(Application)
 * @see ApplicationObserver#onTimeToStartSplash(Activity)
 */
public interface SplashTimeListener {

    /**
     * 当前已到达启动开屏页的时机
     * @param activity 当前最顶层的 Activity, 跳转开屏页时需要使用
     */
    void onTimeToStartSplash(@NonNull Activity activity);
}
