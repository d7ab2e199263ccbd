/*
 * Loads an ad ahead of time and shows it when asked, tracking the state in the inner AdListener.
 * show branches on that state: LOAD_FAILED reports a show failure with code 8, and LOADED shows at
 * once. Any other state marks a pending show and starts a load unless the state is LOADING;
 * onAdLoaded then shows the ad. An optional tip view is built when the ad loads (if setTip gave
 * non-empty text) or by showTip. It is shown, delayed, after onAdShowed and dismissed on
 * onAdClosed.
 */
package com.tools.base.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.tools.base.view.AdTipView;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * 预加载广告  当用户有操作需要显示广告的时候，如果广告加载完成，会立即进行展示
 */
public class PreLoadAdWorker extends AutoHandleAdWorker {
    /**
     * Error code passed in the ErrorInfo when show is called after a failed load.
     */
    protected static final int LOAD_FAIL_CODE = 8;
    private final Activity activity;
    private AdListener adListener;

    public PreLoadAdWorker(Activity activity, SceneAdRequest adParam) {
        super(activity, adParam);
        this.activity = activity;
        setAdListener(null);
    }


    public PreLoadAdWorker(Activity activity, SceneAdRequest adParam, AdWorkerParams params) {
        super(activity, adParam, params);
        this.activity = activity;
        setAdListener(null);
    }

    public PreLoadAdWorker(Activity activity, SceneAdRequest adParam, AdWorkerParams adWorkerParams, IAdListener adListener) {
        super(activity, adParam, adWorkerParams, adListener);
        this.activity = activity;
        setAdListener(adListener);
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        // A new AdListener is created on every call, so the status, the pending-show flag and any
        // tip set by setTip are all reset. setTip must therefore come after the last setAdListener
        // call.
        this.adListener = new AdListener(this, activity);
        this.adListener.iAdListener = adListener;
        super.setAdListener(this.adListener);
    }

    @Override
    public void show(Activity activity) {
        // The status is null until startLoading or a load callback sets it. A first show then
        // falls to the else branch, and because null is not LOADING it calls load.
        if (adListener.status_video_ad == STATUS_VIDEO_AD.LOAD_FAILED) {
            ErrorInfo errorInfo = new ErrorInfo(LOAD_FAIL_CODE, "获取广告失败");
            adListener.onAdShowFailed(errorInfo);
        } else {
            if (adListener.status_video_ad == STATUS_VIDEO_AD.LOADED) {
                super.show(activity);
            } else {
                adListener.mIsWaitVideoLoad = true;
                // Only startLoading sets LOADING, so after a plain load this check does not
                // prevent a second load.
                if (adListener.status_video_ad != STATUS_VIDEO_AD.LOADING) {
                    this.load();
                }
            }
        }
    }

    private static class AdListener implements IAdListener2 {

        private IAdListener iAdListener;

        /**
         * Written by the callbacks below and by startLoading; show reads it to choose between
         * reporting, showing and loading.
         */
        private STATUS_VIDEO_AD status_video_ad;

        private String tip;

        private String tipIcon;

        /**
         * Set by show when the ad is not ready; onAdLoaded consumes it to show the ad once loading
         * finishes.
         */
        private boolean mIsWaitVideoLoad;

        private final PreLoadAdWorker preLoadAdWorker;
        private final Activity mActivity;

        public AdListener(PreLoadAdWorker preLoadAdWorker, Activity activity) {
            this.preLoadAdWorker = preLoadAdWorker;
            this.mActivity = activity;
        }

        /**
         * Built either in onAdLoaded or by showTip; stays null when no tip text was given, which
         * keeps the show and dismiss steps from running.
         */
        private AdTipView mAdTipView;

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
            if (mAdTipView != null) {
                mAdTipView.dismiss();
            }
        }

        @Override
        public void onAdFailed(String s) {
            if (iAdListener != null) {
                iAdListener.onAdFailed(s);
            }
            // After this, every show call reports a load failure and no longer reloads, until
            // startLoading or another load callback changes the status.
            status_video_ad = STATUS_VIDEO_AD.LOAD_FAILED;
        }

        @Override
        public void onAdLoaded() {
            // Set before anything else so that a listener calling getVideoAdStatus sees LOADED,
            // and so the show call below takes the LOADED branch straight to super.show.
            status_video_ad = STATUS_VIDEO_AD.LOADED;
            if (!TextUtils.isEmpty(tip)) {
                mAdTipView = new AdTipView(preLoadAdWorker.getActivity());
                mAdTipView.setContent(preLoadAdWorker.getPosition(), tip, tipIcon);
            }
            if (iAdListener != null) {
                iAdListener.onAdLoaded();
            }
            // 加载完成前已请求展示，则立即展示
            if (mIsWaitVideoLoad) {
                // Because the status is already LOADED, this show does not touch the flag again,
                // so clearing it afterwards is safe.
                preLoadAdWorker.show(mActivity);
                mIsWaitVideoLoad = false;
            }
        }

        @Override
        public void onAdShowFailed() {
            if (iAdListener != null) {
                iAdListener.onAdShowFailed();
            }
            // From SHOW_FAILED, a later show marks a pending show and loads a fresh ad, because
            // the state is neither LOADED nor LOADING.
            status_video_ad = STATUS_VIDEO_AD.SHOW_FAILED;
        }

        @Override
        public void onAdShowed() {
            if (iAdListener != null) {
                iAdListener.onAdShowed();
            }
            if (mAdTipView != null) {
                // The tip view is given the worker's position; the delay is handled inside
                // AdTipView.
                mAdTipView.showDelayed(preLoadAdWorker.getPosition());
            }
        }

        @Override
        public void onRewardFinish() {
            if (iAdListener != null) {
                iAdListener.onRewardFinish();
            }
            // From CLOSE, the next show loads a new ad and shows it once loaded, as with
            // SHOW_FAILED.
            status_video_ad = STATUS_VIDEO_AD.CLOSE;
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
                if (iAdListener instanceof IAdListener2) {
                    ((IAdListener2) iAdListener).onAdShowFailed(errorInfo);
                } else {
                    iAdListener.onAdShowFailed();
                }
            }
            // Set after forwarding, so the listener still sees the earlier status while inside its
            // callback.
            status_video_ad = STATUS_VIDEO_AD.SHOW_FAILED;
        }
    }

    /**
     * Stored on the current listener and used only at the next onAdLoaded; a later setAdListener
     * call discards it.
     */
    public void setTip(String tip, String tipIcon) {
        adListener.tip = tip;
        adListener.tipIcon = tipIcon;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Builds the tip view immediately instead of waiting for a load; it appears on the next
     * onAdShowed. Empty text leaves any existing view in place.
     */
    public void showTip(String tip, String tipIcon) {
        if (!TextUtils.isEmpty(tip)) {
            adListener.mAdTipView = new AdTipView(getActivity());
            adListener.mAdTipView.setContent(getPosition(), tip, tipIcon);
        }
    }

    public void startLoading() {
        // Set before load so that a show call arriving during the request waits rather than
        // starting another load.
        adListener.status_video_ad = STATUS_VIDEO_AD.LOADING;
        this.load();
    }

    public STATUS_VIDEO_AD getVideoAdStatus() {
        return adListener.status_video_ad;
    }

    /**
     * LOADING is set only by startLoading; the other values come from the listener callbacks.
     */
    public enum STATUS_VIDEO_AD {
        LOADING, LOADED, LOAD_FAILED, SHOW_FAILED, CLOSE
    }

}
