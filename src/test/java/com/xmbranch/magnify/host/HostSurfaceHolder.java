/*
 * Fakes a SurfaceView's holder with a surface taken from a single-buffer ImageReader. Both
 * attached and setFixedSize post their work to the view's queue, so the surface appears only once
 * that queue runs. make replaces any old reader: it tells every callback the old surface is
 * destroyed, opens a new reader, then reports created and changed. Each frame posted to the
 * surface is copied into shown on the main looper. Producers draw through lockCanvas or
 * getSurface, which return nothing usable until make has run.
 */
package com.xmbranch.magnify.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The window system's side of a SurfaceView: the surface that a producer such as the camera draws
 * into (an ImageReader's), made once the view is attached or given a fixed size, made again at a
 * new fixed size, and the frame last posted to it, which the screen shows. Handed out by
 * ShadowHostSurfaceView.
 */
public class HostSurfaceHolder implements SurfaceHolder {
    private final SurfaceView view;
    private final List<Callback> callbacks = new ArrayList<>();
    private ImageReader reader;
    private int fixedWidth;
    private int fixedHeight;
    /** The frame last posted to the surface, as the screen shows it. */
    Bitmap shown;

    HostSurfaceHolder(SurfaceView view) {
        this.view = view;
    }

    /** Once the view is laid out, its surface is made at the fixed size or the view's. */
    void attached() {
        view.post(() -> {
            // A surface is made only if none exists and a size is known, and a fixed size takes
            // priority. For example, with no fixed size and a view width of 0, nothing is made
            // until setFixedSize is called. The height is also chosen by testing fixedWidth.
            if (reader == null && (fixedWidth > 0 || view.getWidth() > 0)) {
                make(fixedWidth > 0 ? fixedWidth : view.getWidth(), fixedWidth > 0 ? fixedHeight : view.getHeight());
            }
        });
    }

    private void make(int width, int height) {
        if (reader != null) {
            // Iterating over a copy lets a callback remove itself without breaking the loop.
            // Destroyed is sent before close, so users stop drawing into the old surface first.
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.surfaceDestroyed(this);
            }
            reader.close();
        }
        // With maxImages 1, the surface holds a single frame at a time.
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        reader.setOnImageAvailableListener(r -> {
            // try-with-resources closes the image, which returns its one buffer so the next frame
            // can be acquired; acquireLatestImage may still return null when no frame is waiting.
            try (Image image = r.acquireLatestImage()) {
                if (image != null) {
                    shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                    shown.copyPixelsFromBuffer(image.getPlanes()[0].getBuffer());
                }
            }
        }, new Handler(Looper.getMainLooper()));
        // Each callback gets created and then changed, with the new size.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.surfaceCreated(this);
            callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
        }
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        // A surface is remade only for a new size, e.g. a second setFixedSize(640, 480) after a
        // 640x480 reader exists posts nothing.
        if (reader == null || reader.getWidth() != width || reader.getHeight() != height) {
            view.post(() -> make(width, height));
        }
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Canvas lockCanvas() {
        // Drawing goes into the reader's surface; posting it triggers the listener in make, which
        // updates shown.
        return getSurface().lockHardwareCanvas();
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        getSurface().unlockCanvasAndPost(canvas);
    }

    @Override
    public Rect getSurfaceFrame() {
        // Before make has run, the frame is an empty rect.
        return reader == null ? new Rect() : new Rect(0, 0, reader.getWidth(), reader.getHeight());
    }

    @Override
    public Surface getSurface() {
        return reader == null ? null : reader.getSurface();
    }
}
