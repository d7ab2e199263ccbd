/*
 * Sends each ad-load outcome to a fixed list of AdLoadListener2 sources and passes each source's
 * string result to DeviceActivateManager under that source's id. On a load, every source gets the
 * AdLoader through onLoaded; on a failure, each source only gets a callback through addCallback.
 * In both paths each source is handed to CommonCachedExecutors.runInThread as its own task.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

public class AdSourceManager implements AdLoadListener {

    /**
     * The sources field initializer runs before this body, so the list already exists here.
     * AdEcpmManager is a shared instance, and the other five sources are built new.
     */
    private AdSourceManager() {
        sources.add(AdEcpmManager.getInstance());
        sources.add(new AdEventReporter());
        sources.add(new AdEcpmListener());
        sources.add(new EcpmReporter());
        sources.add(new AdPositionCounter());
        sources.add(new AttributionCounter());
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Holder, and class
     * initialization runs that creation once.
     */
    private static class Holder {
        private static final AdSourceManager INSTANCE = new AdSourceManager();
    }

    private final List<AdLoadListener2> sources = new ArrayList<>();

    public static AdSourceManager getInstance() {
        return AdSourceManager.Holder.INSTANCE;
    }

    /**
     * The callback captures the listener, so each result is filed under the id of the source that
     * produced it.
     */
    private void reportActivationForAd(AdLoadListener2 listener, AdLoader loader) {
        listener.onLoaded(loader, new AdLoadListener2.AdLoadCallback() {
            @Override
            public void onResult(String result) {
                DeviceActivateManager.getInstance().handleAdSourceResult(listener.getSourceId(), result);
            }
        });
    }

    private void reportActivation(AdLoadListener2 listener) {
        listener.addCallback(new AdLoadListener2.AdLoadCallback() {
            @Override
            public void onResult(String result) {
                DeviceActivateManager.getInstance().handleAdSourceResult(listener.getSourceId(), result);
            }
        });
    }

    @Override
    public void onLoaded(AdLoader adLoader) {
        // A null loader returns before any task is submitted, so no source receives null from this
        // path.
        if (adLoader == null) {
            return;
        }
        for (AdLoadListener2 source : sources) {
            CommonCachedExecutors.runInThread(() -> {
                reportActivationForAd(source, adLoader);
            });
        }
    }

    @Override
    public void onFailed() {
        for (AdLoadListener2 source : sources) {
            CommonCachedExecutors.runInThread(() -> {
                reportActivation(source);
            });
        }
    }
}
