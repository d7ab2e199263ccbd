/*
 * Answers a pixel copy of a SurfaceView at once from the bitmap its HostSurfaceHolder last showed,
 * then posts the result code to the listener's handler.
 */
package com.xmbranch.magnify.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPixelCopy;

/**
 * A copy of a SurfaceView's pixels gives the frame last posted to its surface, as the screen shows
 * it, scaled to the bitmap; Robolectric's draws the view, which shows nothing of its surface.
 * Named in src/test/resources/robolectric.properties (shadows=).
 */
@Implements(PixelCopy.class)
public class ShadowHostPixelCopy extends ShadowPixelCopy {
    @Implementation
    protected static void request(SurfaceView source, Bitmap dest, PixelCopy.OnPixelCopyFinishedListener listener, Handler listenerThread) {
        // The cast relies on ShadowHostSurfaceView, which gives every SurfaceView a
        // HostSurfaceHolder.
        Bitmap shown = ((HostSurfaceHolder) source.getHolder()).shown;
        if (shown != null) {
            // The frame is stretched to the whole bitmap, so its proportions are not kept; with no
            // frame the bitmap is left untouched.
            new Canvas(dest).drawBitmap(shown, null, new Rect(0, 0, dest.getWidth(), dest.getHeight()), null);
        }
        int result = shown == null ? PixelCopy.ERROR_SOURCE_NO_DATA : PixelCopy.SUCCESS;
        // dest is drawn before this post, so it is complete when the listener runs on the
        // handler's looper.
        listenerThread.post(() -> listener.onPixelCopyFinished(result));
    }
}
