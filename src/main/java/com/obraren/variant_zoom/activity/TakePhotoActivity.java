/*
 * Shows a camera preview with a zoom slider, lets the user lock a still photo, then saves it and
 * opens TextIdentifierSelectActivity with the saved image's URI and size. One click handler does
 * both lock and unlock. Locking asks CameraPreview for a picture, which comes back through
 * onPictureTaken; that method decodes it, turns it 180 degrees and sets locked. Unlocking clears
 * locked and restarts the preview. The accelerometer, registered from onResume to onPause,
 * triggers autofocus when any axis jumps by more than 0.8 between readings, and initData copies
 * the "tessdata" asset tree into the app's external files directory.
 */
package com.obraren.variant_zoom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tools.base.activity.BaseBindActivity;
import com.tools.base.utils.CommonUtils;
import com.obraren.tool.ui.CommonTitleBar;
import com.obraren.variant_zoom.BuildConfig;
import com.obraren.variant_zoom.R;
import com.obraren.variant_zoom.databinding.ActivityTakePhotoBinding;
import com.obraren.variant_zoom.view.CameraPreview;
import com.obraren.variant_zoom.view.FocusView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Route(path = "/variant_zoom/TakePhotoActivity")
public class TakePhotoActivity extends BaseBindActivity<ActivityTakePhotoBinding> implements CameraPreview.OnCameraStatusListener, SensorEventListener {

    public final static boolean debug = BuildConfig.debug;

    /**
     * 「拍摄识字」布局
     */
    private LinearLayout recognizeLayout;
    private ImageView lockIcon;
    /**
     * 拍摄区域
     */
    private CameraPreview cameraPreview;
    /**
     * 变焦seekBar
     */
    private SeekBar zoomSeekBar;
    /**
     * 照片保存地址
     */
    private String saveDirectory;
    // 锁定标识
    private boolean locked;
    // 拍摄的照片
    private Bitmap photoBitmap;

    private TextView lockText;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * The previous accelerometer reading; hasLastReading makes the first event compare with
     * itself, so it never triggers focus.
     */
    private float lastX = 0f, lastY = 0f, lastZ = 0f;
    private boolean hasLastReading = false;

    /**
     * 保存照片并跳转至文本识别界面
     */
    private void takePhoto() {
        // The recognize button shows as soon as lock is tapped; until the picture arrives there is
        // no photo to save.
        if (!locked) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The name comes from the current time to the second plus ".jpg", so two saves within the
        // same second get the same name.
        String displayName = DateFormat.format("yyyy-MM-dd kk.mm.ss", currentTimeMillis) + ".jpg";
        // String.valueOf turns a null Uri into the text "null" instead of throwing.
        Uri uri = CommonUtils.saveImage(getContentResolver(), displayName, currentTimeMillis,
                saveDirectory, displayName, photoBitmap, null);
        Intent intent = new Intent(this, TextIdentifierSelectActivity.class);
        intent.putExtra("mUriStr", String.valueOf(uri));
        // Width and height are read before the recycle below; only the URI string and these
        // numbers travel in the intent.
        intent.putExtra("width", photoBitmap.getWidth());
        intent.putExtra("height", photoBitmap.getHeight());
        startActivity(intent);
        photoBitmap.recycle();
        finish();
    }

