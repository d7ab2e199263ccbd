/*
 * Opens the device camera when its surface is created and releases it when the surface is
 * destroyed, drawing the preview on its own SurfaceHolder. The public methods act on that camera
 * and do nothing while it is null, which covers the time before creation, after destruction and
 * after a failed open. Photos reach the listener, and autofocus shows the FocusView until the
 * focus callback hides it.
 */
package com.obraren.variant_zoom.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * 相机预览：打开设备相机并把预览画在自身的 Surface 上，支持拍照、变焦与对焦
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private FocusView focusView;
    private OnCameraStatusListener listener;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself so the surface lifecycle drives opening and releasing the camera.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open returns null on a device with no back-facing camera; the next call then
            // throws, and the catch below resets camera to null.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A failed open or preview start leaves camera null, turning every other method into a
            // no-op.
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The preview is stopped before release, and the field is cleared so later calls skip
            // the camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    /**
     * 拍照，照片数据经 OnCameraStatusListener 回调；拍照后预览停在这张照片上，直到 restartPreview
     */
    public void takePicture() {
        if (camera != null) {
            // The third callback receives the JPEG data; the preview stays stopped until
            // restartPreview.
            camera.takePicture(null, null, (data, cam) -> {
                if (listener != null) {
                    listener.onPictureTaken(data);
                }
            });
        }
    }

    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * @param zoom 变焦级别，超过相机最大级别时取最大级别
     */
    public void setZoom(int zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Only the upper bound is clamped: with a maximum of 30, setZoom(50) applies 30 and
            // setZoom(10) applies 10.
            parameters.setZoom(Math.min(zoom, parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }

    public void autoFocus() {
        if (camera == null) {
            return;
        }
        if (focusView != null) {
            focusView.setVisibility(View.VISIBLE);
        }
        // The focus view is hidden whether focusing succeeded or not.
        camera.autoFocus((success, cam) -> {
            if (focusView != null) {
                focusView.setVisibility(View.GONE);
            }
        });
    }

    public interface OnCameraStatusListener {
        void onPictureTaken(byte[] data);
    }
}
