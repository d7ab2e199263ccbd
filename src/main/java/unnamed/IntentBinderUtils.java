/*
 * Carries an IBinder inside an Intent by wrapping it in a Bundle stored under one fixed extra key,
 * and reads it back from that same key.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.BundleCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntentBinderUtils {

    public static final void putBinder(@NotNull final Intent intent,
                        @NotNull String key,
                        @NotNull IBinder binder) {
        // 传输binder
        Bundle bundle = new Bundle();
        BundleCompat.putBinder(bundle, key, binder);
        // Each call replaces the whole bundle extra, so a second putBinder with a different key
        // drops the first binder.
        intent.putExtra("EXTRA_KEY_BUNDLE", bundle);
    }

    @Nullable
    public static final IBinder getBinder(@NotNull Intent intent,
                    @NotNull String key) {
        // 读取获取binder
        Bundle bundle = intent.getBundleExtra("EXTRA_KEY_BUNDLE");
        // Returns null when the intent carries no bundle under the fixed extra key.
        return bundle != null ? BundleCompat.getBinder(bundle, key):null;
    }
}
