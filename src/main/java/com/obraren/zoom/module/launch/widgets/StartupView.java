/*
 * A splash ad view that loads the launch ad, shows it on request or as soon as it loads, and
 * animates a progress bar meanwhile. Loading starts a timeout. A close, video end, show failure,
 * timeout, or failed load in direct mode leads to finishStartup. That method stops the bar,
 * cancels the timeout, destroys the worker, fires the callback and hides the view. Two volatile
 * flags link the paths. directShowAd makes a loaded ad show immediately and makes failures finish.
 * adShowing marks an ad shown on request, so a timeout finishes too.
 */
package com.obraren.zoom.module.launch.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tools.base.ad.PreLoadAdWorker;
import com.tools.base.utils.CommonUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.tool.statistics.SensorsTracker;
import com.obraren.tool.utils.ProcessUtils2;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.zoom.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdWorkerManager;
import unnamed.AdWorkerParams2;
import unnamed.AnalyticsReporter;
import unnamed.EventReporter;

/**
 * 启动页开屏广告View
 */
public class StartupView extends RelativeLayout {

    /**
     * This serves as both the load timeout and the progress bar's maximum.
     */
    private static final int TIMEOUT_MS = 15000;

    private PreLoadAdWorker adWorker;

    private FinishCallback finishCallback;
    /**
     * 广告加载完成后立即显示
     */
    private volatile boolean directShowAd = false;
    /**
     * 广告是否已展示
     */
    private volatile boolean adShowing = false;

    /**
     * Set when loading starts; used only to log how long the load took.
     */
    private long startTime;

    private FrameLayout adContainer;

    private ZoomProgressBar progressBar;

    private final String tag = getClass().getName();

    public StartupView(Context context) {
        super(context);
        inflateLayout();
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public StartupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    protected void inflateLayout() {
        //加载视图
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_startup, this, true);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // 防止点击穿透
        setClickable(true);

        adContainer = findViewById(R.id.ad_container);
        progressBar = findViewById(R.id.pb_loading);
        // The maximum must be set before updates begin, because setProgress throws for any value
        // above it, and the attribute default is 100.
        progressBar.setMaxProgress(TIMEOUT_MS);

        // Ticking starts as soon as the view is inflated, before any ad is requested.
        startProgressUpdates();
    }

    /**
     * 根据是否过审判断要不要展示广告
     */
    public void showAdIfAllowed() {
        boolean appReady = CommonUtils.isAppReady();
        if (appReady) {
            //过审，不展示广告，直接finish
            AnalyticsReporter.reportDuration("开屏广告过审不展示", "开屏广告过审不展示");
            // When the app is ready, no ad is shown and the splash ends at once through the
            // callback.
            finishStartup();
        } else {
            //没有过审，展示广告
            AnalyticsReporter.reportDuration("开屏展示", "非过审");
            // Needs the worker created by loadAd. Setting adShowing lets a later timeout end the
            // splash.
            adWorker.show((Activity) getContext());
            adShowing = true;
        }
    }

