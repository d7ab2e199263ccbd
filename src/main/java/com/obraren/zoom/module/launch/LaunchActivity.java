/*
 * Splash screen that, once onPrivacyAgreed is called, starts loading the launch ad and then ends
 * in MainActivity. When CommonUtils.isAppReady() is true, it goes straight to goToMain. Otherwise
 * it may show a storage permission prompt and then asks the StartupView to show the ad. The view
 * reports the end of the splash through FinishCallback, which also leads to goToMain. goToMain
 * forwards this activity's intent extras and closes it.
 */
package com.obraren.zoom.module.launch;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.base.utils.CommonUtils;
import com.obraren.tool.launch.BaseLaunchActivity;
import com.obraren.tool.utils.SpUtils;
import com.obraren.tool.utils.StatusBarUtils;
import com.obraren.tool.utils.permission.PermissionGuideActivity;
import com.obraren.zoom.R;
import com.obraren.zoom.module.launch.widgets.StartupView;
import com.obraren.zoom.module.main.MainActivity;

import java.util.List;

import unnamed.EventReporter;
import unnamed.ExpiryTimer;
import unnamed.UserPrefs;

/**
 * 闪屏页面
 */
@Route(path = "/app/LaunchActivity")
public class LaunchActivity extends BaseLaunchActivity implements StartupView.FinishCallback {

    /**
     * 闪屏页主View
     */
    private StartupView startupView;

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations turns off the exit transition, so the splash disappears
        // without animating when it hands off.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setContentView(R.layout.activity_launch);

        EventReporter.reportAppLaunchEvent();

        //初始化闪屏View
        startupView = findViewById(R.id.startupview);
        // StartupView fires the callback at most once and then drops it, so it must be registered
        // before any ad flow starts; onFinish routes to goToMain.
        startupView.setFinishCallback(this);

        //检查隐私协议
        checkPrivacy();
    }

    /**
     * App已就绪时直接进入主页，否则按需申请存储权限后启动闪屏
     */
    private void checkStoragePermission() {
        // When the app is ready, neither the permission prompt nor the ad is needed.
        boolean appLikeExecute = CommonUtils.isAppReady();
        if (appLikeExecute) {
            goToMain();
            return;
        }

        // The permission name is the key here. Denials below call saveTime with the same key, and
        // the prompt is offered only when isExpired returns true for it.
        boolean canRequest = ExpiryTimer.isExpired(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (canRequest) {
            PermissionGuideActivity.showPermissionGuide(this,
                    getResources().getString(R.string.external_storage_permission_tips),
                    new PermissionGuideActivity.PermissionCallback() {
                @Override
                public void onResult(boolean isGranted, List<String> grantedPermissions,
                        List<String> deniedPermissions) {
                    // Recording each denied permission lets the next launch consult isExpired
                    // before prompting again.
                    for (String permission : deniedPermissions) {
                        ExpiryTimer.saveTime(permission);
                    }

                    if (!isGranted) {
                        SpUtils.putBoolean("IS_FIRST_REQUEST_STORAGE", false);
                    }

                    // Whatever the user answers, the splash carries on, so a refusal blocks
                    // neither the ad nor the main screen.
                    startSplash();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            startSplash();
        }
    }

    /**
     * App已就绪时直接进入主页，否则展示开屏广告
     */
    private void startSplash() {
        if (CommonUtils.isAppReady()) {
            goToMain();
        } else {
            UserPrefs.isDebug();
            // showAdIfAllowed checks readiness again itself and needs loadAd to have run first,
            // which onPrivacyAgreed ensures.
            startupView.showAdIfAllowed();
        }
    }

    private void skipToMain() {
        goToMain();
    }

    @Override
    public void onFinish() {
        skipToMain();
    }

    @Override
    protected void onPrivacyAgreed(boolean isAgreed) {
        // Loading begins before the permission prompt, so the ad can load while the user answers;
        // showing it waits for startSplash.
        startupView.loadAd();
        checkStoragePermission();
    }

    /**
     * Nothing navigates away on decline, so the splash stays on screen.
     */
    @Override
    protected void onPrivacyDeclined() {
    }

    /**
     * 进入主页
     */
    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Copies the splash's incoming extras so that anything passed to the launch intent reaches
        // MainActivity.
        intent.putExtras(getIntent());
        startActivity(intent);
        // This goes through the overridden finish, so no exit animation plays.
        finish();
    }
}
