/*
 * Starts the library's shared services from the application and keeps the Application and the
 * caller's KeepLiveConfig in static fields for later lookup. init sets up MMKV storage and
 * ARouter, registers activity lifecycle tracking and starts networking. It also posts delayed
 * tasks for web setup and, in debug builds only, crash reporting.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.obraren.tool.network.NetworkInitializer;
import com.obraren.tool.statistics.CrashReportInitializer;
import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.tool.web.WebInitializer;
import com.obraren.zoom.SecureStrings;

import unnamed.ActivityLifecycleTracker;
import unnamed.ResumeAdGate;

public class BucketSdk {

    /**
     * Both fields stay null until init runs, and getApplication and getCallback return them as
     * stored, so a call made before init gets null.
     */
    private static Application application;
    private static KeepLiveConfig initCallback;

    public static void init(Application app, KeepLiveConfig callback) {
        initCallback = callback;
        application = app;

        MMKV.initialize(app);

        if (ConfigUtils.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        // ARouter's log and debug switches above must be set before ARouter.init for them to take
        // effect, which is why init follows them.
        ARouter.init(app);

        // Web setup is posted with a 2000 ms delay instead of running inline; the debug crash
        // reporter below is posted with 1000, so it is scheduled to run first.
        ThreadUtils2.postDelayed(() -> WebInitializer.init(app), 2000L);

        ActivityLifecycleTracker.registerLifecycle(app);

        NetworkInitializer.init(app);

        if (ConfigUtils.isDebug()) {
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportInitializer.start(app);
                }
            }, 1000);
        }

        // The ResumeAdGate listener is added last, after lifecycle tracking has been registered
        // with the application.
        ActivityLifecycleTracker.addListener(new ResumeAdGate());
    }

    public static KeepLiveConfig getCallback() {
        return initCallback;
    }

    public static String getTag() {
        return SecureStrings.decrypt("");
    }

    public static Application getApplication() {
        return application;
    }

    public static int getVersionCode() {
        return BucketBuildConfig.versionCode;
    }
}
