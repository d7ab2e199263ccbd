/*
 * Cancels the previous Toast kept in a static field, then shows a new short one; a null context or
 * empty message returns early and leaves the current one showing.
 */
package com.obraren.sceneadsdk.base.utils.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 同一时刻只显示一个 Toast，新的替换旧的
 */
public class ToastUtils {

    private static Toast toast;

    public static void showSingleToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Built from the application context, so the static field holds no reference to the
        // caller's Activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
