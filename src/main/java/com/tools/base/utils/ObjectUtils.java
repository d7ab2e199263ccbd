/*
 * Static helpers: a null check, and a gate that runs an action only when the app may draw over
 * other apps.
 */
package com.tools.base.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class ObjectUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * 已允许悬浮窗时执行 onGranted，否则经 launcher 打开系统的悬浮窗权限设置，由调用方处理其结果
     */
    public static void requestOverlay(AppCompatActivity activity, Runnable onGranted,
                                      @Nullable ActivityResultLauncher<Intent> launcher) {
        // Before API 23 (M) the overlay permission is granted at install, so the action runs at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            onGranted.run();
        } else if (launcher != null) {
            // The package: URI opens the settings page for this particular app.
            launcher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
    }
}
