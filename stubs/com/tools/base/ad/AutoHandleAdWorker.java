package com.tools.base.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * Stand-in for the ad SDK's ad worker. No ad server can be reached here, so every load reports
 * a failure (on the main thread, as the SDK calls back) and nothing is ever shown.
 */
public class AutoHandleAdWorker {
    private final SceneAdRequest request;
    private IAdListener adListener;
    private boolean destroyed;

    public AutoHandleAdWorker(Activity activity, SceneAdRequest request) {
        this(activity, request, null, null);
    }

    public AutoHandleAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        this(activity, request, params, null);
    }

    public AutoHandleAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.request = request;
        this.adListener = listener;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) {
                adListener.onAdFailed("no ad");
            }
        });
    }

    public void show(Activity activity) {
        if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    public String getPosition() {
        return request.getPosition();
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
