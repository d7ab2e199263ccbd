/*
 * Sends fixed-name analytics events through AnalyticsReporter. Most methods report a page view
 * under a hard-coded key. The splash methods also, or only, report a duration, passing the same
 * text as both arguments.
 */
package unnamed;

/**
 * 事件上报
 *
 */
public class EventReporter {
    public static final String EVENT_KEY_1 = "授权存储权限";
    public static final String EVENT_KEY_2 = "授权定位权限";


    /**
     * The success flag is forwarded unchanged, and the key text reaches AnalyticsReporter exactly
     * as written, trailing space included.
     */
    public static void reportFlagEvent(boolean isSuccess) {
        AnalyticsReporter.reportPageView("设置壁纸 ", isSuccess);
    }

    public static void reportNamedEvent(String eventKey, boolean isSuccess) {
        AnalyticsReporter.reportPageView(eventKey, isSuccess);
    }

    public static void reportStartEvent() {
        AnalyticsReporter.reportPageView("开始新手流程 ", true);
    }


    public static void reportHomeEvent() {
        AnalyticsReporter.reportPageView("进入应用首页 ", true);
    }

    public static void reportEndEvent() {
        AnalyticsReporter.reportPageView("结束新手流程 ", true);
    }

    public static void reportAppLaunchEvent() {
        AnalyticsReporter.reportPageView("app启动页", true);
    }

    /**
     * Reports two events in order: first a page view, then a duration record.
     */
    public static void reportSplashShowEvent() {
        AnalyticsReporter.reportPageView("开屏展示 ", true);
        AnalyticsReporter.reportDuration("开屏广告展示", "开屏广告展示");
    }
    public static void reportPairEvent() {
        AnalyticsReporter.reportDuration("开屏广告加载完成", "开屏广告加载完成");
    }
}
