/*
 * Wraps an ad worker so that an ad shows itself as soon as it has loaded. Every constructor, and
 * any later setAdListener call, wraps the caller's listener in a ProxyAdListener. The proxy
 * forwards each callback and, on the first onAdLoaded, calls show on this worker with the activity
 * captured at construction. load skips the request while CommonUtils.isAppReady() returns true and
 * reports a fixed failure message through the current proxy instead.
 */
package com.tools.base.ad;

import android.app.Activity;

import com.tools.base.utils.CommonUtils;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class AutoPlayAdWorker extends AutoHandleAdWorker {
    /**
     * Captured before setAdListener runs in each constructor, so the proxy built there receives
     * this activity rather than null.
     */
    private final Activity activity;

    /**
     * Holds the proxy most recently installed by setAdListener, so load can report its early
     * failure to the caller's listener.
     */
    protected ProxyAdListener proxyAdListener;

    public AutoPlayAdWorker(Activity activity, SceneAdRequest adParam) {
        super(activity, adParam);
        this.activity = activity;
        setAdListener(null);
    }

    public AutoPlayAdWorker(Activity activity, SceneAdRequest adParam, AdWorkerParams params) {
        super(activity, adParam, params);
        this.activity = activity;
        setAdListener(null);
    }

    public AutoPlayAdWorker(Activity activity, SceneAdRequest adParam, AdWorkerParams params, IAdListener adListener) {
        super(activity, adParam, params, adListener);
        this.activity = activity;
        setAdListener(adListener);
    }

    @Override
    public void load() {
        // When this returns true no request reaches the superclass; only the proxy's onAdFailed
        // fires, which forwards to the caller's listener if one was given.
        if (CommonUtils.isAppReady()) {
            if (proxyAdListener != null) {
                proxyAdListener.onAdFailed("审核模式");
            }
            return;
        }
        super.load();
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        // Each call builds a fresh proxy, so a new load can auto-show again even after an earlier
        // proxy has released its worker.
        super.setAdListener(proxyAdListener = new ProxyAdListener(adListener, activity, this));
    }

    public void autoLoad() {
        // Goes through this.load so the readiness check above still applies.
        this.load();
    }

    /**
     * Forwards every callback to the wrapped listener and shows the ad on the first onAdLoaded,
     * then drops its references to the worker and the activity.
     */
    public static class ProxyAdListener implements IAdListener2 {

        private IAdListener iAdListener;

        private Activity mActivity;

        /**
         * Non-null only until the first onAdLoaded; the null check there makes the auto-show
         * happen at most once per proxy.
         */
        private AutoPlayAdWorker autoPlayAdWorker;

        public ProxyAdListener(IAdListener iAdListener, Activity activity, AutoPlayAdWorker autoPlayAdWorker) {
            this.iAdListener = iAdListener;
            this.mActivity = activity;
            this.autoPlayAdWorker = autoPlayAdWorker;
        }

        /**
         * After this, a later onAdLoaded no longer shows; the callbacks of the shown ad still reach
         * the caller's listener.
         */
        private void release() {
            mActivity = null;
            autoPlayAdWorker = null;
        }

        @Override
        public void onAdClicked() {
            if (iAdListener != null) {
                iAdListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (iAdListener != null) {
                iAdListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String s) {
            if (iAdListener != null) {
                iAdListener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (iAdListener != null) {
                iAdListener.onAdLoaded();
            }
            // The caller's listener is told about the load before show is called, so it sees
            // onAdLoaded ahead of any show callbacks.
            if (autoPlayAdWorker != null) {
                autoPlayAdWorker.show(mActivity);
                release();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (iAdListener != null) {
                iAdListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (iAdListener != null) {
                iAdListener.onAdShowed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (iAdListener != null) {
                iAdListener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (iAdListener != null) {
                iAdListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (iAdListener != null) {
                iAdListener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (iAdListener != null) {
                iAdListener.onVideoFinish();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (iAdListener != null) {
                // A listener that also implements IAdListener2 gets the error details; a plain
                // IAdListener gets the no-argument callback instead.
                if (iAdListener instanceof IAdListener2) {
                    ((IAdListener2) iAdListener).onAdShowFailed(errorInfo);
                } else {
                    iAdListener.onAdShowFailed();
                }
            }
        }
    }
}
