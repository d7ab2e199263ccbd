/*
 * Shows a full-screen guide image that installs a downloaded APK when tapped, with a three-second
 * countdown that must run out before the close button appears. guideInstallApp starts it with a
 * file path and guide key as extras; onCreate reads them, binds the views, loads a cached image
 * with Glide and starts the timer. A tap on the image tries the install, reports attribution and a
 * statistics event, notifies an optional holder and finishes. The finished flag keeps later timer
 * callbacks from touching the views.
 */
package c.x.s.ig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.x.s.ig.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import unnamed.AppUtils2;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.io.File;

import unnamed.EventPrecondition;
import unnamed.AdPrefs;
import unnamed.StatisticsEventBuilder;
import unnamed.InsideGuideManager;

public final class InsideGuideInstallActivity extends BaseActivity {
    private static final long COUNTDOWN_MILLIS = 3000;
    private static final String EXTRA_FILE_PATH = SecureStrings.decrypt("");
    private static final String EXTRA_GUIDE_KEY = SecureStrings.decrypt("");
    private String apkPath;
    private ImageView closeView;
    private TextView countdownView;
    private GuideCountdownTimer countDownTimer;
    private String guideKey;
    /**
     * Set true on the install tap and in onDestroy; the timer is never cancelled there, so its
     * callbacks check this before each view update.
     */
    private boolean finished = false;

    private class CloseClickListener implements View.OnClickListener {
        CloseClickListener() {
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private class InstallClickListener implements View.OnClickListener {
        InstallClickListener() {
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // A null or blank path skips the install, but attribution, holder and event steps
            // below still run; an install exception is only logged so the click still completes.
            if (!(apkPath == null || apkPath.trim().equals(""))) {
                try {
                    AppUtils2.installApk(InsideGuideInstallActivity.this, new File(apkPath));
                } catch (Exception e) {
                    LogUtils.loge(InsideGuideInstallActivity.class.getSimpleName(), e);
                }
            }
            InsideGuideManager instance = InsideGuideManager.getInstance(InsideGuideInstallActivity.this);
            // Attribution is reported for whatever the manager's check returns at click time,
            // which may be null.
            instance.reportAttribution(instance.check());
            EventPrecondition holder = instance.getHolder();
            if (holder != null) {
                holder.onGuideClick(guideKey);
            }
            StatisticsEventBuilder.create().withPosition(SecureStrings.decrypt("")).withAdId(instance.getCurrentPackageName()).send();
            // Set before finish() so a tick arriving before onDestroy leaves the views alone.
            finished = true;
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private class GuideCountdownTimer extends CountDownTimer {
        public GuideCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!finished) {
                countdownView.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!finished) {
                // Integer division truncates, so 2999 ms remaining displays as 2 and 999 ms as 0.
                countdownView.setText((millisUntilFinished / 1000) + SecureStrings.decrypt(""));
            }
        }
    }

    public static void guideInstallApp(Context context, String filePath, String guideKey) {
        Intent intent = new Intent(context, InsideGuideInstallActivity.class);
        // Needed because the caller's context may not be an Activity, and starting an activity
        // from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_GUIDE_KEY, guideKey);
        context.startActivity(intent);
    }

    private void startCountdown() {
        // The timer is built once and reused; cancelling before start makes a repeat call restart
        // from the full three seconds.
        if (this.countDownTimer == null) {
            this.countDownTimer = new GuideCountdownTimer(3000, 1000);
        }
        this.countDownTimer.cancel();
        // Countdown text shows and the close button hides until onFinish swaps them.
        this.countdownView.setVisibility(View.VISIBLE);
        this.closeView.setVisibility(View.GONE);
        this.countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide_install);
        this.finished = false;
        Intent intent = getIntent();
        // Extras may be absent; apkPath then stays null and the install tap skips the install.
        if (intent != null) {
            this.apkPath = intent.getStringExtra(EXTRA_FILE_PATH);
            this.guideKey = intent.getStringExtra(EXTRA_GUIDE_KEY);
        }
        this.countdownView = findViewById(R.id.countTimer_tv);
        this.closeView = findViewById(R.id.close_iv);
        ImageView imageView = findViewById(R.id.image_iv);
        this.closeView.setOnClickListener(new CloseClickListener());
        imageView.setOnClickListener(new InstallClickListener());
        // The image source is the cached value AdPrefs returns for this context.
        Glide.with(this).load(AdPrefs.getCachedValue(this)).into(imageView);
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks finished so remaining ticks of the still-running timer skip their view updates.
        this.finished = true;
    }
}
