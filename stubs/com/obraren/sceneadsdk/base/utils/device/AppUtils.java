package com.obraren.sceneadsdk.base.utils.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the ad SDK's app helpers (the ad SDK is not served): handing an APK to the
 * system's installer by an alarm. The app's own AppUtils2 does the rest of them.
 */
public final class AppUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /** The installer comes up a second later, by an alarm, when the app may be in the background. */
    public static void gotoInstallByAlarm(Context context, File apk) {
        PendingIntent install = PendingIntent.getActivity(context, 0, installIntent(context, apk),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, install);
    }

    private static Intent installIntent(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
