/*
 * Asks the user for screen-capture consent, mirrors the default display into an ImageReader
 * through a virtual display, grabs one frame after a delay, and shows it in the binding's image
 * view before starting the zoom layout's magnifier. Refusal or a null projection posts "false"
 * under the "hasScreenCapture" bus key, shows a toast and finishes, and a back press also posts
 * "false". After the single capture attempt the image, reader, virtual display and projection are
 * all released. The captured bitmap is recycled when the activity finishes.
 */
package com.obraren.variant_zoom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.base.activity.BaseBindActivity;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.tool.core.bus.EventBus2;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.variant_zoom.databinding.ActivityScreenCaptureZoomBinding;

import java.nio.ByteBuffer;

@Route(path = "/variant_zoom/ScreenCaptureZoomActivity")
public class ScreenCaptureActivity extends BaseBindActivity<ActivityScreenCaptureZoomBinding> {

    /**
     * Obtained in onSetup and used again in startProjection to turn the consent result into a
     * MediaProjection.
     */
    private MediaProjectionManager projectionManager;

    /**
     * Public and static, so it can be reached without this instance, but captureImage stops it
     * after the one capture attempt.
     */
    public static MediaProjection mediaProjection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent background with no dimming leaves whatever lies behind this activity
        // visible until the captured image is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.0f);
    }

    /**
     * Replaced by the cropped copy in captureImage, read by the UI runnable, and recycled in
     * finish, so it must not be used after finish.
     */
    Bitmap screenBitmap;
    /**
     * Kept as a field so the finally block can close it whether or not the copy succeeded.
     */
    private Image currentImage;

    @Override
    protected void onSetup() {
        projectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result ->
                {
                    // A null data intent in the result means consent was not given.
                    handleActivityResult(result);
                });

        // 发起截屏请求
        Intent intent = projectionManager.createScreenCaptureIntent();
        launcher.launch(intent);
    }

    @Override
    protected void initData() {

    }

    private void handleActivityResult(ActivityResult result) {
        // Refusal creates no projection: listeners on "hasScreenCapture" get "false" and the
        // activity closes.
        if (result.getData() == null) {
            // 用户未同意截屏请求
            EventBus2.post("hasScreenCapture", "false");
            ToastUtils.showSingleToast(this, "请先同意截取屏幕权限");
            finish();
            return;
        }
        startProjection(result);
    }

    private void startProjection(ActivityResult result) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;
        // The reader matches the display's full pixel size, so a frame maps one to one onto the
        // screen; with maxImages 1 only the newest frame is held, which suits acquireLatestImage.
        ImageReader imageReader = ImageReader.newInstance(windowWidth, windowHeight, PixelFormat.RGBA_8888, 1);
        mediaProjection = projectionManager.getMediaProjection(result.getResultCode(), result.getData());

        // getMediaProjection gives null for a non-OK result code, so this is handled exactly like
        // refusal.
        if (mediaProjection == null) {
            EventBus2.post("hasScreenCapture", "false");
            ToastUtils.showSingleToast(this, "请先同意截取屏幕权限");
            finish();
            return;
        }
        // The virtual display mirrors the screen onto the reader's surface, with no callback or
        // handler.
        scheduleCapture(imageReader, mediaProjection.createVirtualDisplay("screen-mirror",
                windowWidth,
                windowHeight,
                metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(),
                null,
                null));
    }

    private void scheduleCapture(ImageReader reader, VirtualDisplay virtualDisplay) {
        // The 500 ms wait gives the virtual display time to render a frame; if none has arrived,
        // acquireLatestImage returns null, nothing is shown, and cleanup still runs.
        ThreadUtils2.postDelayed(() -> {
            captureImage(reader, virtualDisplay);
        }, 500L);
    }

    private void captureImage(ImageReader reader, VirtualDisplay virtualDisplay) {
        try {
            currentImage = reader.acquireLatestImage();
            if (currentImage != null) {
                // RGBA_8888 keeps every pixel in plane 0.
                Image.Plane[] planes = currentImage.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int width = currentImage.getWidth();
                int height = currentImage.getHeight();
                int pixelStride = planes[0].getPixelStride();
                // Row stride can exceed pixelStride*width, e.g. stride 4352, pixelStride 4, width
                // 1080 gives 32 padding bytes; widening the bitmap by 32/4 = 8 columns to 1088
                // lets copyPixelsFromBuffer consume each padded row, and the padding columns on the
                // right are cut off after the copy.
                int rowPadding = planes[0].getRowStride() - pixelStride * width;
                int bitmapWidth = width + rowPadding / pixelStride;
                screenBitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
                screenBitmap.copyPixelsFromBuffer(buffer);
                // The crop drops the padding columns, leaving exactly the image's width and
                // height.
                screenBitmap = Bitmap.createBitmap(screenBitmap, 0, 0, width, height);
                if (screenBitmap != null) {
                    // The view update and magnifier start are posted to the UI thread.
                    ThreadUtils2.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.showImage.setImageBitmap(screenBitmap);
                            binding.zoomLayout.startMagnifier();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // A failure is only logged; the finally block still frees everything.
            Log.e("----", "截图出现异常：" + e.toString());
        } finally {
            // Release runs in a fixed order: image, reader, virtual display, listener, and finally
            // the projection, so later capture attempts would need new consent.
            if (currentImage != null) {
                currentImage.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            reader.setOnImageAvailableListener(null, null);
            mediaProjection.stop();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The check covers finishing before any capture and a bitmap that was already recycled.
        if (screenBitmap != null && !screenBitmap.isRecycled()) {
            screenBitmap.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back reports "false", just as a refusal does.
        EventBus2.post("hasScreenCapture", "false");
    }

    @Override
    protected ActivityScreenCaptureZoomBinding createBinding(@NonNull LayoutInflater from) {
        return ActivityScreenCaptureZoomBinding.inflate(from);
    }
}
