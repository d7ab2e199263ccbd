/*
 * Shows a launch ad on its own screen. The StartupView loads in direct mode, so the ad appears as
 * soon as it has loaded, and the activity closes itself when the view calls its finish callback.
 */
package com.obraren.zoom.module.launch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.utils.StatusBarUtils;
import com.obraren.zoom.R;
import com.obraren.zoom.module.launch.widgets.StartupView;

/**
 * 单独的开屏广告页面
 */
@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends AppCompatActivity {

    StartupView startupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_ad);
        StatusBarUtils.setLightStatusBar(this, false);

        startupView = findViewById(R.id.startupview);
        startupView.setFinishCallback(this::finish);
        startupView.loadAdDirectly();
    }

    /**
     * Back is swallowed, so the screen ends only through the view's callback.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