    @Override
    protected void onSetup() {

    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_recognize) {
                takePhoto();
            } else if (id == R.id.ll_lock) {
                // Locking only requests a picture; locked becomes true in onPictureTaken once the
                // photo bitmap exists, and takePhoto waits for that.
                if (!locked) {
                    // The UI switches to the locked state at once, before the picture arrives.
                    recognizeLayout.setVisibility(View.VISIBLE);
                    lockIcon.setBackground(ContextCompat.getDrawable(TakePhotoActivity.this,
                            R.drawable.icon_unlock));
                    if (cameraPreview != null) {
                        cameraPreview.takePicture();
                    }
                    lockText.setText("解锁");
                } else {
                    // Unlocking discards the lock at once, hides the recognize button and resumes
                    // the live preview.
                    locked = false;
                    recognizeLayout.setVisibility(View.GONE);
                    lockText.setText("锁定");
                    lockIcon.setBackground(ContextCompat.getDrawable(TakePhotoActivity.this,
                            R.drawable.icon_lock));
                    cameraPreview.restartPreview();
                }
            }
            // The click is reported to analytics after it has been handled.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveDirectory = getExternalCacheDir() + "/AndroidMedia/";
        // 顶部导航
        CommonTitleBar commonTitleBar = findViewById(R.id.title_bar);
        // 设置返回点击事件
        commonTitleBar.setBackClickListener(view -> onBackClick(view));
        recognizeLayout = findViewById(R.id.ll_recognize);
        recognizeLayout.setOnClickListener(clickListener);
        lockText = findViewById(R.id.tv_lock);
        lockIcon = findViewById(R.id.iv_lock);
        LinearLayout lockLayout = findViewById(R.id.ll_lock);
        lockLayout.setOnClickListener(clickListener);
        cameraPreview = findViewById(R.id.cameraPreview);
        FocusView focusView = findViewById(R.id.view_focus);
        // The focus view is linked before the listener, so the preview has it from the start.
        cameraPreview.setFocusView(focusView);
        cameraPreview.setOnCameraStatusListener(this);
        zoomSeekBar = findViewById(R.id.sb_zoom);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 初始化加速度传感器
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress i goes straight to setZoom with no scaling.
                cameraPreview.setZoom(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    @Override
    protected ActivityTakePhotoBinding createBinding(@NonNull LayoutInflater from) {
        return ActivityTakePhotoBinding.inflate(from);
    }

    /**
     * 复制文本识别语言库
     */
    @Override
    protected void initData() {
        // The asset folder to copy, mirrored under the external files directory.
        String OCR_PATH = "tessdata";
        copyAssetsToStorage(OCR_PATH + "");
    }

    public void copyAssetsToStorage(String path) {
        // Destination root: asset paths are rebuilt beneath it.
        String folderStr = getExternalFilesDir(null) + "/";
        try {
            String[] files = getAssets().list(path);
            // AssetManager.list gives an empty array for a file. An empty folder looks the same
            // and then fails at open, ending in the catch.
            if (files.length > 0) {// 如果是目录
                File file = new File(folderStr + path);
                // The folder is created before its children are written.
                file.mkdirs();
                for (String filename : files) {
                    String filePath = path + "/" + filename;
                    // Depth-first recursion; each call has its own try, so one failing file does
                    // not stop its siblings.
                    copyAssetsToStorage(filePath);
                    path = filePath.substring(0, filePath.lastIndexOf('/'));
                }
            } else {// 如果是文件
                // The file is copied in 1 KB chunks and any existing copy is overwritten, so the
                // tree is refreshed on each run.
                InputStream inputStream = getAssets().open(path);
                File file = new File(folderStr + path);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = inputStream.read(buffer)) != -1) { // 循环从输入流读取 buffer字节
                    // 将Buffer中的数据写到outputStream对象中
                    fileOutputStream.write(buffer, 0, byteCount);
                }
                fileOutputStream.close(); // 关闭流
                inputStream.close();
            }
        } catch (IOException e) {
            // A failure is only printed, leaving this entry missing from the destination.
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sensor updates at SENSOR_DELAY_UI rate only while visible; the listener is removed in
        // onPause.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * 拍摄完成
     *
     * @param data 拍摄照片数据
     */
    @Override
    public void onPictureTaken(byte[] data) {
        Log.i("TAG", "==onCameraStopped==");
        // The JPEG bytes are decoded and turned 180 degrees before being stored.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        photoBitmap = CommonUtils.rotateBitmap(bitmap, 180);
        // locked is set only after photoBitmap exists, so takePhoto never sees a lock without a
        // photo.
        locked = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!hasLastReading) {
            lastX = x;
            lastY = y;
            lastZ = z;
            hasLastReading = true;
        }
        float dx = Math.abs(lastX - x);
        float dy = Math.abs(lastY - y);
        float dz = Math.abs(lastZ - z);

        // Example: x moving from 0.1 to 1.0 gives dx 0.9, above 0.8, so autofocus runs; a change
        // of 0.8 or less on every axis does nothing.
        if (dx > 0.8 || dy > 0.8 || dz > 0.8) {
            cameraPreview.autoFocus();
        }
        // Every event updates the last values, so each reading is compared with the one just
        // before it, not with a fixed start point.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
