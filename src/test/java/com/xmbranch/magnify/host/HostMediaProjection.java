/*
 * A fake media projection token that reports itself as video-only and stays valid until stop is
 * called. It accepts callbacks, launch cookies and task ids but ignores them all. Its mirror
 * method copies the current screen into a surface as one frame, drawn by the consumer given at
 * construction.
 */
package com.xmbranch.magnify.host;

import android.app.ActivityOptions;
import android.graphics.Canvas;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.view.Surface;

import java.util.function.Consumer;

/**
 * The system's side of a screen capture that the user allowed: the projection token that the
 * system's capture dialog hands back, and the compositor's mirroring of the screen into a virtual
 * display made through it (ShadowHostMediaProjection calls mirror).
 */
public class HostMediaProjection extends IMediaProjection.Stub {
    /**
     * Set only by stop and read by isValid, so the token turns invalid for good once stopped.
     */
    public boolean stopped;
    /** Draws what the screen shows now. */
    private final Consumer<Canvas> screen;

    public HostMediaProjection(Consumer<Canvas> screen) {
        this.screen = screen;
    }

    /** As the compositor does for a mirroring display: the screen as it is now, one frame into its surface. */
    void mirror(Surface surface) {
        // The frame reaches the surface's consumer only when unlockCanvasAndPost runs after the
        // drawing.
        Canvas canvas = surface.lockHardwareCanvas();
        screen.accept(canvas);
        surface.unlockCanvasAndPost(canvas);
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public boolean canProjectAudio() {
        return false;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        // Returns the flags unchanged, so any flags asked for at display creation stand.
        return flags;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
    }

    @Override
    public ActivityOptions.LaunchCookie getLaunchCookie() {
        return null;
    }

    @Override
    public int getTaskId() {
        // -1 reports that no task is tied to this projection.
        return -1;
    }

    @Override
    public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) {
    }

    @Override
    public void setTaskId(int taskId) {
    }

    @Override
    public boolean isValid() {
        return !stopped;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}

