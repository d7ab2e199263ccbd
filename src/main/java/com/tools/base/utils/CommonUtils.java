/*
 * Static helpers shared across the app: screen metrics, app identity and labels, bitmap rotation
 * and decoding, permission dialogs that can lead to the system app-details screen, saving a JPEG
 * to a folder and registering it in MediaStore, and mapping a camera-preview tap to a focus
 * rectangle. Most methods stand alone. getAppId and getUserNickname split one IdUtils id into its
 * tail and its first four characters. showPermissionDialog ends in openAppSettings, which starts
 * the screen from the Application returned by getApplication.
 */
package com.tools.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.tool.core.bus.EventBus2;
import com.obraren.tool.utils.IdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserPrefs;

public class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isAppReady() {
        // Returns the same flag that isRegularUser negates, so an enabled user is never a regular
        // user.
        return UserPrefs.isEnabled();
    }

    /**
     * 屏幕宽度
     */
    public static final int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getAppId() {
        // Drops the first four characters, which getUserNickname uses instead; an id shorter than
        // four characters throws StringIndexOutOfBoundsException.
        return IdUtils.getId(getApplication()).substring(4);
    }

    public static Bitmap imageToBitmap(Image image) {
        // Only plane 0 is read, and decodeByteArray only decodes encoded formats such as JPEG, so
        // this yields a Bitmap only when that plane holds a whole encoded image. Otherwise it
        // returns null.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // The array is sized by capacity and filled from the buffer's current position, so the
        // buffer must not have been read yet, or get underflows.
        byte[] bytes = new byte[buffer.capacity()];
        buffer.get(bytes);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
    }

    public static Application getApplication() {
        return ContextUtils.getInstance().getApplication();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        new DisplayMetrics();
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 屏幕高度
     */
    public static final int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A rotation of 0 or a null bitmap comes back unchanged. On success the input is recycled and
     * the rotated copy is returned, so callers must drop their reference to the argument. On
     * OutOfMemoryError the original bitmap is returned unrotated.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (rotation == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Rotating about the centre, with filtering on in createBitmap, lets createBitmap size the
        // new bitmap to the rotated bounds; for example, 90 degrees turns 400x300 into 300x400.
        matrix.setRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        try {
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance when nothing changes; recycling it in that
            // case would destroy the result.
            if (bitmap != bmp) {
                bitmap.recycle();
                bitmap = bmp;
            }
        } catch (OutOfMemoryError ex) {
        }
        return bitmap;
    }

    /**
     * app名称
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // A labelRes of 0 (label given as plain text) makes getString throw, which the catch
            // turns into a null return.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 提醒用户选择拍照权限
     */
    public static void showRationaleDialog(Activity context, String msg,
                                           PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The choice is passed back to PermissionUtils: true asks for the permission
                    // again, false gives up. The analytics call runs after either choice.
                    shouldRequest.again(true);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    shouldRequest.again(false);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    public static Map<String, String> getInstalledAppLabels(Context context) {
        Map<String, String> map = new HashMap<>();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // FLAG_SYSTEM is a single bit, so the masked value is 0 or that bit; only packages
                // without it are kept.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    // customs applications
                    String pName = packageInfo.packageName;
                    CharSequence name = pm.getApplicationLabel(packages.get(i).applicationInfo);
                    // Apps whose label is just their package name are left out, so the map holds
                    // package name to readable label only.
                    if (!name.equals(pName)) {
                        map.put(pName, String.valueOf(name));
                    }
                }
            }
        }
        return map;
    }


    /**
     * 发送跳转的 tab
     *
     * @param tabName tab 名称
     */
    public static void saveJumpTab(String tabName) {
        // Posts the tab name on the "JUMP_TAB" channel; whichever subscriber listens there does
        // the actual switch.
        EventBus2.post("JUMP_TAB", tabName);
    }


    public static boolean hasCamera(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 引导去设置页开启权限的弹窗
     *
     * @param message 描述
     * @param close   是否关闭页面
     */
    public static void showPermissionDialog(Context context, String message, boolean close) {
        // The dialog is not cancelable, so it closes only through one of its two buttons, and each
        // button dismisses it itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
            if (close) {
                // With close set, the host Activity is found from the context and finished on
                // either button, before settings are opened.
                Activity activityByContext = ActivityUtils.getActivityByContext(context);
                if (activityByContext != null) {
                    activityByContext.finish();
                }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

        });
        builder.setPositiveButton("设置", (dialog, which) -> {
            dialog.dismiss();
            if (close) {
                Activity activityByContext = ActivityUtils.getActivityByContext(context);
                if (activityByContext != null) {
                    activityByContext.finish();
                }
            }
            openAppSettings();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setCancelable(false);
        builder.show();
    }

    public static void showPermissionDialog(Context context, String message) {
        showPermissionDialog(context, message, false);
    }


    /**
     * 打开应用的设置页面
     */
    public static void openAppSettings() {
        Context context = CommonUtils.getApplication();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        // NEW_TASK is needed because the intent starts from the Application context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    // 保存图片
    public static final Uri imageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static Uri saveImage(ContentResolver contentResolver, String title, long date, String directory, String name, Bitmap bm, byte[] bytes) {

        String path = directory;
        File dir = new File(directory);
        OutputStream outputStream = null;
        // Plain concatenation, so directory must end with a separator for this path to match the
        // file built from (directory, name) below.
        String filePath = path + name;

        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(directory, name);
            boolean result = file.createNewFile();
            // Bytes are written only when createNewFile makes a new file; an existing file is left
            // as it is, and the media row is still inserted. A non-null bitmap wins over bytes and
            // is written as JPEG at quality 100.
            if (result) {
                outputStream = new FileOutputStream(file);
                if (bm != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } else {
                    outputStream.write(bytes);
                }
            }
        } catch (IOException e) {
            // Any IOException from mkdirs, file creation or writing ends the method with null, and
            // no media row is inserted.
            Log.e("---", e.getMessage());
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
        }

        // 将图片写入媒体库
        ContentValues values = new ContentValues(7);
        // Five columns are filled. MIME type is always image/jpeg, even when raw bytes are
        // written. DATA carries the absolute path; the insert returns the new row's Uri.
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, filePath);
        return contentResolver.insert(imageContentUri, values);
    }


    /**
     * max is checked first, so with min above max, a value over max gives max and a value under
     * min gives min.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Rect is within [-1000 .. 1000] on both axes
     */
    public static Rect calculateTapFocusRect(final int viewWidth, final int viewHeight,
                                             final float focusCoefficient, final float newX,
                                             final float newY, final int screenViewLeft,
                                             final int screenViewRight,
                                             final int screenViewTop,
                                             final int screenViewBottom) {
        // The focus square is a fraction of the view. For example, a 1000x2000 view with
        // coefficient 0.1 gives 100x200.
        final int definiteFocusAreaWidth = (int) (viewWidth * focusCoefficient);
        final int definiteFocusAreaHeight = (int) (viewHeight * focusCoefficient);

        final int screenViewCenterX = (screenViewLeft + screenViewRight) / 2;
        final int screenViewCenterY = (screenViewTop + screenViewBottom) / 2;

        // Scale from view pixels to the 2000-unit span. A preview from 0 to 1000 wide and 0 to
        // 2000 high gives 0.5 px per unit on X and 1.0 on Y.
        final double screenViewToRealWorldFactorX = (screenViewRight - screenViewLeft) / 2000D;
        final double screenViewToRealWorldFactorY = (screenViewBottom - screenViewTop) / 2000D;

        // The tap is moved back by half the area (integer halved) and made relative to the centre.
        // Tapping the centre (500, 1000) in the example gives left (500-50-500)/0.5 = -100 and top
        // (1000-100-1000)/1.0 = -100.
        final int left = clamp((int) ((newX - definiteFocusAreaWidth / 2 - screenViewCenterX) / screenViewToRealWorldFactorX),
                -1000,
                1000);
        final int top = clamp((int) ((newY - definiteFocusAreaHeight / 2 - screenViewCenterY) / screenViewToRealWorldFactorY),
                -1000,
                1000);

        // Right and bottom are built from the already clamped left and top, so near an edge the
        // rect shrinks instead of shifting. The example ends as (-100, -100, 100, 100); a left
        // clamped to 1000 gives zero width.
        final int right = clamp((int) (left + definiteFocusAreaWidth / screenViewToRealWorldFactorX), -1000,
                1000);
        final int bottom = clamp(
                (int) (top + definiteFocusAreaHeight / screenViewToRealWorldFactorY),
                -1000,
                1000);

        return new Rect(left, top, right, bottom);
    }

    public static boolean isRegularUser() {
        // True only when neither UserPrefs flag is set.
        return !UserPrefs.isEnabled() && !UserPrefs.isDebug();
    }

    /**
     * 用户昵称
     */
    public static String getUserNickname() {
        // The first four characters of the IdUtils id, the part getAppId drops, are formatted into
        // the display name.
        String userId = IdUtils.getId(getApplication()).substring(0, 4);
        return String.format("用户%s", userId);
    }
}
