package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Observable;

public final class u1182 implements VideoOutput {
    public static final u1182 ᾃ = new u1182();

    private u1182() {
    }

    @NonNull
    @Override
    public Observable<StreamInfo> getStreamInfo() {
        return u1d5b.ẕ(this);
    }

    @NonNull
    @Override
    public Observable<MediaSpec> getMediaSpec() {
        return u1d5b.ᾃ(this);
    }

    @Override
    public void onSourceStateChanged(@NonNull SourceState newState) {
        u1d5b.Ẅ(this, newState);
    }

    @Override
    public final void onSurfaceRequested(@NonNull SurfaceRequest request) {
        request.willNotProvideSurface();
    }
}
