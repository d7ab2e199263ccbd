/*
 * Creates the virtual display through MediaProjection's own code, then reads the projection's
 * private mImpl. When that is the host's projection and the display has a surface, it starts
 * mirroring the screen into the surface. Other projections get the display unchanged.
 */
package com.xmbranch.magnify.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.hardware.display.VirtualDisplay;
import android.hardware.display.VirtualDisplayConfig;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's display service makes the virtual display but, having no compositor, never fills
 * its surface; this shadow hands a display made through the host's projection to the projection,
 * which mirrors the screen into it as the system does.
 * Named in src/test/resources/robolectric.properties (shadows=).
 */
@Implements(MediaProjection.class)
public class ShadowHostMediaProjection {
    @RealObject
    private MediaProjection projection;

    @Implementation
    protected VirtualDisplay createVirtualDisplay(VirtualDisplayConfig.Builder builder, VirtualDisplay.Callback callback, Handler handler) {
        // @Direct runs the real method instead of this shadow, which would otherwise call itself.
        VirtualDisplay display = reflector(MediaProjectionReflector.class, projection).createVirtualDisplay(builder, callback, handler);
        // The reflector reads the private field mImpl, the projection object the system handed
        // out.
        IMediaProjection impl = reflector(MediaProjectionReflector.class, projection).getImpl();
        // A null display, a display with no surface, or a projection that did not come from the
        // host skips mirroring.
        if (display != null && display.getSurface() != null && impl instanceof HostMediaProjection) {
            ((HostMediaProjection) impl).mirror(display.getSurface());
        }
        return display;
    }

    /**
     * Reflector view of MediaProjection: it gives direct access to the real createVirtualDisplay
     * and the mImpl field.
     */
    @ForType(MediaProjection.class)
    interface MediaProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(VirtualDisplayConfig.Builder builder, VirtualDisplay.Callback callback, Handler handler);

        @Accessor("mImpl")
        IMediaProjection getImpl();
    }
}
