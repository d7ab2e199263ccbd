/*
 * showPermissionGuide checks each permission; when all are held it calls back at once, otherwise
 * it stores the callback in a static field and starts this activity with the tips and the full
 * permission array. The activity shows the tips, requests every permission, splits the results
 * into granted and denied, finishes, and passes both lists to the stored callback. Only one
 * callback is pending at a time, and a later call before the result replaces it.
 */
package com.obraren.tool.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obraren.tool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限引导页：显示申请原因，向系统申请权限，并把授予与拒绝的权限回调给调用方
 */
public class PermissionGuideActivity extends AppCompatActivity {

    private static final String EXTRA_TIPS = "tips";
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 100;

    /**
     * Static, so the callback survives the hop from the caller to this activity; it is cleared as
     * soon as a result arrives.
     */
    private static PermissionCallback pendingCallback;

    public static void showPermissionGuide(Activity activity, String tips, PermissionCallback callback,
                                           String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Example: CAMERA held and RECORD_AUDIO not gives denied [RECORD_AUDIO], so the guide
            // opens and still requests both.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // 已全部授予时不再打扰用户
        if (denied.isEmpty()) {
            List<String> granted = new ArrayList<>();
            for (String permission : permissions) {
                granted.add(permission);
            }
            // Runs synchronously on the caller's thread before this method returns; an empty
            // permissions array also ends here with true and two empty lists.
            callback.onResult(true, granted, denied);
            return;
        }
        pendingCallback = callback;
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_TIPS, tips);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the tv_tips TextView that the next line looks up.
        setContentView(R.layout.activity_permission_guide);
        ((TextView) findViewById(R.id.tv_tips)).setText(getIntent().getStringExtra(EXTRA_TIPS));
        // Asks for the whole array, including permissions already held.
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Arrays are matched by position: grantResults[i] is the answer for permissions[i].
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // The static is read and cleared before the callback runs, so a callback that starts
        // another guide keeps its own pending slot.
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback != null) {
            // isGranted is true only when denied is empty, after finish has been requested.
            callback.onResult(denied.isEmpty(), granted, denied);
        }
    }

    public interface PermissionCallback {
        void onResult(boolean isGranted, List<String> grantedPermissions, List<String> deniedPermissions);
    }
}
