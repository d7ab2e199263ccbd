/*
 * Tracks foreground activities to keep the shared InfocCacheReporter session current and to report
 * page-stay events. On resume it stamps launchTime and starts a new session id if the last pause
 * was more than 30 seconds earlier. On pause it stamps createTime, queues an event carrying both
 * stamps and the activity name, then asks the reporter to flush its cached data. Both times live
 * on the reporter singleton, so each pause event pairs with the most recent resume.
 */
package com.cm.base.infoc.base;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.cm.base.infoc.model.InfocEvent;

import unnamed.InfocSdk;
import unnamed.Logger;
import unnamed.ParamUtils;

/**
 * Activity 生命周期监听器，更新会话信息并在页面暂停时上报页面停留事件
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private long lastPauseTime = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        handleActivityOnResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        handleActivityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void handleActivityOnPause(Activity activity) {
        Logger.log(" onActivityPaused name:" + activity.getLocalClassName());
        lastPauseTime = System.currentTimeMillis();
        InfocCacheReporter reporter = InfocCacheReporter.getInstance();
        String name = activity.getLocalClassName();
        Logger.log("======== onPause name:" + name);
        // Set before the values are built, so pause_time is this pause and the next resume
        // measures its gap from here.
        reporter.createTime = System.currentTimeMillis();
        if (InfocSdk.isEnabled()) {
            ContentValues values = new ContentValues();
            values.put("resume_time", reporter.launchTime);//活动的立即打开时间
            values.put("pause_time", reporter.createTime);//活动的立即暂停时间
            values.put("activity_name", name);//活动的名称
            InfocEvent event = new InfocEvent();
            event.code = 7;
            event.values = values;
            event.eventId = "86";
            InfocCacheReporter.getInstance().enqueue(event);
        }
        Logger.log("onPause 事件尝试检查缓存数据:" + name);
        // Runs whether or not the SDK is enabled, so cached data is still flushed on each pause.
        reporter.reportCacheData(new EmptyCallback(reporter));
    }

    private void handleActivityOnResume(Activity activity) {
        Logger.log(" onActivityResumed name:" + activity.getLocalClassName());
        InfocCacheReporter base = InfocCacheReporter.getInstance();
        String name = activity.getLocalClassName();
        Logger.log("======== onResume name:" + name);
        base.launchTime = System.currentTimeMillis();
        // 超过 30s 则更新 sessionId
        if (base.launchTime - base.createTime > 30 * 1000) {
            base.sessionId = ParamUtils.generateSessionId();
            Logger.log("setSessionid:" + base.sessionId);
        }
    }
}
