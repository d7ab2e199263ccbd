package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.tools.base.ad.PreLoadAdWorker;

/**
 * Stand-in for the ad SDK's worker factory: builds a PreLoadAdWorker for the given parameters.
 */
public class AdWorkerManager {
    private static final AdWorkerManager INSTANCE = new AdWorkerManager();

    public static AdWorkerManager getInstance() {
        return INSTANCE;
    }

    public PreLoadAdWorker createWorker(Activity activity, AdWorkerParams2 params) {
        return new PreLoadAdWorker(activity, new SceneAdRequest(params.posId),
                new AdWorkerParams(params.container), params.adListener);
    }
}
