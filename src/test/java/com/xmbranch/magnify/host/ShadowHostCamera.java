/*
 * Takes a picture by stopping the preview right away and then posting the shutter and JPEG
 * callbacks to the main looper with the camera_frame.jpg bytes. The callbacks run only when the
 * main looper runs, and the raw callback is never called.
 */
package com.xmbranch.magnify.host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera: Robolectric's camera hands a picture callback no data; this one takes a
 * picture as a camera does, a JPEG frame (camera_frame.jpg, a page of printed text seen by a sensor
 * mounted upside down), delivered on the main thread after the preview stops.
 * Named in src/test/resources/robolectric.properties (shadows=).
 */
@Implements(Camera.class)
public class ShadowHostCamera extends ShadowCamera {
    /**
     * Robolectric fills this with the Camera that this shadow stands behind; the callbacks receive
     * it.
     */
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // The preview stops before the method returns, so it has stopped before any callback runs.
        camera.stopPreview();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(frame(), camera);
            }
        });
    }

    /**
     * Reads the whole resource again on each call, so each caller gets its own array;
     * ShadowHostCaptureSession uses it too.
     */
    static byte[] frame() {
        try (InputStream in = ShadowHostCamera.class.getResourceAsStream("/camera_frame.jpg")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
