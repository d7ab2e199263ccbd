package com.xmbranch.magnify.host;

import android.app.ActivityOptions;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;

/**
 * The system's side of a screen capture that the user allowed: the projection token that the
 * system's capture dialog hands back. The host has no screen to capture, so the capture gets no
 * frames.
 */
public class HostMediaProjection extends IMediaProjection.Stub {
    public boolean stopped;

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
