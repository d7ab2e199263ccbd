/*
 * Draws the camera frame into every target surface of a repeating capture request once, when the
 * request is set, and then lets Robolectric's session record the request as usual. Each surface
 * gets the largest centred crop of the picture that has the surface's proportions, stretched to
 * fill it.
 */
package com.xmbranch.magnify.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;
import android.view.Surface;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

/**
 * The device's camera as CameraX drives it: a repeating request puts the camera's picture
 * (camera_frame.jpg, as ShadowHostCamera takes it) into each of its output surfaces as a preview
 * frame, cropped to the surface's proportions. Named in src/test/resources/robolectric.properties
 * (shadows=).
 */
@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class ShadowHostCaptureSession extends ShadowCameraCaptureSessionImpl {
    @Implementation
    @Override
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) throws CameraAccessException {
        // The frame is drawn once here, before super runs; nothing draws it again on later
        // repeats.
        preview(request);
        return super.setRepeatingRequest(request, callback, handler);
    }

    @Implementation
    @Override
    protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
        preview(request);
        return super.setSingleRepeatingRequest(request, executor, callback);
    }

    private static void preview(CaptureRequest request) {
        // The JPEG is decoded once for each request and shared by all its targets.
        byte[] jpeg = ShadowHostCamera.frame();
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        for (Surface surface : request.getTargets()) {
            Canvas canvas = surface.lockHardwareCanvas();
            // the largest part of the picture, about its centre, that has the surface's proportions
            float scale = Math.max((float) canvas.getWidth() / picture.getWidth(), (float) canvas.getHeight() / picture.getHeight());
            int width = Math.round(canvas.getWidth() / scale);
            int height = Math.round(canvas.getHeight() / scale);
            int left = (picture.getWidth() - width) / 2;
            int top = (picture.getHeight() - height) / 2;
            canvas.drawBitmap(picture, new Rect(left, top, left + width, top + height), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            // Posting hands the drawn frame to whatever reads the surface, such as a preview view
            // or ShadowHostPixelCopy's holder.
            surface.unlockCanvasAndPost(canvas);
        }
    }
}
