/*
 * Adapts an ExtensionsManager to CallbackToFutureAdapter.Resolver: attachCompleter hands the
 * completer to the manager's ᾃ method and returns null.
 */
package androidx.camera.extensions;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ExtensionsManagerResolver implements CallbackToFutureAdapter.Resolver<Void> {
    public final ExtensionsManager manager;

    public ExtensionsManagerResolver(ExtensionsManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        this.manager.ᾃ(completer);
        return null;
    }
}
