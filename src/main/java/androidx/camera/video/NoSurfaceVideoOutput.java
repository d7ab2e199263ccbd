/*
 * A VideoOutput singleton that turns down every surface request, while stream info, media spec and
 * source-state changes go to the shared VideoOutputDefaults.
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Observable;

public final class NoSurfaceVideoOutput implements VideoOutput {
    public static final NoSurfaceVideoOutput INSTANCE = new NoSurfaceVideoOutput();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private NoSurfaceVideoOutput() {
    }

    @NonNull
    @Override
    public Observable<StreamInfo> getStreamInfo() {
        return VideoOutputDefaults.getStreamInfo(this);
    }

    @NonNull
    @Override
    public Observable<MediaSpec> getMediaSpec() {
        return VideoOutputDefaults.getMediaSpec(this);
    }

    @Override
    public void onSourceStateChanged(@NonNull SourceState newState) {
        VideoOutputDefaults.onSourceStateChanged(this, newState);
    }

    @Override
    public final void onSurfaceRequested(@NonNull SurfaceRequest request) {
        request.willNotProvideSurface();
    }
}
