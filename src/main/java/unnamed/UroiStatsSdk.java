/*
 * A static entry point for reporting ad statistics. init must succeed before onAdEvent forwards
 * any event to StatisticsReporter2. Until then, events are dropped with a warning. Every public
 * method is synchronized on the class, and exceptions from the reporter are caught and logged
 * rather than thrown.
 */
package unnamed;

import android.content.Context;

/**
 * 统计上报SDK
 */
public class UroiStatsSdk {

    /**
     * Set only after StatisticsReporter2.init returns without throwing; nothing resets it.
     */
    private static volatile boolean initialized;

    /**
     * 统计SDK版本号
     * @return 版本号 2.0.0_5.3.0
     */
    public static synchronized String getVersion() {
        return "2.0.0_5.3.0";
    }

    public static synchronized void setDebug(boolean debug) {
        // Passes the flag to SdkContext and leaves this class's own initialized field unchanged.
        SdkContext.setInitialized(debug);
    }

    /**
     * 上报
     * @param statsEvent 事件
     */
    public static synchronized void onAdEvent(UroiStatsEvent statsEvent) {
        if(initialized) {
            try {
                StatisticsReporter2.reportAd(statsEvent);
            } catch (Throwable e) {
                StatsLogger.error("UROIStatsSdk", "onAdEvent", "exception", e);
            }
        } else {
            StatsLogger.warn("UROIStatsSdk", "onAdEvent", "need init first");
        }

    }

    /**
     * 统计SDK初始化
     * @param context 上下文
     * @param appId the app identifier
     */
    public static synchronized void init(Context context, String appId) {
        // Repeat calls skip the setup. A failed setup leaves the flag false, so a later call tries
        // again.
        if(!initialized) {
            try {
                StatisticsReporter2.init(context, appId);
                initialized = true;
            } catch (Throwable e) {
                StatsLogger.Logger.error("UROIStatsSdk", "init", "exception", e);
            }
        }

        StatsLogger.Logger.info("UROIStatsSdk", "init", "success versionName【", "2.0.0_5.3.0", "】");
    }
}
