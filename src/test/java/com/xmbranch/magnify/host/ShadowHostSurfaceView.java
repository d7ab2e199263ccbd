/*
 * Gives each SurfaceView one HostSurfaceHolder, made on first use, and tells it when the view is
 * attached to a window.
 */
package com.xmbranch.magnify.host;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric's SurfaceView has no surface; this one has the window system's, a HostSurfaceHolder
 * made when the view is attached. Named in src/test/resources/robolectric.properties (shadows=).
 */
@Implements(SurfaceView.class)
public class ShadowHostSurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    private HostSurfaceHolder holder;

    /**
     * Goes through getHolder, so the holder exists even if attaching is the first thing that needs
     * it.
     */
    @Implementation
    @Override
    protected void onAttachedToWindow() {
        ((HostSurfaceHolder) getHolder()).attached();
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        // Made lazily, once for each view; later calls return the same holder.
        if (holder == null) {
            holder = new HostSurfaceHolder(view);
        }
        return holder;
    }
}
