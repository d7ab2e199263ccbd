package androidx.camera.extensions;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class u1e84 implements CallbackToFutureAdapter.Resolver<Void> {
    public final ExtensionsManager ᾃ;

    public u1e84(ExtensionsManager manager) {
        this.ᾃ = manager;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.ᾃ.ᾃ(completer);
        return null;
    }
}
