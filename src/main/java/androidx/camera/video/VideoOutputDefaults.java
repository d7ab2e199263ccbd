/*
 * Static fallbacks that VideoOutput implementations delegate to: every output reads as always
 * active, its media spec is a fixed null, and source-state changes are ignored.
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.Observable;

public final class VideoOutputDefaults {
    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Observable<StreamInfo> getStreamInfo(@NonNull VideoOutput videoOutput) {
        // The videoOutput argument is never read; every caller gets the same shared observable.
        return StreamInfo.ALWAYS_ACTIVE_OBSERVABLE;
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Observable<MediaSpec> getMediaSpec(@NonNull VideoOutput videoOutput) {
        // The value never changes, so observers only ever see null.
        return ConstantObservable.withValue(null);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void onSourceStateChanged(@NonNull VideoOutput videoOutput, @NonNull VideoOutput.SourceState sourceState) {
    }
}
