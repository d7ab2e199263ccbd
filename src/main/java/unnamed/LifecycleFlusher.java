/*
 * Process-wide tracker that forwards track and flush calls to an XmSensorsHostProvider and can
 * flush automatically when the app goes to the background. getInstance lazily creates the single
 * instance; registerFlushOnBackground hooks activity lifecycle callbacks on the application
 * obtained from ModuleService.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public final class LifecycleFlusher implements JsonEventTracker {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LifecycleFlusher instance;
    private final JsonEventTracker delegate;

    private LifecycleFlusher(Context context) {
        // 直接使用 XmSensorsHostProvider 作为委托
        this.delegate = new XmSensorsHostProvider(context);
    }

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public static LifecycleFlusher getInstance(Context context) {
        if (instance == null) {
            synchronized (LifecycleFlusher.class) {
                if (instance == null) {
                    instance = new LifecycleFlusher(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    public void registerFlushOnBackground() {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        adService.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts started minus stopped activities seen since registration; activities already
            // started before registration are not counted.
            private int startedCount = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Uses <= 0 because the count can go negative: registered while one activity is
                // started, stopping it gives -1 and still flushes. Each registerFlushOnBackground
                // call adds another callback.
                if (startedCount <= 0) {
                    flush();
                }
            }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    @Override
    public void track(String eventName, JSONObject props) {
        delegate.track(eventName, props);
    }
}
