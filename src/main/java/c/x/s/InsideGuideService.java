/*
 * Exposes an inside-guide module service by passing each interface call to a shared
 * InsideGuideManager obtained in init, so init must run before any other method or guideManager is
 * still null. Init also registers lifecycle callbacks that keep a running count of started
 * activities and push each new count to the manager. Install sends a statistics event with the
 * source string and the manager's current package name, notifies an optional holder, then hands
 * the string to the manager.
 */
package c.x.s;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.base.services.IModuleInsideGuideService;
import com.obraren.sceneadsdk.base.services.base.BaseModuleService;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.zoom.SecureStrings;

import java.util.List;

import unnamed.EventPrecondition;
import unnamed.StatisticsEventBuilder;
import unnamed.InsideGuideManager;

public final class InsideGuideService extends BaseModuleService implements IModuleInsideGuideService {
    public static String TAG = InsideGuideService.class.getSimpleName();
    /**
     * Assigned only in init; every delegating method dereferences it without a null check.
     */
    private InsideGuideManager guideManager;

    // Counts started activities and passes the current count to the guide manager
    private class ActivityCountCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Starts at zero, rises on each activity start and falls on each stop, so two starts
         * followed by one stop send the manager 1, 2, then 1.
         */
        private int activityCount;

        ActivityCountCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Pre-increment so the manager sees the count including this activity; the first start
            // passes 1.
            guideManager.setStatus(++this.activityCount);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement passes the count after removal, so stopping the only started activity
            // passes 0.
            guideManager.setStatus(--this.activityCount);
        }
    }

    @Override
    @Nullable
    public InsideGuideDetail check() {
        return this.guideManager.check();
    }

    @Override
    public void download() {
        this.guideManager.download();
    }

    @Override
    public void guideAttribution(@Nullable InsideGuideDetail insideGuideDetail) {
        this.guideManager.guideAttribution(insideGuideDetail);
    }

    @Override
    @NonNull
    public List<InsideGuideDetail> guideList() {
        return this.guideManager.guideList();
    }

    @Override
    public void init(Application application) {
        super.init(application);
        this.guideManager = InsideGuideManager.getInstance(application);
        // Registered after guideManager is assigned, because the callbacks call into it on the
        // next activity start.
        application.registerActivityLifecycleCallbacks(new ActivityCountCallbacks());
    }

    @Override
    public void install(String str) {
        // The event is sent before the holder and manager are told, and carries the install
        // argument as source and the manager's current package name as ad id.
        StatisticsEventBuilder.create().withPosition(SecureStrings.decrypt("")).withSource(str).withAdId(this.guideManager.getCurrentPackageName()).send();
        EventPrecondition holder = this.guideManager.getHolder();
        // The holder is optional; when it is absent only the event and the manager's install run.
        if (holder != null) {
            holder.onInstall(str);
        }
        this.guideManager.install(str);
    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener insideGuideDownloadListener) {
        this.guideManager.setDownloadListener(insideGuideDownloadListener);
    }
}
