/*
 * Tracks activity lifecycle callbacks to detect when the app moves to the foreground or
 * background, and fans this out to registered listeners and to EventBus2. registerLifecycle resets
 * stored values when the process name equals the package name, then installs callbacks.
 * onActivityStarted increments a started-activity count kept in PreferenceUtils and
 * onActivityStopped decrements it, so a count of zero marks the background and the next start
 * marks a return. Listeners live in one static copy-on-write list shared by all notify methods.
 * Each callback also posts an integer code to EventBus2: 1 created, 2 started, 3 resumed, 4
 * paused, 5 stopped, 6 destroyed, 11 back to foreground, 12 background.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.tool.core.bus.EventBus2;
import com.obraren.tool.utils.AppForeground;
import com.obraren.tool.utils.PreferenceUtils;
import com.obraren.tool.utils.ProcessUtils2;
import com.obraren.zoom.StringCipher;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * activity 生命周期统计,主要用于提供进入前后台等接口通知
 */
public class ActivityLifecycleTracker {

    /**
     * Keys for the counter and flag that registerLifecycle resets; they are computed once when the
     * class loads.
     */
    private static final String firstRunCounterKey = StringCipher.decrypt("");
    private static final String firstRunFlagKey = StringCipher.decrypt("");
    /**
     * The notify loops iterate a snapshot, so a listener may add or remove listeners from inside a
     * callback without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Finds the listener by identity before removing it, and removing a listener that is not
     * registered does nothing.
     */
    public static void removeListener(LifecycleListener listener) {
        LifecycleListener target = null;

        for (LifecycleListener l : listeners) {
            if (listener == l) {
                target = l;
                break;
            }
        }

        if (target != null) {
            listeners.remove(target);
        }
    }

    private static void notifyForeground(Activity activity) {
        for (LifecycleListener listener : listeners) {
            // CopyOnWriteArrayList accepts null, so addListener(null) can store a null entry, and
            // each notify loop skips it.
            if (listener != null) {
                listener.onForeground(activity);
            }
        }
    }

    public static void addListener(LifecycleListener listener) {
        // contains compares with equals, so adding a listener that is already registered is
        // skipped instead of making it fire twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private static void notifyDestroyed(Activity activity) {

        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    private static void notifyBackground(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onBackground(activity);
            }
        }
    }

    private static void notifyCreated(Activity activity) {
        for (LifecycleListener listener : listeners) {
            if (listener != null) {
                listener.onActivityCreated(activity);
            }
        }
    }

    /**
     * Package-level entry point that lets other classes in this package raise the created
     * notification directly.
     */
    static void dispatchCreated(Activity activity) {
        notifyCreated(activity);
    }

    /**
     * 注册生命周期监听,用于监听应用的前后台切换
     *
     * @param application 应用本身
     */
    public static void registerLifecycle(Application application) {
        // Only the process named after the package resets the stored count to 0 and the flag to
        // false, so for example a secondary ":remote" process does not overwrite the values the
        // main process writes.
        if (application.getPackageName().equals(ProcessNameResolver.getProcessName())) {
            PreferenceUtils.putInt(firstRunCounterKey, 0);
            PreferenceUtils.putBoolean(firstRunFlagKey, false);
        }

        // Callbacks are installed in every process that calls this, including processes that
        // skipped the reset above.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchCreated(activity);
                EventBus2.post(StringCipher.decrypt("") , 1);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                notifyDestroyed(activity);
                EventBus2.post(StringCipher.decrypt("") , 6);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ProcessUtils2.log( StringCipher.decrypt("") ,  StringCipher.decrypt("") + activity.getClass().getCanonicalName());
                EventBus2.post(StringCipher.decrypt("") , 4);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ProcessUtils2.log( StringCipher.decrypt("") ,  StringCipher.decrypt("") + activity.getClass().getCanonicalName());
                EventBus2.post(StringCipher.decrypt("") , 3);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                FeatureFlags.setAnalyticsEnabled(true);
                ProcessUtils2.log( StringCipher.decrypt("") ,  StringCipher.decrypt("") + activity.getClass().getCanonicalName());

                EventBus2.post(StringCipher.decrypt("") , 2);

                //统计进入前后台次数
                PreferenceUtils.putInt(StringCipher.decrypt("") , PreferenceUtils.getInt(StringCipher.decrypt("") , 0) + 1);
                if (PreferenceUtils.getInt(StringCipher.decrypt("") , 0) == 1) {
                    //表示进入前台。
                    AppForeground.setForeground(true);
                }

                // The flag is set true only by onActivityStopped when the count reaches zero.
                // Clearing it next makes the listener and code-11 notification fire once per
                // return from the background, not on every start.
                if (PreferenceUtils.getBoolean(StringCipher.decrypt("") , false)) {

                    ProcessUtils2.log( StringCipher.decrypt("") , StringCipher.decrypt(""));

                    PreferenceUtils.putBoolean(StringCipher.decrypt("") , false);

                    notifyForeground(activity);
                    EventBus2.post(StringCipher.decrypt("") , 11);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ProcessUtils2.log( StringCipher.decrypt("") ,  StringCipher.decrypt("") + activity.getClass().getCanonicalName());

                EventBus2.post(StringCipher.decrypt("") , 5);

                // Example: with two started activities, stopping one leaves 1 and stores the flag
                // as false. Stopping the last leaves 0, stores the flag as true, notifies the
                // background listeners and posts 12.
                int counter = PreferenceUtils.getInt(StringCipher.decrypt("") , 0);
                counter--;
                PreferenceUtils.putInt(StringCipher.decrypt("") , counter);
                PreferenceUtils.putBoolean(StringCipher.decrypt("") , counter == 0);

                if (counter == 0) {

                    ProcessUtils2.log( StringCipher.decrypt("") , StringCipher.decrypt(""));
                    notifyBackground(activity);
                    AppForeground.setForeground(false);

                    EventBus2.post(StringCipher.decrypt("") , 12);
                }

            }
        });
    }


    /**
     * Callbacks arrive on the thread that runs the Application lifecycle callbacks, which is the
     * main thread, so implementations should return quickly.
     */
    public interface LifecycleListener {
        void onActivityDestroyed(Activity activity);

        void onActivityCreated(Activity activity);

        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }
}
