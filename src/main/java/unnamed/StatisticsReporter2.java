/*
 * Static helpers that turn ad events into StatsEvent JSON for an applog call, and that set up key
 * and context.
 */
package unnamed;

import android.content.Context;

public class StatisticsReporter2 {
	public static void reportAd(UroiStatsEvent e) {
		reportEvent(StatsEvent.fromAdEvent(e));
	}

	public static void reportEvent(StatsEvent e) {
		com.bytedance.applog.u1f83.ᆂ("statisticssdk_uroi_ad", e.toJson());
	}

	public static void init(Context c, String k) {
		// Concatenating with an empty string stores a null key as the text "null", not as null.
		SdkConfig.sdkKey = "" + k;
		SdkContext.init(c);
		ModuleInitializer.init();
		AppInfo.load();
	}
}
