/*
 * Reports a keep-alive result asynchronously or immediately through a single callback. Outside
 * debug mode, it answers false at once on the caller's thread. In debug mode, it answers on the UI
 * thread after a 5000 ms delay.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.keeplive.MobAppActiveListener;

public class KeepAliveChecker {
    /**
     * 若 {@link UserPrefs#isDebug()} 为真，延迟 5 秒后根据当前状态回调结果；否则直接回调 false
     *
     * @param callback 结果回调
     */
    public static void checkKeepAlive(final KeepAliveCallback callback) {

        if (UserPrefs.isDebug()) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // The result is false only when all three hold: DailyStateHolder is not
                    // enabled, there is no activity by Mob, and analytics is enabled. If any one
                    // of them fails, for example DailyStateHolder is enabled, the result is true.
                    if (!DailyStateHolder.isEnabled() && !MobAppActiveListener.isActiveByMob() && FeatureFlags.getAnalyticsEnabled()) {
                        callback.onResult(false);
                    } else {
                        callback.onResult(true);
                    }
                }
            }, 5000);
        } else {
            callback.onResult(false);
        }
    }

    /**
     * 保活检查结果回调
     */
    public interface KeepAliveCallback {
        void onResult(boolean success);
    }
}