    /**
     * 加载开屏广告
     */
    public void loadAd() {
        ProcessUtils2.logInfo("加载启动广告");
        startTime = System.currentTimeMillis();
        AdWorkerParams2 params = new AdWorkerParams2.Builder()
                .setPosId("20")
                .setContainer(adContainer)
                .setAdListener(new SimpleAdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finishStartup();
                    }


                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        AnalyticsReporter.reportDuration("开屏广告加载失败", msg);
                        // Only direct mode ends the splash on a failed load; otherwise nothing
                        // finishes at this point.
                        if (directShowAd) {
                            finishStartup();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        long loadTime = System.currentTimeMillis() - startTime;
                        ProcessUtils2.logInfo(" 20广告 加载成功 cost time" + loadTime + ",directShowAd=" + directShowAd);

                        // Reached on every successful load, whether or not the ad is shown right
                        // away.
                        EventReporter.reportPairEvent();

                        //预加载其他广告
                        SceneAdSdk.preLoadAd();

                        //移除超时处理
                        ThreadUtils2.removeCallbacks(timeoutRunnable);

                        //有开屏广告，那么直接展示
                        if (directShowAd) {
                            //已经加载了闪屏广告，废弃进度条
                            releaseProgressBar();

                            // In direct mode the ad is shown as soon as it loads, and the bar is
                            // released first.
                            adWorker.show((Activity) getContext());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo errorInfo) {
                        super.onAdShowFailed(errorInfo);
                        ProcessUtils2.logWarn(tag, "开屏广告 onAdShowFailed：" + errorInfo.getMessage());
                        // Finishing on show failure keeps the user from being left on an empty ad
                        // container; the no-argument variant below does the same.
                        finishStartup();
                    }

                    @Override
                    public void onAdShowed() {
                        super.onAdShowed();
                        EventReporter.reportSplashShowEvent();
                    }

                    @Override
                    public void onVideoFinish() {
                        super.onVideoFinish();
                        finishStartup();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        ProcessUtils2.logWarn(tag, "开屏广告 onAdShowFailed...");
                        finishStartup();
                    }

                }).build();

        adWorker = AdWorkerManager.getInstance().createWorker((Activity) getContext(), params);
        adWorker.startLoading();
        ProcessUtils2.logInfo(" 20广告 开始加载,最大加载时间 " + TIMEOUT_MS + "ms");
        // Cancelled when the ad loads or the splash finishes; otherwise onTimeout runs after 15000
        // ms.
        ThreadUtils2.postDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    /**
     * 广告加载超时回调
     */
    private final Runnable timeoutRunnable = this::onTimeout;

    /**
     * 启动页面加载超时
     */
    private void onTimeout() {
        AnalyticsReporter.reportDuration("开屏广告超时", "最大等待时间" + TIMEOUT_MS);
        JSONObject properties = new JSONObject();
        try {
            properties.put("wait_time", TIMEOUT_MS);
            // put can throw JSONException, so the tracking call shares its try block.
            SensorsTracker.trackEvent("screenad_timeout", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The worker is destroyed in every timeout. If neither flag is set, the view stays visible
        // and the callback stays pending.
        destroyAdWorker();

        //直接展示或已经展示了广告，超时了就直接finish
        if (directShowAd || adShowing) {
            finishStartup();
        }
    }

    /**
     * 完成启动，结束闪屏页面
     */
    private void finishStartup() {
        // May run more than once, for example on close and then on video finish. The release and
        // destroy steps tolerate that, and the callback is dropped after it has fired once.
        releaseProgressBar();

        ThreadUtils2.removeCallbacks(timeoutRunnable);

        ProcessUtils2.logInfo("start up view finish");


        //关闭广告的逻辑
        destroyAdWorker();

        if (finishCallback != null) {
            finishCallback.onFinish();
            finishCallback = null;
        }
        adWorker = null;
        setVisibility(GONE);
    }

    private void releaseProgressBar() {
        if (progressBar != null) {
            // reset stops the shared ticker and sets the bar to 10000; the next line then fills it
            // to 15000, the bar's maximum.
            ProgressController.getInstance().reset(progressBar);
            progressBar.setProgress(TIMEOUT_MS);
            // With the field cleared, later calls skip this block.
            progressBar = null;
        }
    }

    private void destroyAdWorker() {
        // The isDestroy check lets the timeout path and finishStartup both run without destroying
        // the worker twice.
        if (adWorker != null && !adWorker.isDestroy()) {
            adWorker.destroy();
        }
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public interface FinishCallback {
        void onFinish();
    }

    /**
     * 加载广告，加载完成后立即显示
     */
    public void loadAdDirectly() {
        // The flag is set before loadAd so that callbacks arriving during loading already see
        // direct mode.
        directShowAd = true;
        loadAd();
    }

    private void startProgressUpdates() {
        //刷新进度条
        ProgressController.getInstance()
                .setListener(progress -> updateProgress(progress))
                .start();
    }

    private void updateProgress(int progress) {
        // Called on each tick of the ticker with values up to 10000.
        progressBar.setProgress(progress);
    }
}
