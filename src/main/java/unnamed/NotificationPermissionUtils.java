/*
 * Opens the system notification settings for this app and checks whether notifications are
 * allowed. Both choose a path by API level, and the opener also checks the device model. On 4.4
 * through 6.x, the check reads the app-op state by reflection on AppOpsManager, using a method
 * name and a field name decrypted once in the static fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.obraren.zoom.SecureStrings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionUtils {
    /**
     * Resolved by name at runtime. The method must accept (int, int, String) for getMethod to find
     * it.
     */
    private static final String checkOpMethod = SecureStrings.decrypt("");
    private static final String opModeField = SecureStrings.decrypt("");

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model match takes precedence over every SDK branch. Below that, API 26 and up uses
        // the first extras branch, API 22–25 uses the second, and API 21 and below falls to the
        // last branch.
        if (isTargetModel()) {
            intent.setAction(SecureStrings.decrypt(""));
            intent.setData(Uri.fromParts(SecureStrings.decrypt(""), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(SecureStrings.decrypt(""));
            intent.putExtra(SecureStrings.decrypt(""), context.getPackageName());
            intent.putExtra(SecureStrings.decrypt(""), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(SecureStrings.decrypt(""));
            intent.putExtra(SecureStrings.decrypt(""), context.getPackageName());
            intent.putExtra(SecureStrings.decrypt(""), context.getApplicationInfo().uid);
        } else {
            intent.setAction(SecureStrings.decrypt(""));
            intent.setData(Uri.fromParts(SecureStrings.decrypt(""), context.getPackageName(), null));
        }
        // Throws if no activity resolves the intent; nothing here catches that.
        context.startActivity(intent);
    }

    /**
     * 检测通知状态
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // Before 4.4 there is no per-app check, so the answer is always true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {        // Android7.0及以上
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {           //4.4到7.0之间
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(SecureStrings.decrypt(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(checkOpMethod, Integer.TYPE, Integer.TYPE, String.class);
                Field opValue = appOpsClass.getDeclaredField(opModeField);
                // The field is read as a static int, so the object argument passed to get is
                // ignored.
                int value = (int) opValue.get(Integer.class);
                // A mode of 0, which is AppOpsManager's allowed mode, means notifications are on.
                // Any other mode returns false.
                return ((int) checkOpNoThrowMethod.invoke(appOps, value, Integer.valueOf(uid), pkg) == 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isTargetModel() {
        // Exact, case-sensitive comparison of Build.MODEL with a decrypted constant.
        return SecureStrings.decrypt("").equals(Build.MODEL);
    }
}
