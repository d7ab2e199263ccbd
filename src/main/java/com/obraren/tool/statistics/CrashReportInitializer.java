/*
 * Starts crash reporting from the app's default shared preferences and keeps it in step with an
 * on/off switch stored there. start makes the retained instance and calls init, which registers it
 * as a preference listener. With the switch on (the default when the key is absent), init fills
 * the CrashReporter config and the CrashConfig singleton with a report URI, notification mode and
 * notification resources. When the switch later changes, onSharedPreferenceChanged applies that
 * configuration again or disables CrashConfig.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.tool.statistics.internal.crashreport.CrashConfig;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;
import com.obraren.zoom.SecureStrings;

public class CrashReportInitializer implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These are resolved once, when the class loads; getNotificationConfig uses the KEY_ values as
     * bundle keys.
     */
    public static final String CRASH_REPORT_KEY = SecureStrings.decrypt("");
    public static final String KEY_NOTIFY_ICON = SecureStrings.decrypt("");
    public static final String KEY_NOTIFY_TICKER_TEXT = SecureStrings.decrypt("");
    public static final String KEY_NOTIFY_TITLE = SecureStrings.decrypt("");
    public static final String KEY_NOTIFY_TEXT = SecureStrings.decrypt("");
    public static final String KEY_DIALOG_ICON = SecureStrings.decrypt("");
    public static final String KEY_DIALOG_TITLE = SecureStrings.decrypt("");
    public static final String KEY_DIALOG_TEXT = SecureStrings.decrypt("");
    public static final String KEY_NOTIFY_CHANNEL = SecureStrings.decrypt("");
    public static final String KEY_DIALOG_BUTTON = SecureStrings.decrypt("");
    public static final String KEY_EXTRA_INFO = SecureStrings.decrypt("");

    private static final String PREF_KEY_ENABLE_CRASH_REPORT = SecureStrings.decrypt("");

    private Context appContext = null;

    SharedPreferences preferences = null;

    // The preferences keep their listeners only weakly; this keeps the started one alive.
    private static CrashReportInitializer started;

    /**
     * Stores the package-specific value under CRASH_REPORT_KEY first, then sets the URI, mode,
     * notification bundle and context on CrashConfig, and calls apply() only after all four are
     * set.
     */
    private void applyCrashConfig() {
        CrashReporter.putConfig(CRASH_REPORT_KEY, SecureStrings.decrypt("") + appContext.getPackageName() + SecureStrings.decrypt(""));

        CrashConfig config = CrashConfig.getInstance();
        config.setReportUri(getReportUri());
        config.setInteractionMode(getInteractionMode());
        config.setNotificationConfig(getNotificationConfig());

        // The application context is passed instead of the caller's, so the singleton does not
        // keep the context given to start.
        config.setContext(appContext.getApplicationContext());

        config.apply();
    }

    /**
     * Call once with a Context; a second call makes and registers another instance and replaces
     * the retained one.
     */
    public static void start(Context context) {
        started = new com.obraren.tool.statistics.CrashReportInitializer();
        started.init(context);
    }

    private void init(Context context) {
        appContext = context;
        preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Registering before the switch is read means a later change reaches
        // onSharedPreferenceChanged whichever way the switch starts.
        preferences.registerOnSharedPreferenceChangeListener(this);

        boolean enableReport = false;
        // A missing key counts as enabled; if the read throws (for example when the key holds a
        // non-boolean), enableReport stays false.
        try {
            enableReport = preferences
                    .getBoolean(PREF_KEY_ENABLE_CRASH_REPORT, true);
        } catch (Exception e) {
        }

        if (enableReport) {
            this.applyCrashConfig();
        } else {
            // With reporting off only the package-specific reporter value is stored; CrashConfig
            // is neither filled nor applied.
            CrashReporter.putConfig(CRASH_REPORT_KEY, SecureStrings.decrypt("") + appContext.getPackageName() + SecureStrings.decrypt(""));
        }
    }

    /**
     * 崩溃上报开关变化时重新应用或关闭配置
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp,
                                          String key) {
        // Other keys are ignored. The switch is read from the preferences field rather than sp,
        // with the same defaults as init: absent means on, a failed read means off.
        if (PREF_KEY_ENABLE_CRASH_REPORT.equals(key)) {
            Boolean enableReport = false;
            try {
                enableReport = preferences.getBoolean(PREF_KEY_ENABLE_CRASH_REPORT, true);
            } catch (Exception e) {
            }
            if (enableReport) {
                this.applyCrashConfig();
            } else {
                CrashConfig.getInstance().disable();
            }
        }
    }

    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    public Uri getReportUri() {
        return Uri.parse(SecureStrings.decrypt("") + getReportSubpath() + SecureStrings.decrypt(""));
    }

    public String getReportSubpath() {
        return SecureStrings.decrypt("");
    }

    /**
     * Values are resource ids, not text: a system error icon and app string ids for the
     * notification, and a system info icon and string ids for the dialog.
     */
    public Bundle getNotificationConfig() {
        Bundle notification = new Bundle();
        notification.putInt(KEY_NOTIFY_ICON, android.R.drawable.stat_notify_error);
        notification.putInt(KEY_NOTIFY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        notification.putInt(KEY_NOTIFY_TITLE, R.string.crash_notif_title);
        notification.putInt(KEY_NOTIFY_TEXT, R.string.crash_notif_text);
        notification.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
        notification.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        notification.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);

        return notification;
    }
}
